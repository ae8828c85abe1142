// Stand-in for Forge's ForgeRegistries: the menu type registry.
package net.minecraftforge.registries;

import net.minecraft.world.inventory.MenuType;

public final class ForgeRegistries {
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new IForgeRegistry<>() {
    };

    private ForgeRegistries() {
    }
}
