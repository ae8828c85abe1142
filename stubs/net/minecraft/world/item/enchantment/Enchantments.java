// Stand-in for Minecraft's Enchantments: the one enchantment the mod uses.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment f_44986_ = new Enchantment("minecraft:unbreaking");

    private Enchantments() {
    }
}
