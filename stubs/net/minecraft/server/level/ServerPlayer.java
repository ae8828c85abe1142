// Stand-in for Minecraft's ServerPlayer: a connected player; what it is shown goes to the
// server's output as "[name] text".
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private ServerLevel level;
    public AbstractContainerMenu containerMenu;
    /**
     * The client's side of the open menu and its screen, built as the game's client does.
     */
    public AbstractContainerMenu clientMenu;
    public Screen screen;
    public int nextContainerId;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(profile);
        this.f_8924_ = server;
        this.level = level;
    }

    public ServerLevel m_284548_() {
        return this.level;
    }

    public void setLevel(ServerLevel level) {
        this.level = level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this.f_8924_, this, this.m_20310_(4) ? 4 : this.m_20310_(2) ? 2 : 0, false);
    }

    /**
     * Closes the open menu, as the player pressing Escape does.
     */
    public void closeContainer() {
        if (this.containerMenu != null) {
            this.containerMenu.m_6877_(this);
            // Leaves null here, while the game's player falls back to its own inventory menu and
            // tells the client.
            this.containerMenu = null;
            this.clientMenu = null;
            this.screen = null;
        }
    }

    @Override
    public void m_213846_(Component message) {
        this.f_8924_.say("[" + this.m_36316_().getName() + "] " + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        String where = actionBar ? " action bar] " : "] ";
        this.f_8924_.say("[" + this.m_36316_().getName() + where + message.getString());
    }

    @Override
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        this.f_8924_.say("[" + this.m_36316_().getName() + " dropped] " + stack.getItem() + " x" + stack.getCount());
    }
}
