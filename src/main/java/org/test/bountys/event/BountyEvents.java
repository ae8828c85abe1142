/*
 * Hooks Forge game events to register bounty commands, credit player kills to bounty hunters, and,
 * every 20th server tick, expire bounties and send tracking status messages. Hurt events record
 * the last player who damaged each player in a static map shared with the death and tick handlers.
 * On a player's death the direct player killer gets credit, or else a recent hit recorded within
 * five seconds does. BountyData then resolves the kill, and a credited bounty is broadcast and
 * advances configured quest progress through templated commands and FTB Quests completion
 * commands. The tick handler also prunes stale hits and updates each hunter's tracked target
 * status.
 */
package org.test.bountys.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.test.bountys.Bountys;
import org.test.bountys.Config;
import org.test.bountys.command.BountyCommands;
import org.test.bountys.compat.GameStageCompat;
import org.test.bountys.data.BountyData;

@Mod.EventBusSubscriber(modid = Bountys.MODID)
public final class BountyEvents {
    /**
     * The tracking zone is a 2000x2000 square centred on world spawn, so its half size, 1000, is
     * the largest allowed offset on each of x and z.
     */
    private static final int TRACKABLE_AREA_SIZE_FROM_WORLDSPAWN = 2000;
    private static final int TRACKABLE_AREA_HALF_SIZE_FROM_WORLDSPAWN = TRACKABLE_AREA_SIZE_FROM_WORLDSPAWN / 2;
    /**
     * A hunter's hit older than 5000 ms no longer earns credit for a later death.
     */
    private static final long LAST_HIT_GRACE_MILLIS = 5_000L;

    /**
     * Keyed by the victim's UUID and holding only the latest hunter hit, since each new hit
     * replaces the entry; entries are removed on the victim's death or by the tick prune.
     */
    private static final Map<UUID, LastHunterHit> RECENT_HUNTER_HITS = new HashMap<>();

    /**
     * Set on first detection so the missing-command warning is logged only once.
     */
    private static boolean warnedMissingFtbquestsCommand;
    /**
     * Counts END-phase server ticks to throttle the periodic work.
     */
    private static int tickCounter;

    private BountyEvents() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        BountyCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer target)) {
            return;
        }

        // Zero or negative damage records nothing, so such hits earn no credit.
        if (event.getAmount() <= 0.0F) {
            return;
        }

        Entity attacker = event.getSource().m_7639_();
        // Self-inflicted damage is ignored, and damage from a non-player leaves any earlier hunter
        // record in place.
        if (attacker instanceof ServerPlayer hunter && !hunter.m_20148_().equals(target.m_20148_())) {
            RECENT_HUNTER_HITS.put(target.m_20148_(), new LastHunterHit(hunter.m_20148_(), System.currentTimeMillis()));
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer target)) {
            return;
        }

        long nowMillis = System.currentTimeMillis();
        UUID targetId = target.m_20148_();
        Entity attacker = event.getSource().m_7639_();

        UUID hunterId = null;

        // A direct player killer always takes precedence over a recorded hit.
        if (attacker instanceof ServerPlayer hunter && !hunter.m_20148_().equals(targetId)) {
            hunterId = hunter.m_20148_();
        } else {
            // Credit a hunter who hit the target shortly before it died from another cause
            LastHunterHit recentHit = RECENT_HUNTER_HITS.get(targetId);
            if (recentHit != null && nowMillis - recentHit.hitAtMillis() <= LAST_HIT_GRACE_MILLIS) {
                // Keeps a victim from ever being credited for its own death.
                if (!recentHit.hunterId().equals(targetId)) {
                    hunterId = recentHit.hunterId();
                }
            }
        }

        // The record is dropped whether or not credit was given, so an old hit cannot credit a
        // later death.
        RECENT_HUNTER_HITS.remove(targetId);

        if (hunterId == null) {
            return;
        }

        BountyData data = BountyData.get(target.f_8924_);
        List<BountyData.ClaimRecord> generatedClaims = data.resolveKill(hunterId, targetId, nowMillis);
        // An empty result means no bounty applied to this kill, so nothing is announced or
        // counted.
        if (generatedClaims.isEmpty()) {
            return;
        }

        ServerPlayer onlineHunter = target.f_8924_.m_6846_().m_11259_(hunterId);
        // Falls back to the hunter's UUID string when the hunter is offline or has a blank name.
        String hunterName = onlineHunter != null && onlineHunter.m_36316_().getName() != null
                && !onlineHunter.m_36316_().getName().isBlank()
                ? onlineHunter.m_36316_().getName()
                : hunterId.toString();
        String targetName = target.m_36316_().getName();

        target.f_8924_.m_6846_().m_240416_(
            Component.m_237113_(hunterName + " has claimed " + targetName + " Bounty reward"),
            false);

        if (onlineHunter != null) {
            onlineHunter.m_213846_(Component.m_237113_("You killed a player on the bounty list. Open /bounty to claim rewards."));
        }

        // The hunter may be null here when offline; quest progress is still counted by UUID.
        grantBountyQuestProgress(target.f_8924_, data, hunterId, onlineHunter, target);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is counted, so each server tick advances the counter once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Run once every 20 ticks
        tickCounter++;
        // At 20 ticks per second this runs about once a second, for example on ticks 20, 40, 60.
        if (tickCounter % 20 != 0) {
            return;
        }

        var server = event.getServer();
        long nowMillis = System.currentTimeMillis();
        BountyData data = BountyData.get(server);
        data.expireBounties(nowMillis);
        // Uses the same 5000 ms threshold as the death check, so records for victims who never
        // died do not pile up.
        RECENT_HUNTER_HITS.entrySet().removeIf(entry -> nowMillis - entry.getValue().hitAtMillis() > LAST_HIT_GRACE_MILLIS);

        for (ServerPlayer hunter : server.m_6846_().m_11314_()) {
            UUID hunterId = hunter.m_20148_();
            UUID targetId = data.getTrackedTarget(hunterId);
            if (targetId == null) {
                continue;
            }

            // Losing the required stage clears tracking silently.
            if (!GameStageCompat.canTrack(hunter)) {
                data.clearTrackedTarget(hunterId);
                continue;
            }

            // The bounty no longer qualifies, so tracking is cleared and the hunter told once.
            if (!data.hasTrackableBountyOn(hunterId, targetId, nowMillis)) {
                data.clearTrackedTarget(hunterId);
                hunter.m_5661_(Component.m_237113_("Tracked target is no longer eligible for tracking."), true);
                continue;
            }

            ServerPlayer target = server.m_6846_().m_11259_(targetId);
            // Tracking is kept while the target is offline, so it resumes when the target rejoins.
            if (target == null) {
                hunter.m_5661_(Component.m_237113_("Tracked target is offline."), true);
                continue;
            }

            if (target.m_284548_() != hunter.m_284548_()) {
                hunter.m_5661_(Component.m_237113_("Tracked target is in another dimension."), true);
                continue;
            }

            // Even in the same dimension, a distance is shown only while the target is inside the
            // overworld spawn zone.
            if (!isTrackableRightNow(server.m_129783_(), target)) {
                hunter.m_5661_(Component.m_237113_("Tracked target is outside the " + TRACKABLE_AREA_SIZE_FROM_WORLDSPAWN + "x" + TRACKABLE_AREA_SIZE_FROM_WORLDSPAWN + " spawn zone."), true);
                continue;
            }

            // The distance is rounded to whole blocks, so 123.6 is shown as 124.
            int distance = Math.round(hunter.m_20270_(target));
            hunter.m_5661_(Component.m_237113_(distance + " blocks till target " + target.m_36316_().getName()), true);
        }
    }

    private static boolean isTrackableRightNow(ServerLevel overworld, ServerPlayer target) {
        if (target.m_284548_() != overworld) {
            return false;
        }

        BlockPos spawn = overworld.m_220360_();
        // Offsets are measured from the centre of the spawn block; with spawn x = 0 the centre is
        // 0.5, so x = 1000.5 gives dx = 1000 (inside) and x = 1001 gives 1000.5 (outside).
        double dx = Math.abs(target.m_20185_() - (spawn.m_123341_() + 0.5));
        double dz = Math.abs(target.m_20189_() - (spawn.m_123343_() + 0.5));
        return dx <= TRACKABLE_AREA_HALF_SIZE_FROM_WORLDSPAWN && dz <= TRACKABLE_AREA_HALF_SIZE_FROM_WORLDSPAWN;
    }

    private static void grantBountyQuestProgress(MinecraftServer server, BountyData data, UUID hunterId, ServerPlayer hunter, ServerPlayer target) {
        // When disabled or no goals are configured, neither kill counts nor commands run.
        if (!Config.enableFtbquestsBountyProgress || Config.bountyKillQuestGoals.isEmpty()) {
            return;
        }

        // Looks for an ftbquests literal at the root of the command tree.
        boolean hasFtbquestsCommand = server.m_129892_().m_82094_().getRoot().getChild("ftbquests") != null;
        if (!hasFtbquestsCommand && !warnedMissingFtbquestsCommand) {
            warnedMissingFtbquestsCommand = true;
            Bountys.LOGGER.warn("FTB Quests command was not found. Auto-complete commands are skipped, custom progress commands still run.");
        }

        // An offline hunter's UUID string is used as the name in the completion command.
        String playerName = hunter != null ? hunter.m_36316_().getName() : hunterId.toString();

        for (Map.Entry<String, Integer> questGoal : Config.bountyKillQuestGoals.entrySet()) {
            String questId = questGoal.getKey();
            int requiredKills = questGoal.getValue();

            // Each credited kill advances every configured quest, and the stored count for this
            // hunter and quest comes back already incremented.
            int progress = data.incrementBountyQuestKillProgress(hunterId, questId);

            // Progress messages are sent only below the goal; reaching it sends the completion
            // message instead.
            if (hunter != null && progress < requiredKills) {
                hunter.m_213846_(Component.m_237113_("Bounty quest progress " + questId + ": " + progress + "/" + requiredKills));
            }

            // Progress commands run on every kill, including the one that reaches the goal.
            runProgressCommands(server, hunterId, playerName, target.m_20148_(), target.m_36316_().getName(), questId, progress, requiredKills);

            // For example, with 3 kills required, progress 2 stops here while progress 3 goes on
            // to completion.
            if (progress < requiredKills) {
                continue;
            }

            // Without this reset the count keeps rising past the goal, so each later kill
            // completes the quest again.
            if (Config.resetKillProgressAfterCompletion) {
                data.clearBountyQuestKillProgress(hunterId, questId);
            }

            if (hasFtbquestsCommand) {
                CommandSourceStack source = server.m_129893_().m_81325_(4).m_81324_();
                server.m_129892_().m_230957_(source, "ftbquests change_progress " + playerName + " complete " + questId);
            }

            if (hunter != null) {
                hunter.m_213846_(Component.m_237113_("Bounty quest completed: " + questId));
            }
        }
    }

    private static void runProgressCommands(MinecraftServer server,
                                            UUID playerId,
                                            String playerName,
                                            UUID targetId,
                                            String targetName,
                                            String questId,
                                            int progress,
                                            int required) {
        if (Config.bountyKillProgressCommands.isEmpty()) {
            return;
        }

        CommandSourceStack source = server.m_129893_().m_81325_(4).m_81324_();
        // Null names become empty strings because String.replace throws on a null replacement.
        String safePlayerName = playerName == null ? "" : playerName;
        String safeTargetName = targetName == null ? "" : targetName;
        String safeTargetId = targetId == null ? "" : targetId.toString();

        for (String template : Config.bountyKillProgressCommands) {
            // Placeholders are replaced literally, so "/say {player_name} {progress}/{required}"
            // with progress 2 of 3 becomes "/say Hunter 2/3" before the slash is removed.
            String command = template
                    .replace("{player_name}", safePlayerName)
                    .replace("{player_uuid}", playerId.toString())
                    .replace("{target_name}", safeTargetName)
                    .replace("{target_uuid}", safeTargetId)
                    .replace("{quest_id}", questId)
                    .replace("{progress}", Integer.toString(progress))
                    .replace("{required}", Integer.toString(required));

            // Only one leading slash is removed, since the dispatcher parses commands without it.
            if (command.startsWith("/")) {
                command = command.substring(1);
            }

            // A template that is blank after substitution is skipped rather than dispatched.
            if (!command.isBlank()) {
                server.m_129892_().m_230957_(source, command);
            }
        }
    }

    /**
     * Pairs the hitting player's UUID with the wall-clock time of the hit in milliseconds.
     */
    private record LastHunterHit(UUID hunterId, long hitAtMillis) {
    }
}
