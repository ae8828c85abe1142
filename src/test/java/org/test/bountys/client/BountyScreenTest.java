/*
 * Follows the bounty board from the server command to the client side. Opening it gives the player
 * a client menu and a screen whose draw calls are recorded. The menu context is then checked to
 * round-trip through a network buffer and to build a create-mode menu from one.
 */
package org.test.bountys.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import io.netty.buffer.Unpooled;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.test.bountys.example.ConsoleServer;
import org.test.bountys.menu.BountyMenu;
import org.test.bountys.menu.BountyMenuMode;
import org.test.bountys.menu.BountyMenus;

class BountyScreenTest {
    @TempDir
    Path world;

    @Test
    void openingTheBoardBuildsTheClientMenuAndRendersTheScreen() {
        ConsoleServer.loadMod(List.of());
        MinecraftServer server = ConsoleServer.startServer(this.world, List.of(), line -> { });
        ServerPlayer alice = server.join("Alice", false);
        server.m_129892_().m_230957_(alice.createCommandSourceStack(), "bounty");

        assertInstanceOf(BountyMenu.class, alice.clientMenu);
        GuiGraphics graphics = new GuiGraphics();
        assertInstanceOf(BountyScreen.class, alice.screen).m_88315_(graphics, 0, 0, 0.0F);
        String chest = "blit minecraft:textures/gui/container/generic_54.png ";
        // The chest texture is drawn in two parts, 125 rows at the top and, from v 126, a 96-row
        // lower part placed at y 125, followed by two fills and the two labels.
        assertEquals(List.of(
                chest + "0,0 uv 0,0 176x125",
                chest + "0,125 uv 0,126 176x96",
                "fill 0,0 176,125 22000000",
                "fill 0,124 176,126 88aa0000",
                "text \"Bounty Board\" 8,6",
                "text \"Inventory\" 8,128"), graphics.calls);

        // Create mode with a target named Bob and a duration of 7,200,000 ms, which is two hours.
        BountyMenu.MenuContext context = new BountyMenu.MenuContext(BountyMenuMode.CREATE, UUID.randomUUID(), "Bob", 7_200_000L);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        context.toNetwork(buffer);
        assertEquals(context, BountyMenu.MenuContext.fromNetwork(buffer));
        // The first read consumes everything written, so a second read from the emptied buffer is
        // expected to give the default board context.
        assertEquals(BountyMenu.MenuContext.board(), BountyMenu.MenuContext.fromNetwork(buffer));
        context.toNetwork(buffer);
        // The context is written again because the reads above emptied the buffer; the menu type
        // builds its menu from it, and in create mode slot 27 is expected to take an f_42616_
        // stack.
        BountyMenu menu = BountyMenus.BOUNTY_MENU.get().create(1, new Player(alice.m_36316_()).m_150109_(), buffer);
        assertTrue(menu.f_38839_.get(27).m_5857_(new ItemStack(Items.f_42616_)));
    }
}
