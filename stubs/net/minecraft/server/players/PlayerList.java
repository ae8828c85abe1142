// Stand-in for Minecraft's PlayerList: the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerPlayer m_11259_(UUID id) {
        return this.players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        // Matches the name case-sensitively here; the game's player list ignores case.
        return this.players.stream().filter(player -> player.m_36316_().getName().equals(name)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() {
        return this.players;
    }

    public void m_240416_(Component message, boolean actionBar) {
        this.players.forEach(player -> player.m_5661_(message, actionBar));
    }

    public void add(ServerPlayer player) {
        this.players.add(player);
    }

    public void remove(ServerPlayer player) {
        this.players.remove(player);
    }
}
