// Stand-in for Minecraft's CommandSourceStack: who runs a command and at what permission.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permission, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
        this.silent = silent;
    }

    public Entity m_81373_() {
        return this.entity;
    }

    public CommandSourceStack m_81325_(int permission) {
        return new CommandSourceStack(this.server, this.entity, permission, this.silent);
    }

    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(this.server, this.entity, this.permission, true);
    }

    /**
     * Goes to the player, or to the console when no entity runs the command; a silenced source
     * says nothing.
     */
    public void m_81352_(Component message) {
        if (this.silent) {
            return;
        }
        if (this.entity != null) {
            this.entity.m_213846_(message);
        } else {
            this.server.say("[console] " + message.getString());
        }
    }
}
