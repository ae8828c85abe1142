// Stand-in for the GameStages mod's GameStageHelper: the stages granted to each player.
package net.darkhax.gamestages;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class GameStageHelper {
    private static final Map<UUID, Set<String>> STAGES = new HashMap<>();

    private GameStageHelper() {
    }

    public static boolean hasStage(Player player, String stage) {
        return STAGES.getOrDefault(player.m_20148_(), Set.of()).contains(stage);
    }

    /**
     * Unlike GameStages, no add events are posted and nothing is saved.
     */
    public static void addStage(Player player, String stage) {
        STAGES.computeIfAbsent(player.m_20148_(), unused -> new HashSet<>()).add(stage);
    }
}
