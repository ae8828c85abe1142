// Stand-in for Minecraft's Entity: an id, a position and a permission level; no world simulation.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public class Entity {
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    private int permissionLevel;

    public Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return this.uuid;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20189_() {
        return this.z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_20270_(Entity other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /**
     * The level comes from setPermissionLevel here, not from the server's operator list as for the
     * game's players.
     */
    public boolean m_20310_(int level) {
        return this.permissionLevel >= level;
    }

    public void m_213846_(Component message) {
    }
}
