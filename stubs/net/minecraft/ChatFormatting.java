// Stand-in for Minecraft's ChatFormatting: the text colours and styles the mod names.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED,
    BOLD,
    GRAY,
    DARK_GREEN,
    GOLD,
    YELLOW,
    AQUA,
    GREEN,
    RED,
    WHITE,
    LIGHT_PURPLE,
    DARK_GRAY
}
