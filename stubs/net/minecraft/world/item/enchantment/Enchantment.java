// Stand-in for Minecraft's Enchantment: an enchantment known by its id.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    private final String id;

    public Enchantment(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
