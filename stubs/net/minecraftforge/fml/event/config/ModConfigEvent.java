// Stand-in for Forge's ModConfigEvent: a config file was loaded or reloaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
    /**
     * Carries no config, unlike Forge's getConfig.
     */
    public static class Loading extends ModConfigEvent {
    }
}
