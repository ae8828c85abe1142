// Stand-in for Forge's Event: the base of everything posted on a bus.
package net.minecraftforge.eventbus.api;

/**
 * No cancel state, unlike Forge's Event.
 */
public class Event {
}
