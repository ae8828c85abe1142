/*
 * Checks that the bounty saved data survives a save: a full save, a stop and a fresh load on the
 * same world folder, then a load that drops records whose UUID fields do not parse.
 */
package org.test.bountys.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.test.bountys.Config;
import org.test.bountys.example.ConsoleServer;

class BountyDataTest {
    @TempDir
    Path world;

    @Test
    void savedDataSurvivesStopAndLoadsOnANewServer() {
        ConsoleServer.loadMod(List.of());
        MinecraftServer server = ConsoleServer.startServer(this.world, List.of(), line -> { });
        ServerPlayer alice = server.join("Alice", false);
        ServerPlayer bob = server.join("Bob", false);
        UUID a = alice.m_20148_();
        UUID carol = UUID.randomUUID();
        BountyData data = BountyData.get(server);
        // Carol posts on Bob with 5 f_42616_ and Bob posts on Carol with 2 f_42417_; the arguments
        // are creator id and name, target id and name, duration in ms, and rewards.
        data.createBounty(carol, "Carol", bob.m_20148_(), "Bob", 60_000L, List.of(new ItemStack(Items.f_42616_, 5)));
        data.createBounty(bob.m_20148_(), "Bob", carol, "Carol", 60_000L, List.of(new ItemStack(Items.f_42417_, 2)));
        data.setTrackedTarget(a, carol);
        // Config fields are static, so they are set straight on the class before the kill below.
        Config.enableFtbquestsBountyProgress = true;
        Config.bountyKillQuestGoals = Map.of("Q1", 3);
        // Alice killing Bob claims Carol's bounty on Bob for Alice, gives her one hunter kill and
        // sets her Q1 progress to 1, while she keeps tracking Carol.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(bob, new DamageSource(alice)));
        // The tag is taken before stop so that the reload on a second server can be compared with
        // it.
        CompoundTag saved = data.m_7176_(new CompoundTag());
        server.stop();

        BountyData loaded = BountyData.get(ConsoleServer.startServer(this.world, List.of(), line -> { }));
        // The reload must reproduce every record: only the bounty on Carol is still active,
        // Alice's claim holds the stack of 5, her tracking of Carol survives, she leads with one
        // kill, and one more Q1 kill brings her to 2.
        assertEquals(saved, loaded.m_7176_(new CompoundTag()));
        assertEquals("Carol", loaded.getActiveBounties(System.currentTimeMillis()).get(0).targetName());
        assertEquals(5, loaded.getClaims(a).get(0).rewards().get(0).getCount());
        assertEquals(carol, loaded.getTrackedTarget(a));
        assertEquals(List.of(new BountyData.HunterLeaderboardEntry(a, 1)), loaded.getTopHunters(5));
        assertEquals(2, loaded.incrementBountyQuestKillProgress(a, "Q1"));
    }

    @Test
    void recordsWithBadUuidsAreSkipped() {
        UUID a = UUID.randomUUID();
        UUID b = UUID.randomUUID();
        // Builds one record of each kind with valid UUIDs: a claim for a from killing b, a bounty
        // on a, b tracking a, and quest progress for a.
        BountyData data = new BountyData();
        data.createBounty(a, "A", b, "B", 60_000L, List.of(new ItemStack(Items.f_42616_)));
        data.resolveKill(a, b, System.currentTimeMillis());
        data.createBounty(b, "B", a, "A", 60_000L, List.of());
        data.setTrackedTarget(b, a);
        data.incrementBountyQuestKillProgress(a, "Q1");
        CompoundTag tag = data.m_7176_(new CompoundTag());
        // One compound sets every UUID key of every record kind to a string that does not parse,
        // and also carries a kill count and copies of a real claims list and real progress
        // entries, so only its UUIDs are bad in each list.
        CompoundTag bad = new CompoundTag();
        for (String key : List.of("id", "creator_id", "target_id", "claim_id", "bounty_id", "owner", "hunter", "target", "player")) {
            bad.m_128359_(key, "not-a-uuid");
        }
        bad.m_128405_("kills", 1);
        bad.m_128365_("claims", tag.m_128437_("pending_claims", 10).m_128728_(0).m_128437_("claims", 10).copy());
        bad.m_128365_("entries", tag.m_128437_("bounty_quest_progress", 10).m_128728_(0).m_128437_("entries", 10).copy());
        for (String key : List.of("active_bounties", "pending_claims", "tracked_targets", "hunter_kill_counts", "bounty_quest_progress")) {
            tag.m_128437_(key, 10).add(bad);
        }
        // The same compound is also nested among the claims of the first pending-claim record.
        tag.m_128437_("pending_claims", 10).m_128728_(0).m_128437_("claims", 10).add(bad);

        // Saving what was loaded must give the original tag, so each bad record is skipped along
        // with the valid-looking claims and entries nested inside it.
        assertEquals(data.m_7176_(new CompoundTag()), BountyData.load(tag).m_7176_(new CompoundTag()));
    }
}
