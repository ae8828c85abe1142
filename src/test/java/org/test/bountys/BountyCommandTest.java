/*
 * Checks that the bounty command opens the board menu for a player and that the console is refused
 * with a chat message.
 */
package org.test.bountys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.test.bountys.example.ConsoleServer;
import org.test.bountys.menu.BountyMenu;

class BountyCommandTest {
    @TempDir
    Path world;

    @Test
    void bountyOpensTheBoardForPlayersAndRefusesTheConsole() {
        ConsoleServer.loadMod(List.of());
        MinecraftServer server = ConsoleServer.startServer(this.world, List.of(), line -> { });
        ServerPlayer alice = server.join("Alice", false);

        // Alice's command is sent without a slash and the console's with one, so both forms reach
        // the dispatcher; slot 45 of the board is expected to be the Post New Bounty button.
        server.m_129892_().m_230957_(alice.createCommandSourceStack(), "bounty");
        server.m_129892_().m_230957_(server.m_129893_(), "/bounty");

        BountyMenu menu = assertInstanceOf(BountyMenu.class, alice.containerMenu);
        assertEquals("Post New Bounty", menu.f_38839_.get(45).m_7993_().getHoverName().getString());
        assertTrue(server.output.contains("[console] Only players can use /bounty."));
    }
}
