/*
 * Mod entry point constructed by Forge: it attaches the deferred menu registry to the mod event
 * bus and registers the server config spec.
 */
package org.test.bountys;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.test.bountys.menu.BountyMenus;

@Mod(Bountys.MODID)
public class Bountys {
    public static final String MODID = "bountys";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Bountys() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Menu types must join the mod bus here so they exist before the client binds a screen to
        // them.
        BountyMenus.MENUS.register(modEventBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }
}
