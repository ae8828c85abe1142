/*
 * Drives the mod's Forge event handlers through whole scenarios on a server that has the ftbquests
 * echo command. The scenarios cover kills claiming bounties, which recent hit is credited for a
 * death, the action-bar tracker, bounty expiry, and quest progress from credited kills. Players
 * act through the menu helpers of EventTestBase, hits and deaths are posted straight on the Forge
 * bus, and results are read from BountyData and the server's output lines.
 */
package org.test.bountys.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.test.bountys.data.BountyData;
import org.test.bountys.example.ConsoleServer;

class BountyEventsTest extends EventTestBase {
    @BeforeAll
    static void load() {
        ConsoleServer.loadMod(List.of());
    }

    @Test
    void killClaimsEveryBountyOnTheTarget() {
        this.start(this.world);
        this.post(this.alice, "Bob");
        this.post(this.alice, "Bob");
        this.open(this.carol);
        this.click(this.carol, "Track Bounty", "Track Bob");
        // Carol kills Bob while he carries two bounties: she gets two claims but only one hunter
        // kill, and her tracking of Bob ends.
        this.kill(this.bob, this.carol);

        BountyData data = BountyData.get(this.server);
        assertEquals(2, data.getClaims(this.carol.m_20148_()).size());
        assertEquals(1, data.getTopHunters(1).get(0).killCount());
        assertNull(data.getTrackedTarget(this.carol.m_20148_()));
        assertTrue(this.server.output.contains("[Bob] Carol has claimed Bob Bounty reward"));
        assertTrue(this.server.output.contains("[Carol] You killed a player on the bounty list. Open /bounty to claim rewards."));
    }

    @Test
    void deathCreditsTheNewestHitWithinFiveSeconds() throws InterruptedException {
        this.start(this.world);
        ServerPlayer dave = this.server.join("Dave", false);
        this.post(this.alice, "Bob");
        // None of these deaths may pay: Bob hurting and killing himself, a hit of 0 followed by a
        // death with no killer, Carol dying to Dave while she is no target, and a hit of 5 that is
        // 5.1 s old when Bob dies.
        this.hit(this.bob, this.bob, 5);
        this.kill(this.bob, this.bob);
        this.hit(this.bob, this.carol, 0);
        this.kill(this.bob, null);
        this.kill(this.carol, dave);
        this.hit(this.bob, this.carol, 5);
        Thread.sleep(5100);
        this.kill(this.bob, null);
        assertEquals(List.of(), this.lines("has claimed"));

        // Two hits inside the window, Carol's and then Dave's, followed by a death with no killer,
        // credit Dave, the newer hitter.
        this.hit(this.bob, this.carol, 5);
        this.hit(this.bob, dave, 5);
        this.kill(this.bob, null);
        assertTrue(this.server.output.contains("[Bob] Dave has claimed Bob Bounty reward"));
    }

    @Test
    void trackingShowsWhereTheTargetIs() {
        this.start(this.world);
        this.post(this.alice, "Bob");
        this.post(this.alice, "Bob");
        this.open(this.alice);
        // Alice posted both bounties and finds nothing to track. Carol tracks Bob and then stops,
        // and a pass shows nothing; her track list then holds one entry for Bob's two bounties,
        // with slot 1 empty.
        this.click(this.alice, "Track Bounty");
        assertEquals("No active bounties available", this.name(this.alice, 22));
        this.open(this.carol);
        this.click(this.carol, "Track Bounty", "Track Bob", "Track Bounty", "Stop Tracking");
        this.tick(1);
        this.click(this.carol, "Track Bounty");
        assertTrue(this.carol.containerMenu.f_38839_.get(1).m_7993_().m_41619_());
        this.click(this.carol, "Track Bob");

        // Each 20-tick pass below adds one action-bar line: Bob nearby, Bob in the nether, Bob at
        // x 1001 outside the zone, and Bob after leaving.
        this.bob.setPos(13.1, 64, 0.5);
        this.tick(1);
        this.bob.setLevel(this.server.nether());
        this.tick(1);
        this.bob.setLevel(this.server.m_129783_());
        this.bob.setPos(1001, 64, 0.5);
        this.tick(1);
        this.server.leave(this.bob);
        this.tick(1);
        // Carol posts on the offline Bob, and Alice, an operator, deletes two bounties on him; the
        // last two passes add only one more line.
        this.post(this.carol, "Bob (Offline)");
        this.open(this.alice);
        this.click(this.alice, "Target: Bob", "Delete", "Target: Bob", "Delete");
        this.tick(2);
        // substring(19) drops the 19-character prefix "[Carol action bar] ".
        assertEquals(List.of("13 blocks till target Bob", "Tracked target is in another dimension.",
                "Tracked target is outside the 2000x2000 spawn zone.", "Tracked target is offline.",
                "Tracked target is no longer eligible for tracking."),
                this.lines("[Carol action bar]").stream().map(line -> line.substring(19)).toList());
    }

    @Test
    void expiredBountyIsDroppedWithItsTrackers() throws InterruptedException {
        this.start(this.world);
        BountyData data = BountyData.get(this.server);
        // A 300 ms bounty, so the 300 ms sleep and one tick pass are enough for it to expire.
        data.createBounty(this.alice.m_20148_(), "Alice", this.bob.m_20148_(), "Bob", 300, List.of(new ItemStack(Items.f_42616_)));
        this.open(this.carol);
        this.click(this.carol, "Track Bounty", "Track Bob");
        Thread.sleep(300);
        this.tick(1);

        // Expiry clears Carol's tracked target together with the bounty, leaving both the board
        // and the track list empty.
        assertNull(data.getTrackedTarget(this.carol.m_20148_()));
        this.open(this.carol);
        assertEquals("No active bounties right now", this.name(this.carol, 22));
        this.click(this.carol, "Track Bounty");
        assertEquals("No active bounties available", this.name(this.carol, 22));
    }

    @Test
    void creditedKillsAdvanceQuests() throws Exception {
        // With a goal of 2, the first kill gives a progress chat line and a 1/2 command. The
        // second gives a 2/2 command, then the completion command and message. With reset on, the
        // third starts over at 1/2.
        String one = "[Carol] Bounty quest progress Q1: 1/2";
        List<String> done = List.of("[ftbquests] change_progress Carol complete Q1", "[Carol] Bounty quest completed: Q1");
        assertEquals(List.of(one, "[ftbquests] Carol Q1 1/2 Bob", "[ftbquests] Carol Q1 2/2 Bob", done.get(0), done.get(1),
                one, "[ftbquests] Carol Q1 1/2 Bob"), this.quests("true"));
        // Without reset, the third kill sends 3/2 and completes again; subList(5, 8) skips the
        // five lines from the first two kills.
        assertEquals(List.of("[ftbquests] Carol Q1 3/2 Bob", done.get(0), done.get(1)), this.quests("false").subList(5, 8));
    }

    private List<String> quests(String reset) throws Exception {
        // Each reset value gets its own world folder, so the two runs share no saved data; the
        // template fills its placeholders to give lines such as "Carol Q1 1/2 Bob".
        Path folder = Files.createDirectories(this.world.resolve(reset + "/serverconfig"));
        Files.writeString(folder.resolve("bountys-server.toml"), "[ftbquests]\nenableBountyQuestProgress = true\n"
                + "bountyKillQuests = [\"Q1:2\"]\nresetKillProgressAfterCompletion = " + reset
                + "\nbountyKillProgressCommands = [\"/ftbquests {player_name} {quest_id} {progress}/{required} {target_name}\"]\n");
        this.start(folder.getParent());
        // Each round posts a fresh bounty on Bob, so each of the three kills has one to claim.
        for (int i = 0; i < 3; i++) {
            this.post(this.alice, "Bob");
            this.kill(this.bob, this.carol);
        }
        return this.lines("Q1");
    }

    /**
     * Posts a hurt event on target with by as the damage source.
     */
    private void hit(ServerPlayer target, ServerPlayer by, float amount) {
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(target, new DamageSource(by), amount));
    }
}
