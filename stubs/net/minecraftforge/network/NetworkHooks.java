// Stand-in for Forge's NetworkHooks: opens a menu on the server, then builds its client side
// from the extra data through the menu type, and the screen registered for it, as the client
// does on receiving the open packet. The screen is rendered once and its title reported.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        player.closeContainer();
        // Counts up without bound, while Minecraft wraps the id through 1 to 100.
        int containerId = ++player.nextContainerId;
        player.containerMenu = provider.createMenu(containerId, player.m_150109_(), player);

        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(buffer);
        Player clientPlayer = new Player(player.m_36316_());
        player.clientMenu = player.containerMenu.getType().create(containerId, clientPlayer.m_150109_(), buffer);
        player.screen = MenuScreens.create(player.clientMenu, clientPlayer.m_150109_(), provider.getDisplayName());
        if (player.screen != null) {
            player.screen.m_88315_(new GuiGraphics(), 0, 0, 0.0F);
            player.f_8924_.say("[" + player.m_36316_().getName() + " screen] " + player.screen.getTitle().getString());
        }
    }
}
