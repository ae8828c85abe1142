/*
 * Exercises the bounty board menu by slot number on a server whose user cache lists chosen offline
 * names. It covers posting across paged target lists, returning or dropping rewards when create or
 * confirm is left, fixed display icons, operator deletion, claiming once, and the hunter
 * leaderboard. Slots 0 to 53 belong to the menu and the player's inventory follows, so slot 81 is
 * inventory slot 0, where the tests put their items.
 */
package org.test.bountys.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.test.bountys.data.BountyData;
import org.test.bountys.example.ConsoleServer;

class BountyMenuTest {
    @TempDir
    Path world;

    @BeforeAll
    static void load() {
        ConsoleServer.loadMod(List.of());
    }

    @Test
    void postingABountyListsTargetsAndKeepsTheRewards() throws IOException {
        // Twenty offline names, P10 to P29, plus Zoe online make 21 targets; Alice herself is not
        // offered.
        String[] offline = new String[20];
        Arrays.setAll(offline, i -> "P" + (10 + i));
        MinecraftServer server = this.start(offline);
        ServerPlayer alice = server.join("Alice", false);
        server.join("Zoe", false);
        BountyMenu menu = this.open(alice);

        click(menu, alice, 45);
        // Online players come first, and 18 targets fit on a page: Zoe and P10 to P26 fill slots 0
        // to 17, and slot 50 turns to page 2, where P27 to P29 sit at slots 0 to 2.
        assertEquals("Target: Zoe (Online)", name(menu, 0));
        assertEquals("Target: P10 (Offline)", name(menu, 1));
        assertEquals("Target: P26 (Offline)", name(menu, 17));
        click(menu, alice, 50);
        assertEquals("Target: P29 (Offline)", name(menu, 2));
        assertTrue(menu.f_38839_.get(3).m_7993_().m_41619_());
        assertEquals("Player page: 2/2", name(menu, 51));

        click(menu, alice, 49, 18);
        alice.m_150109_().m_6836_(0, new ItemStack(Items.f_42616_, 5));
        // The shift-click from slot 81 moves the 5 placed in inventory slot 0 into reward slot 27.
        shift(menu, alice, 81);
        assertEquals(5, menu.f_38839_.get(27).m_7993_().getCount());
        // Review at 53 is refused here, and again after slot 27 lifts the rewards onto the cursor
        // and P10 is picked at slot 1; putting them back at 27 lets review open, with one reward
        // stack shown at 40.
        click(menu, alice, 53);
        assertEquals("Pick target, duration, and rewards", name(menu, 53));
        click(menu, alice, 27, 1, 53);
        assertEquals("Pick target, duration, and rewards", name(menu, 53));
        click(menu, alice, 27, 53);
        assertEquals("Rewards: 1", name(menu, 40));
        click(menu, alice, 53);

        // Zoe, who is online, is told of the new bounty; the listing accepts 29 or 30 minutes
        // because time passes between posting and reading.
        assertTrue(server.output.contains("[Zoe] A bounty has been placed on P10"));
        assertTrue(name(menu, 0).matches("Target: P10 \\| Time left: (29|30)m \\| Rewards: 1 \\| Click for details"));
        alice.closeContainer();
        // Closing after posting gives nothing back, because the rewards stay with the bounty.
        assertTrue(alice.m_150109_().m_8020_(0).m_41619_());
    }

    @Test
    void leavingCreateOrConfirmGivesTheRewardsBack() throws IOException {
        MinecraftServer server = this.start();
        ServerPlayer alice = server.join("Alice", false);
        server.join("Bob", false);
        BountyMenu menu = this.open(alice);
        alice.m_150109_().m_6836_(0, new ItemStack(Items.f_42616_, 5));

        click(menu, alice, 45);
        shift(menu, alice, 81);
        // Leaving create through slot 45 puts the 5 back into inventory slot 0 and returns to the
        // board.
        click(menu, alice, 45);
        assertEquals(5, alice.m_150109_().m_8020_(0).getCount());
        assertEquals("Post New Bounty", name(menu, 45));

        click(menu, alice, 45);
        shift(menu, alice, 81);
        // In confirm, clicking or shift-clicking reward slot 27 moves nothing: the screen stays on
        // Post Bounty and the cursor is empty.
        click(menu, alice, 0, 53, 27);
        shift(menu, alice, 27);
        assertEquals("Post Bounty", name(menu, 53));
        assertTrue(menu.getCarried().m_41619_());
        // All 36 inventory slots are filled with full f_42516_ stacks, so the rewards returned on
        // close have no room and are dropped, which the "[Alice dropped]" line shows.
        for (int slot = 0; slot < 36; slot++) {
            alice.m_150109_().m_6836_(slot, new ItemStack(Items.f_42516_, 64));
        }
        alice.closeContainer();
        assertTrue(server.output.contains("[Alice dropped] minecraft:emerald x5"));
    }

    @Test
    void displayIconsCannotBeTakenOutsideCreate() throws IOException {
        MinecraftServer server = this.start();
        ServerPlayer alice = server.join("Alice", false);
        this.bounty(server, server.join("Bob", false), 5);
        alice.m_150109_().m_6836_(0, new ItemStack(Items.f_42417_, 3));
        BountyMenu menu = this.open(alice);

        // In turn: a shift from inventory, a shift on slot 47, a click on entry 0 and a click on
        // slot 0 of the view it opens, then a shift on it. None of these may move an item, so the
        // icon keeps its 5, the cursor stays empty and the 3 stay in inventory slot 0.
        shift(menu, alice, 81);
        shift(menu, alice, 47);
        click(menu, alice, 0, 0);
        shift(menu, alice, 0);

        assertEquals(5, menu.f_38839_.get(0).m_7993_().getCount());
        assertTrue(menu.getCarried().m_41619_());
        assertEquals(3, alice.m_150109_().m_8020_(0).getCount());
        assertTrue(alice.m_150109_().m_8020_(1).m_41619_());
    }

    @Test
    void detailsShowTheBountyAndOperatorsDeleteItOnce() throws IOException {
        MinecraftServer server = this.start();
        ServerPlayer alice = server.join("Alice", false);
        ServerPlayer dave = server.join("Dave", false);
        // Bob and Eve are operators, while Alice and Dave are not.
        ServerPlayer bob = server.join("Bob", true);
        ServerPlayer eve = server.join("Eve", true);
        this.bounty(server, server.join("Carol", false), 5);

        BountyMenu daves = this.open(dave);
        // The details show the reward stack at 0 and the target, time left and poster at 49, 51
        // and 52; a one-hour bounty reads 59m or 1h 0m, depending on elapsed time.
        click(daves, dave, 0);
        assertEquals(5, daves.f_38839_.get(0).m_7993_().getCount());
        assertEquals("Bounty Target: Carol", name(daves, 49));
        assertTrue(name(daves, 51).matches("Time left: (59m|1h 0m)"));
        assertEquals("Posted by: Alice", name(daves, 52));
        // Dave goes back to the board and Eve stays on the details, so both hold menus that are
        // stale after the deletion below.
        click(daves, dave, 45);
        BountyMenu eves = this.open(eve);
        click(eves, eve, 0);

        BountyMenu bobs = this.open(bob);
        // Bob deletes from the details at slot 52; Alice is told her rewards went to her claims,
        // and Bob's board is left empty.
        click(bobs, bob, 0, 52);
        assertTrue(server.output.contains(
                "[Alice] Your bounty on Carol was deleted by an operator. Rewards were refunded to your claim area."));
        assertEquals("No active bounties right now", name(bobs, 22));
        // Each stale menu learns on its next click that the bounty is gone, and Eve's attempt to
        // delete it again does nothing more.
        click(daves, dave, 0);
        assertEquals("Bounty on Carol is no longer active", name(daves, 22));
        click(eves, eve, 52);
        assertTrue(server.output.contains("[Eve] This bounty is no longer active."));

        // id("Alice") equals the joined Alice's UUID, so her claims list shows exactly one refund,
        // of one stack, for the bounty on Carol.
        BountyMenu alices = this.open(alice);
        click(alices, alice, 49);
        assertEquals("Carol | Rewards: 1 | Click to claim", name(alices, 0));
        assertTrue(alices.f_38839_.get(1).m_7993_().m_41619_());
    }

    @Test
    void claimingGivesTheRewardsOnce() throws IOException {
        MinecraftServer server = this.start();
        ServerPlayer bob = server.join("Bob", false);
        ServerPlayer carol = server.join("Carol", false);
        // 64 f_42616_ plus 2 f_42417_ make two reward stacks, and Bob's kill of Carol gives him
        // the claim.
        this.bounty(server, carol, 64);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(carol, new DamageSource(bob)));
        // This menu is left open on the claims list and clicked again after the claim is gone.
        BountyMenu stale = this.open(bob);
        click(stale, bob, 49);
        assertEquals("Carol | Rewards: 2 | Click to claim", name(stale, 0));

        // Slots 1 to 35 are filled, leaving only slot 0 free, so the claim puts the 64 there and
        // drops the other stack, seen as the gold_ingot x2 line.
        for (int slot = 1; slot < 36; slot++) {
            bob.m_150109_().m_6836_(slot, new ItemStack(Items.f_42516_, 64));
        }
        BountyMenu menu = this.open(bob);
        click(menu, bob, 49, 0);
        assertEquals(64, bob.m_150109_().m_8020_(0).getCount());
        assertEquals("No bounty rewards to claim", name(menu, 22));
        // The stale click finds the claim gone: it prints a message, makes no second drop and
        // leaves slot 0 at 64.
        click(stale, bob, 0);

        assertTrue(server.output.contains("[Bob] This reward is no longer available."));
        assertEquals(1, Collections.frequency(server.output, "[Bob dropped] minecraft:gold_ingot x2"));
        assertEquals(64, bob.m_150109_().m_8020_(0).getCount());
    }

    @Test
    void leaderboardOrdersHuntersByKillsAndNamesThem() throws IOException {
        MinecraftServer server = this.start("Zed");
        ServerPlayer bob = server.join("Bob", false);
        BountyMenu menu = this.open(bob);
        click(menu, bob, 47);
        assertEquals("No bounty kills yet", name(menu, 22));

        BountyData data = BountyData.get(server);
        // Kill counts of 1, 2 and 3 go to an uncached UUID, Bob and Zed. Zed's name comes from the
        // user cache and Bob's from his being online, while the unknown UUID shows its first eight
        // characters.
        this.kills(data, UUID.fromString("abcdef12-0000-0000-0000-000000000000"), 1);
        this.kills(data, bob.m_20148_(), 2);
        this.kills(data, id("Zed"), 3);
        // Going back at 45 and opening 47 again rebuilds the leaderboard, now ordered by kill
        // count with the highest first.
        click(menu, bob, 45, 47);
        assertEquals("#1 Zed | Bounty kills: 3", name(menu, 0));
        assertEquals("#2 Bob | Bounty kills: 2", name(menu, 1));
        assertEquals("#3 abcdef12 | Bounty kills: 1", name(menu, 2));
    }

    /**
     * Writes usercache.json as a JSON array of name and offline-UUID pairs, such as
     * [{"name":"Zed","uuid":...}], before the server starts, so those names are known as offline
     * players.
     */
    private MinecraftServer start(String... cached) throws IOException {
        Files.writeString(this.world.resolve("usercache.json"), Arrays.stream(cached)
                .map(name -> "{\"name\":\"" + name + "\",\"uuid\":\"" + id(name) + "\"}")
                .collect(Collectors.joining(",", "[", "]")));
        return ConsoleServer.startServer(this.world, List.of(), line -> { });
    }

    private BountyMenu open(ServerPlayer player) {
        player.f_8924_.m_129892_().m_230957_(player.createCommandSourceStack(), "bounty");
        // Casts whatever container the command left open; any container other than a BountyMenu
        // throws ClassCastException.
        return (BountyMenu) player.containerMenu;
    }

    /**
     * Alice's one-hour bounty on the target: emeralds, and two gold ingots when more than five.
     */
    private void bounty(MinecraftServer server, ServerPlayer target, int emeralds) {
        BountyData.get(server).createBounty(id("Alice"), "Alice", target.m_20148_(), target.m_36316_().getName(),
                3_600_000L, emeralds > 5
                        ? List.of(new ItemStack(Items.f_42616_, emeralds), new ItemStack(Items.f_42417_, 2))
                        : List.of(new ItemStack(Items.f_42616_, emeralds)));
    }

    private void kills(BountyData data, UUID hunter, int count) {
        for (int kill = 0; kill < count; kill++) {
            UUID victim = UUID.randomUUID();
            // Each kill uses a fresh victim who also created the bounty on himself, so resolveKill
            // has exactly one bounty to pay and adds one kill to hunter on each pass.
            data.createBounty(victim, "", victim, "V", 60_000L, List.of(new ItemStack(Items.f_42616_)));
            data.resolveKill(hunter, victim, System.currentTimeMillis());
        }
    }

    private static UUID id(String name) {
        // A name-based UUID of "OfflinePlayer:" plus the name; the tests rely on it matching the
        // UUID a joined or cached player of that name has.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static String name(BountyMenu menu, int slot) {
        return menu.f_38839_.get(slot).m_7993_().getHoverName().getString();
    }

    /**
     * Slots are clicked in order with a left PICKUP click, so each later slot is read on the
     * screen that the earlier clicks opened.
     */
    private static void click(BountyMenu menu, ServerPlayer player, int... slots) {
        for (int slot : slots) {
            menu.m_150399_(slot, 0, ClickType.PICKUP, player);
        }
    }

    /**
     * A QUICK_MOVE click with button 0, the shift-click.
     */
    private static void shift(BountyMenu menu, ServerPlayer player, int slot) {
        menu.m_150399_(slot, 0, ClickType.QUICK_MOVE, player);
    }
}
