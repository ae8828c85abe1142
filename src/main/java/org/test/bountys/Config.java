/*
 * Declares the server config spec and copies its values into plain static fields on each config
 * event, so other code reads parsed settings without touching the spec. Quest goals are checked
 * twice: the spec validator rejects malformed entries, and onLoad parses them again into a map of
 * upper-cased quest id to required kill count.
 */
package org.test.bountys;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = Bountys.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLE_FTBQUESTS_BOUNTY_PROGRESS = BUILDER
        .comment("If true, bounty kills update configured FTB Quests.")
        .define("ftbquests.enableBountyQuestProgress", false);

    /**
     * Each entry is quest id, colon, positive kill count; the id is split at the last colon, so
     * "a:b:3" gives id "a:b" and 3 kills.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOUNTY_KILL_QUESTS = BUILDER
        .comment("Quest goals in the format <quest_id>:<required_kills>, example: 570F25BE1914AE96:2")
        .defineListAllowEmpty("ftbquests.bountyKillQuests", List.of(), Config::validateQuestGoal);

    public static final ForgeConfigSpec.BooleanValue RESET_KILL_PROGRESS_AFTER_COMPLETION = BUILDER
        .comment("If true, quest kill counters reset when they hit the requirement, which supports repeatable quests.")
        .define("ftbquests.resetKillProgressAfterCompletion", true);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOUNTY_KILL_PROGRESS_COMMANDS = BUILDER
        .comment(
            "Optional command templates executed for each bounty kill progress update.",
            "Supported placeholders: {player_name}, {player_uuid}, {target_name}, {target_uuid}, {quest_id}, {progress}, {required}"
        )
        .defineListAllowEmpty("ftbquests.bountyKillProgressCommands", List.of(), Config::validateCommandTemplate);

    /**
     * Built after every define above, since values defined after build() would not belong to this
     * spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Cached copies refreshed by onLoad; until the first config event they hold false and empty
     * collections.
     */
    public static boolean enableFtbquestsBountyProgress;
    public static boolean resetKillProgressAfterCompletion;
    public static Map<String, Integer> bountyKillQuestGoals = Map.of();
    public static List<String> bountyKillProgressCommands = List.of();

    /**
     * Accepts only strings of the form id:count with a non-blank id and a count above zero;
     * "570F25BE1914AE96:2" passes, while ":5", "abc:" and "abc:0" fail.
     */
    private static boolean validateQuestGoal(Object obj) {
        if (!(obj instanceof String raw)) {
            return false;
        }

        int separator = raw.lastIndexOf(':');
        // A colon at index 0 leaves no id, and one at the last index leaves no count.
        if (separator <= 0 || separator >= raw.length() - 1) {
            return false;
        }

        String questId = raw.substring(0, separator).trim();
        String requiredKills = raw.substring(separator + 1).trim();
        if (questId.isEmpty()) {
            return false;
        }

        try {
            return Integer.parseInt(requiredKills) > 0;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    private static boolean validateCommandTemplate(Object obj) {
        return obj instanceof String text && !text.trim().isEmpty();
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        enableFtbquestsBountyProgress = ENABLE_FTBQUESTS_BOUNTY_PROGRESS.get();
        resetKillProgressAfterCompletion = RESET_KILL_PROGRESS_AFTER_COMPLETION.get();

        // Entries are parsed again rather than trusted, skipping any that fail the same checks as
        // validateQuestGoal.
        Map<String, Integer> parsed = new LinkedHashMap<>();
        for (String entry : BOUNTY_KILL_QUESTS.get()) {
            int separator = entry.lastIndexOf(':');
            if (separator <= 0 || separator >= entry.length() - 1) {
                continue;
            }

            // Upper-casing makes ids case-insensitive, so "abc:2" and "ABC:5" share the key ABC
            // and the later entry, 5, wins.
            String questId = entry.substring(0, separator).trim().toUpperCase(Locale.ROOT);
            String requiredKillsText = entry.substring(separator + 1).trim();
            if (questId.isEmpty()) {
                continue;
            }

            int requiredKills;
            try {
                requiredKills = Integer.parseInt(requiredKillsText);
            } catch (NumberFormatException ignored) {
                continue;
            }
            if (requiredKills <= 0) {
                continue;
            }

            parsed.put(questId, requiredKills);
        }

        // Immutable copies replace the fields with one assignment each, so readers get a finished
        // collection rather than one still being filled.
        bountyKillQuestGoals = Map.copyOf(parsed);
        // Command templates are trimmed and blank ones dropped, matching validateCommandTemplate.
        bountyKillProgressCommands = List.copyOf(
            BOUNTY_KILL_PROGRESS_COMMANDS.get().stream()
                .map(String::trim)
                .filter(value -> !value.isEmpty())
                .toList()
        );
    }
}
