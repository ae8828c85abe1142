// Stand-in for Minecraft's NBT Tag: a node of the saved-data tree, serializable to disk.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    /**
     * The game's type id: 8 string, 9 list, 10 compound (and 3 int, 4 long for stored numbers).
     */
    byte getId();

    Tag copy();
}
