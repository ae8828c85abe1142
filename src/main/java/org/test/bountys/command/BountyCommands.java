/*
 * Registers a /bounty command with no arguments that opens the bounty board for a player and
 * reports an error to any other source.
 */
package org.test.bountys.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.test.bountys.menu.BountyMenu;

public final class BountyCommands {
    private BountyCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("bounty")
            .executes(context -> openMenu(context.getSource())));
    }

    private static int openMenu(CommandSourceStack source) {
        if (source.m_81373_() instanceof ServerPlayer player) {
            BountyMenu.openBoard(player);
            // Brigadier treats the returned int as a result count: 1 for an opened board, 0 for a
            // rejected source.
            return 1;
        }

        source.m_81352_(Component.m_237113_("Only players can use /bounty."));
        return 0;
    }
}
