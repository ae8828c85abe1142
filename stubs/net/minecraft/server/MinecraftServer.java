// Stand-in for Minecraft's dedicated server: a world folder, two levels, the players, commands
// and saved data. It runs no world; ticks only post the tick events. Everything players and the
// console are shown goes to say(), kept in output and handed to the listener.
package net.minecraft.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    public final List<String> output = new ArrayList<>();
    public Consumer<String> listener = line -> { };
    private final File serverDirectory;
    private final ServerLevel overworld;
    private final ServerLevel nether;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final GameProfileCache profileCache;

    public MinecraftServer(File serverDirectory) {
        this.serverDirectory = serverDirectory;
        serverDirectory.mkdirs();
        this.overworld = new ServerLevel(new File(serverDirectory, "data"));
        this.nether = new ServerLevel(new File(serverDirectory, "DIM-1/data"));
        this.profileCache = new GameProfileCache(new File(serverDirectory, "usercache.json"));
    }

    public ServerLevel m_129783_() {
        return this.overworld;
    }

    public ServerLevel nether() {
        return this.nether;
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }

    public Commands m_129892_() {
        return this.commands;
    }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, null, 4, false);
    }

    public File m_6237_() {
        return this.serverDirectory;
    }

    public GameProfileCache m_129927_() {
        return this.profileCache;
    }

    public void say(String line) {
        this.output.add(line);
        this.listener.accept(line);
    }

    /**
     * A player joins at world spawn in the overworld, keeping the id the profile cache knows
     * for the name, and is added to the cache as the game does.
     */
    public ServerPlayer join(String name, boolean op) {
        UUID id = this.profileCache.get(name).map(GameProfile::getId)
                .orElseGet(() -> UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        GameProfile profile = new GameProfile(id, name);
        ServerPlayer player = new ServerPlayer(this, this.overworld, profile);
        player.setPos(0.5, 64, 0.5);
        // Ops get level 2 here, while a dedicated server's default op level is 4.
        player.setPermissionLevel(op ? 2 : 0);
        this.profileCache.add(profile);
        this.playerList.add(player);
        return player;
    }

    public void leave(ServerPlayer player) {
        player.closeContainer();
        this.playerList.remove(player);
    }

    /**
     * One server tick: the START and END tick events.
     */
    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Saves the world data on stop, as the game does.
     */
    public void stop() {
        new ArrayList<>(this.playerList.m_11314_()).forEach(this::leave);
        // Only the overworld's saved data is written; the nether's is never saved here, unlike the
        // game, which saves every level.
        this.overworld.m_8895_().save();
    }
}
