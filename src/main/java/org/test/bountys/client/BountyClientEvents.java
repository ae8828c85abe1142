/*
 * Client-only mod-bus listener that, during client setup, links the bounty menu type to a factory
 * building a BountyScreen for each opened menu.
 */
package org.test.bountys.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.test.bountys.Bountys;
import org.test.bountys.menu.BountyMenus;

@Mod.EventBusSubscriber(modid = Bountys.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BountyClientEvents {
    private BountyClientEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the binding to the main client thread, since setup events may run in
        // parallel.
        event.enqueueWork(() -> MenuScreens.m_96206_(
            BountyMenus.BOUNTY_MENU.get(),
            (menu, inventory, title) -> new BountyScreen(menu, inventory, title)
        ));
    }
}
