// Stand-in for Minecraft's ClickType: the kinds of slot click the menu handles.
package net.minecraft.world.inventory;

/**
 * Only two of the game's seven click kinds.
 */
public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
