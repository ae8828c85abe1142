/*
 * Holds server-wide bounty state in one saved-data object: active bounties, rewards waiting to be
 * collected per player, the target each hunter follows, hunter kill tallies and per-player quest
 * kill counts. load rebuilds the five maps from tag lists, dropping entries with unreadable UUIDs
 * or non-positive counts, and the save method writes them back under the same keys while skipping
 * empty groups and non-positive counts. A bounty leaves activeBounties in one of three ways: a
 * kill turns it into a claim for the killer, a deletion turns it into a refund claim for its
 * creator, and expiry drops it. Tracked targets are pruned when no live bounty remains on them.
 * Reward lists pass through copyRewards whenever they enter or leave a record.
 */
package org.test.bountys.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public class BountyData extends SavedData {
    private static final String DATA_NAME = "bountys_data";

    /**
     * Keyed by bounty id, in insertion order; getActiveBounties re-sorts by expiry, so callers do
     * not see this order.
     */
    private final Map<UUID, BountyRecord> activeBounties = new LinkedHashMap<>();
    /**
     * Claims waiting for each player, whether the player is a killer or a refunded creator; claim
     * removes a player's key once the list empties.
     */
    private final Map<UUID, List<ClaimRecord>> pendingClaims = new HashMap<>();
    /**
     * Maps a hunter to a single target; setting a new target replaces the old one.
     */
    private final Map<UUID, UUID> trackedTargets = new HashMap<>();
    /**
     * Raised by one for each kill that matched at least one live bounty, no matter how many
     * bounties matched.
     */
    private final Map<UUID, Integer> hunterKillCounts = new HashMap<>();
    /**
     * Player id to quest id to kill count; only positive counts survive a save and load.
     */
    private final Map<UUID, Map<String, Integer>> bountyQuestKillProgress = new HashMap<>();

    public static BountyData get(MinecraftServer server) {
        // Hands load and the no-arg constructor to the level's data storage under DATA_NAME; the
        // instance returned there holds all the state below.
        ServerLevel level = server.m_129783_();
        return level.m_8895_().m_164861_(BountyData::load, BountyData::new, DATA_NAME);
    }

    /**
     * Entries that cannot be read are skipped one by one, so a single bad entry never aborts the
     * load.
     */
    public static BountyData load(CompoundTag tag) {
        BountyData data = new BountyData();

        ListTag bountyList = tag.m_128437_("active_bounties", 10);
        for (int i = 0; i < bountyList.size(); i++) {
            BountyRecord record = BountyRecord.fromTag(bountyList.m_128728_(i));
            if (record != null) {
                data.activeBounties.put(record.id(), record);
            }
        }

        ListTag claimsByPlayer = tag.m_128437_("pending_claims", 10);
        for (int i = 0; i < claimsByPlayer.size(); i++) {
            CompoundTag ownerTag = claimsByPlayer.m_128728_(i);
            // An owner without a valid UUID drops that owner's whole group of claims.
            UUID ownerId = readUuid(ownerTag, "owner");
            if (ownerId == null) {
                continue;
            }

            ListTag claimList = ownerTag.m_128437_("claims", 10);
            List<ClaimRecord> parsedClaims = new ArrayList<>();
            for (int j = 0; j < claimList.size(); j++) {
                ClaimRecord claim = ClaimRecord.fromTag(claimList.m_128728_(j));
                if (claim != null) {
                    parsedClaims.add(claim);
                }
            }
            // Owners whose claims all failed to parse get no key, which matches claim removing
            // lists once they empty.
            if (!parsedClaims.isEmpty()) {
                data.pendingClaims.put(ownerId, parsedClaims);
            }
        }

        ListTag trackedList = tag.m_128437_("tracked_targets", 10);
        for (int i = 0; i < trackedList.size(); i++) {
            CompoundTag tracked = trackedList.m_128728_(i);
            UUID hunter = readUuid(tracked, "hunter");
            UUID target = readUuid(tracked, "target");
            if (hunter != null && target != null) {
                data.trackedTargets.put(hunter, target);
            }
        }

        ListTag hunterKillList = tag.m_128437_("hunter_kill_counts", 10);
        for (int i = 0; i < hunterKillList.size(); i++) {
            CompoundTag hunterKillTag = hunterKillList.m_128728_(i);
            UUID hunterId = readUuid(hunterKillTag, "hunter");
            int killCount = hunterKillTag.m_128451_("kills");
            // Counts of zero or below are dropped, which mirrors the save side skipping them.
            if (hunterId != null && killCount > 0) {
                data.hunterKillCounts.put(hunterId, killCount);
            }
        }

        ListTag questProgressByPlayer = tag.m_128437_("bounty_quest_progress", 10);
        for (int i = 0; i < questProgressByPlayer.size(); i++) {
            CompoundTag playerProgressTag = questProgressByPlayer.m_128728_(i);
            UUID playerId = readUuid(playerProgressTag, "player");
            if (playerId == null) {
                continue;
            }

            ListTag entries = playerProgressTag.m_128437_("entries", 10);
            Map<String, Integer> progressByQuest = new HashMap<>();
            for (int j = 0; j < entries.size(); j++) {
                CompoundTag entry = entries.m_128728_(j);
                String questId = entry.m_128461_("quest_id");
                int kills = entry.m_128451_("kills");
                // Blank or null quest ids and non-positive counts are skipped, as the save side
                // does.
                if (questId == null || questId.isBlank() || kills <= 0) {
                    continue;
                }
                progressByQuest.put(questId, kills);
            }
            if (!progressByQuest.isEmpty()) {
                data.bountyQuestKillProgress.put(playerId, progressByQuest);
            }
        }

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag bountyList = new ListTag();
        for (BountyRecord bounty : activeBounties.values()) {
            bountyList.add(bounty.toTag());
        }
        tag.m_128365_("active_bounties", bountyList);

        ListTag claimsByPlayer = new ListTag();
        for (Map.Entry<UUID, List<ClaimRecord>> entry : pendingClaims.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            CompoundTag ownerTag = new CompoundTag();
            ownerTag.m_128359_("owner", entry.getKey().toString());
            ListTag claimList = new ListTag();
            for (ClaimRecord claim : entry.getValue()) {
                claimList.add(claim.toTag());
            }
            ownerTag.m_128365_("claims", claimList);
            claimsByPlayer.add(ownerTag);
        }
        tag.m_128365_("pending_claims", claimsByPlayer);

        ListTag trackedList = new ListTag();
        for (Map.Entry<UUID, UUID> entry : trackedTargets.entrySet()) {
            CompoundTag tracked = new CompoundTag();
            tracked.m_128359_("hunter", entry.getKey().toString());
            tracked.m_128359_("target", entry.getValue().toString());
            trackedList.add(tracked);
        }
        tag.m_128365_("tracked_targets", trackedList);

        ListTag hunterKillList = new ListTag();
        for (Map.Entry<UUID, Integer> entry : hunterKillCounts.entrySet()) {
            if (entry.getValue() <= 0) {
                continue;
            }
            CompoundTag hunterKillTag = new CompoundTag();
            hunterKillTag.m_128359_("hunter", entry.getKey().toString());
            hunterKillTag.m_128405_("kills", entry.getValue());
            hunterKillList.add(hunterKillTag);
        }
        tag.m_128365_("hunter_kill_counts", hunterKillList);

        ListTag questProgressByPlayer = new ListTag();
        for (Map.Entry<UUID, Map<String, Integer>> entry : bountyQuestKillProgress.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            CompoundTag playerProgressTag = new CompoundTag();
            playerProgressTag.m_128359_("player", entry.getKey().toString());
            ListTag entries = new ListTag();
            for (Map.Entry<String, Integer> progressEntry : entry.getValue().entrySet()) {
                // Entries are filtered here with the same rules load applies, so nothing written
                // is later rejected on read.
                if (progressEntry.getValue() <= 0 || progressEntry.getKey() == null || progressEntry.getKey().isBlank()) {
                    continue;
                }
                CompoundTag progressTag = new CompoundTag();
                progressTag.m_128359_("quest_id", progressEntry.getKey());
                progressTag.m_128405_("kills", progressEntry.getValue());
                entries.add(progressTag);
            }
            // A player whose entries were all filtered out is left out entirely, not written with
            // an empty list.
            if (!entries.isEmpty()) {
                playerProgressTag.m_128365_("entries", entries);
                questProgressByPlayer.add(playerProgressTag);
            }
        }
        tag.m_128365_("bounty_quest_progress", questProgressByPlayer);
        return tag;
    }

    /**
     * Sets expiresAt to the current time plus durationMillis. For example, now 1000000 with a
     * duration of 3600000 gives 4600000. A zero or negative duration makes the bounty count as
     * expired at the next check, because expiry uses expiresAt <= now.
     */
    public UUID createBounty(UUID creatorId, String creatorName, UUID targetId, String targetName, long durationMillis, List<ItemStack> rewards) {
        long now = System.currentTimeMillis();
        BountyRecord bounty = new BountyRecord(
                UUID.randomUUID(),
                creatorId,
                creatorName,
                targetId,
                targetName,
                now,
                now + durationMillis,
                copyRewards(rewards)
        );
        this.activeBounties.put(bounty.id, bounty);
        this.m_77762_();
        return bounty.id;
    }

    /**
     * Expires stale bounties first, which can also prune tracked targets and trigger a change,
     * then returns a new list ordered by soonest expiry.
     */
    public List<BountyRecord> getActiveBounties(long nowMillis) {
        expireBounties(nowMillis);
        return this.activeBounties.values().stream()
                .sorted(Comparator.comparingLong(BountyRecord::expiresAt))
                .collect(Collectors.toList());
    }

    public BountyRecord getActiveBounty(UUID bountyId, long nowMillis) {
        BountyRecord bounty = this.activeBounties.get(bountyId);
        if (bounty == null) {
            return null;
        }
        // An expiresAt equal to now counts as expired, matching expireBounties and the strict >
        // used in hasActiveBountyOn.
        if (bounty.expiresAt <= nowMillis) {
            this.activeBounties.remove(bountyId);
            this.m_77762_();
            return null;
        }
        return bounty;
    }

    /**
     * Only reads state. Expired bounties are ignored here but not removed.
     */
    public boolean hasActiveBountyOn(UUID targetId, long nowMillis) {
        return this.activeBounties.values().stream()
                .anyMatch(bounty -> bounty.targetId.equals(targetId) && bounty.expiresAt > nowMillis);
    }

    /**
     * Like hasActiveBountyOn, but bounties created by hunterId do not count, so only bounties
     * placed by someone else qualify.
     */
    public boolean hasTrackableBountyOn(UUID hunterId, UUID targetId, long nowMillis) {
        return this.activeBounties.values().stream()
                .anyMatch(bounty -> bounty.targetId.equals(targetId)
                        && bounty.expiresAt > nowMillis
                        && !bounty.creatorId.equals(hunterId));
    }

    public List<ClaimRecord> resolveKill(UUID killerId, UUID victimId, long nowMillis) {
        // Collected into a list first so the removals from activeBounties in the loop below do not
        // run while the map is being streamed.
        List<BountyRecord> matchedBounties = this.activeBounties.values().stream()
                .filter(bounty -> bounty.targetId.equals(victimId) && bounty.expiresAt > nowMillis)
                .collect(Collectors.toList());

        // When no live bounty is on the victim, nothing changes: no claim, no kill count and no
        // change call.
        if (matchedBounties.isEmpty()) {
            return List.of();
        }

        // Raised once per qualifying kill. For example, a victim carrying two live bounties yields
        // two claims but only +1 for the killer.
        this.hunterKillCounts.merge(killerId, 1, Integer::sum);

        List<ClaimRecord> createdClaims = new ArrayList<>();
        for (BountyRecord bounty : matchedBounties) {
            this.activeBounties.remove(bounty.id);
            ClaimRecord claim = new ClaimRecord(
                    UUID.randomUUID(),
                    bounty.id,
                    bounty.targetId,
                    bounty.targetName,
                    nowMillis,
                    copyRewards(bounty.rewards)
            );
            // Each claim copies the bounty's target and rewards, stamped with the kill time, and
            // is added to the killer's list, which is created if absent.
            this.pendingClaims.computeIfAbsent(killerId, unused -> new ArrayList<>()).add(claim);
            createdClaims.add(claim);
        }

        // Every live bounty on the victim was just removed, so all hunters tracking the victim are
        // cleared.
        this.trackedTargets.entrySet().removeIf(entry -> Objects.equals(entry.getValue(), victimId));
        this.m_77762_();
        return createdClaims;
    }

    /**
     * Removes the bounty whether or not it has expired and refunds its rewards to the creator as a
     * claim. Returns null, changing nothing, when the id is unknown.
     */
    public BountyRecord deleteBountyAndRefundCreatorClaim(UUID bountyId, long nowMillis) {
        BountyRecord bounty = this.activeBounties.remove(bountyId);
        if (bounty == null) {
            return null;
        }

        ClaimRecord refundClaim = new ClaimRecord(
                UUID.randomUUID(),
                bounty.id,
                bounty.targetId,
                bounty.targetName,
                nowMillis,
                copyRewards(bounty.rewards)
        );
        this.pendingClaims.computeIfAbsent(bounty.creatorId, unused -> new ArrayList<>()).add(refundClaim);
        // Hunters tracking the target are cleared only when no other live bounty on that target
        // remains. The check gives the same answer for every entry.
        this.trackedTargets.entrySet().removeIf(entry -> Objects.equals(entry.getValue(), bounty.targetId)
                && !hasActiveBountyOn(bounty.targetId, nowMillis));
        this.m_77762_();
        return bounty;
    }

    /**
     * Returns new ClaimRecord objects made by copy, never the stored list, so callers cannot
     * change pending claims through it.
     */
    public List<ClaimRecord> getClaims(UUID playerId) {
        List<ClaimRecord> claims = this.pendingClaims.get(playerId);
        if (claims == null || claims.isEmpty()) {
            return List.of();
        }
        return claims.stream().map(ClaimRecord::copy).collect(Collectors.toList());
    }

    /**
     * Searches only this player's list, so a claim id belonging to another player returns null.
     * The claim is removed before the copy is returned, so one claim can be taken only once.
     */
    public ClaimRecord claim(UUID playerId, UUID claimId) {
        List<ClaimRecord> claims = this.pendingClaims.get(playerId);
        if (claims == null || claims.isEmpty()) {
            return null;
        }
        for (int i = 0; i < claims.size(); i++) {
            ClaimRecord claim = claims.get(i);
            if (claim.claimId().equals(claimId)) {
                claims.remove(i);
                if (claims.isEmpty()) {
                    this.pendingClaims.remove(playerId);
                }
                this.m_77762_();
                return claim.copy();
            }
        }
        return null;
    }

    public void setTrackedTarget(UUID hunterId, UUID targetId) {
        // No bounty check is made here; an entry without a live bounty is removed by the next
        // expireBounties.
        this.trackedTargets.put(hunterId, targetId);
        this.m_77762_();
    }

    public void clearTrackedTarget(UUID hunterId) {
        // The change call runs only when an entry was actually removed.
        if (this.trackedTargets.remove(hunterId) != null) {
            this.m_77762_();
        }
    }

    public UUID getTrackedTarget(UUID hunterId) {
        return this.trackedTargets.get(hunterId);
    }

    public void expireBounties(long nowMillis) {
        // Drops bounties whose expiresAt is at or before now, then drops tracked targets with no
        // live bounty left. The |= keeps changed true if either pass removed anything.
        boolean changed = this.activeBounties.entrySet().removeIf(entry -> entry.getValue().expiresAt <= nowMillis);
        changed |= this.trackedTargets.entrySet().removeIf(entry -> !hasActiveBountyOn(entry.getValue(), nowMillis));
        if (changed) {
            this.m_77762_();
        }
    }

    /**
     * Orders hunters by kill count, highest first, and breaks ties by ascending UUID string so the
     * order is stable. For example, with A=5, B=5, C=7 and limit 2, C comes first and then
     * whichever of A and B has the smaller UUID string.
     */
    public List<HunterLeaderboardEntry> getTopHunters(int limit) {
        if (limit <= 0) {
            return List.of();
        }
        return this.hunterKillCounts.entrySet().stream()
                .filter(entry -> entry.getValue() > 0)
                .sorted(Comparator.comparingInt((Map.Entry<UUID, Integer> entry) -> entry.getValue()).reversed()
                        .thenComparing(entry -> entry.getKey().toString()))
                .limit(limit)
                .map(entry -> new HunterLeaderboardEntry(entry.getKey(), entry.getValue()))
                .collect(Collectors.toList());
    }

    /**
     * Returns the new count: 1 on the first call for a quest, then 2 and so on. A blank or null
     * quest id returns 0 and stores nothing.
     */
    public int incrementBountyQuestKillProgress(UUID playerId, String questId) {
        if (questId == null || questId.isBlank()) {
            return 0;
        }
        Map<String, Integer> progressByQuest = this.bountyQuestKillProgress.computeIfAbsent(playerId, ignored -> new HashMap<>());
        int nextValue = progressByQuest.getOrDefault(questId, 0) + 1;
        progressByQuest.put(questId, nextValue);
        m_77762_();
        return nextValue;
    }

    public void clearBountyQuestKillProgress(UUID playerId, String questId) {
        Map<String, Integer> progressByQuest = this.bountyQuestKillProgress.get(playerId);
        if (progressByQuest == null) {
            return;
        }
        // Removes just this quest. The player's key goes once the map is empty, and the change
        // call runs only if something was removed.
        if (progressByQuest.remove(questId) != null) {
            if (progressByQuest.isEmpty()) {
                this.bountyQuestKillProgress.remove(playerId);
            }
            m_77762_();
        }
    }

    /**
     * Returns null when the key is absent or of another type, or when UUID.fromString rejects the
     * string with IllegalArgumentException.
     */
    private static UUID readUuid(CompoundTag tag, String key) {
        if (!tag.m_128425_(key, 8)) {
            return null;
        }
        try {
            return UUID.fromString(tag.m_128461_(key));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Builds a new list from source, leaving out stacks for which m_41619_ is true and adding
     * m_41777_ of each other stack. A null source throws NullPointerException in the loop.
     */
    private static List<ItemStack> copyRewards(List<ItemStack> source) {
        List<ItemStack> copy = new ArrayList<>();
        for (ItemStack stack : source) {
            if (!stack.m_41619_()) {
                copy.add(stack.m_41777_());
            }
        }
        return copy;
    }

    /**
     * Bounty fields are fixed at construction. The reward list is rebuilt through copyRewards in
     * the constructor and again in rewards(), so the stored list is never handed out.
     */
    public static final class BountyRecord {
        private final UUID id;
        private final UUID creatorId;
        private final String creatorName;
        private final UUID targetId;
        private final String targetName;
        private final long createdAt;
        private final long expiresAt;
        private final List<ItemStack> rewards;

        public BountyRecord(UUID id, UUID creatorId, String creatorName, UUID targetId, String targetName, long createdAt, long expiresAt, List<ItemStack> rewards) {
            this.id = id;
            this.creatorId = creatorId;
            this.creatorName = creatorName;
            this.targetId = targetId;
            this.targetName = targetName;
            this.createdAt = createdAt;
            this.expiresAt = expiresAt;
            this.rewards = copyRewards(rewards);
        }

        public UUID id() {
            return this.id;
        }

        public UUID creatorId() {
            return this.creatorId;
        }

        public String creatorName() {
            return this.creatorName;
        }

        public UUID targetId() {
            return this.targetId;
        }

        public String targetName() {
            return this.targetName;
        }

        public long createdAt() {
            return this.createdAt;
        }

        public long expiresAt() {
            return this.expiresAt;
        }

        public List<ItemStack> rewards() {
            return copyRewards(this.rewards);
        }

        /**
         * Writes the keys that fromTag reads; the UUIDs are stored as strings, which readUuid
         * parses back.
         */
        private CompoundTag toTag() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("id", this.id.toString());
            tag.m_128359_("creator_id", this.creatorId.toString());
            tag.m_128359_("creator_name", this.creatorName);
            tag.m_128359_("target_id", this.targetId.toString());
            tag.m_128359_("target_name", this.targetName);
            tag.m_128356_("created_at", this.createdAt);
            tag.m_128356_("expires_at", this.expiresAt);
            ListTag rewardTag = new ListTag();
            for (ItemStack stack : this.rewards) {
                CompoundTag stackTag = new CompoundTag();
                stack.m_41739_(stackTag);
                rewardTag.add(stackTag);
            }
            tag.m_128365_("rewards", rewardTag);
            return tag;
        }

        /**
         * Returns null when any of the three ids is missing or malformed. Names and timestamps are
         * read without checks, and reward stacks for which m_41619_ is true are dropped.
         */
        private static BountyRecord fromTag(CompoundTag tag) {
            UUID id = readUuid(tag, "id");
            UUID creatorId = readUuid(tag, "creator_id");
            UUID targetId = readUuid(tag, "target_id");
            if (id == null || creatorId == null || targetId == null) {
                return null;
            }
            List<ItemStack> rewards = new ArrayList<>();
            ListTag rewardTag = tag.m_128437_("rewards", 10);
            for (int i = 0; i < rewardTag.size(); i++) {
                ItemStack stack = ItemStack.m_41712_(rewardTag.m_128728_(i));
                if (!stack.m_41619_()) {
                    rewards.add(stack);
                }
            }
            return new BountyRecord(
                    id,
                    creatorId,
                    tag.m_128461_("creator_name"),
                    targetId,
                    tag.m_128461_("target_name"),
                    tag.m_128454_("created_at"),
                    tag.m_128454_("expires_at"),
                    rewards
            );
        }
    }

    /**
     * A reward waiting to be collected, made from a bounty on a kill or a deletion. Its rewards
     * are rebuilt through copyRewards in the same way as BountyRecord's.
     */
    public static final class ClaimRecord {
        private final UUID claimId;
        private final UUID bountyId;
        private final UUID targetId;
        private final String targetName;
        private final long claimedAt;
        private final List<ItemStack> rewards;

        public ClaimRecord(UUID claimId, UUID bountyId, UUID targetId, String targetName, long claimedAt, List<ItemStack> rewards) {
            this.claimId = claimId;
            this.bountyId = bountyId;
            this.targetId = targetId;
            this.targetName = targetName;
            this.claimedAt = claimedAt;
            this.rewards = copyRewards(rewards);
        }

        public UUID claimId() {
            return this.claimId;
        }

        public UUID bountyId() {
            return this.bountyId;
        }

        public UUID targetId() {
            return this.targetId;
        }

        public String targetName() {
            return this.targetName;
        }

        public long claimedAt() {
            return this.claimedAt;
        }

        public List<ItemStack> rewards() {
            return copyRewards(this.rewards);
        }

        /**
         * Builds a new record with the same ids and fields; the constructor runs copyRewards, so
         * the copy gets its own reward list.
         */
        public ClaimRecord copy() {
            return new ClaimRecord(this.claimId, this.bountyId, this.targetId, this.targetName, this.claimedAt, this.rewards);
        }

        private CompoundTag toTag() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("claim_id", this.claimId.toString());
            tag.m_128359_("bounty_id", this.bountyId.toString());
            tag.m_128359_("target_id", this.targetId.toString());
            tag.m_128359_("target_name", this.targetName);
            tag.m_128356_("claimed_at", this.claimedAt);
            ListTag rewardTag = new ListTag();
            for (ItemStack stack : this.rewards) {
                CompoundTag stackTag = new CompoundTag();
                stack.m_41739_(stackTag);
                rewardTag.add(stackTag);
            }
            tag.m_128365_("rewards", rewardTag);
            return tag;
        }

        /**
         * Same rules as BountyRecord.fromTag: all three ids must parse, or the claim is dropped by
         * load.
         */
        private static ClaimRecord fromTag(CompoundTag tag) {
            UUID claimId = readUuid(tag, "claim_id");
            UUID bountyId = readUuid(tag, "bounty_id");
            UUID targetId = readUuid(tag, "target_id");
            if (claimId == null || bountyId == null || targetId == null) {
                return null;
            }
            List<ItemStack> rewards = new ArrayList<>();
            ListTag rewardTag = tag.m_128437_("rewards", 10);
            for (int i = 0; i < rewardTag.size(); i++) {
                ItemStack stack = ItemStack.m_41712_(rewardTag.m_128728_(i));
                if (!stack.m_41619_()) {
                    rewards.add(stack);
                }
            }
            return new ClaimRecord(
                    claimId,
                    bountyId,
                    targetId,
                    tag.m_128461_("target_name"),
                    tag.m_128454_("claimed_at"),
                    rewards
            );
        }
    }

    /**
     * One leaderboard row, built by getTopHunters from a positive kill count.
     */
    public record HunterLeaderboardEntry(UUID hunterId, int killCount) {
    }
}
