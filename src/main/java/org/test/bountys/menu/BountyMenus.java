/*
 * Holds a Forge deferred register for menu types under the mod id, with one entry, bounty_menu,
 * built by IForgeMenuType from BountyMenu's constructor. The entry exists only after MENUS is
 * attached to the mod event bus.
 */
package org.test.bountys.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.test.bountys.Bountys;

public final class BountyMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, Bountys.MODID);

    public static final RegistryObject<MenuType<BountyMenu>> BOUNTY_MENU = MENUS.register(
            "bounty_menu",
            () -> IForgeMenuType.create(BountyMenu::new)
    );

    private BountyMenus() {
    }
}
