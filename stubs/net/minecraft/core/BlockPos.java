// Stand-in for Minecraft's BlockPos: a block position.
package net.minecraft.core;

/**
 * No coordinate-based equals here, unlike the game.
 */
public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return this.x;
    }

    public int m_123343_() {
        return this.z;
    }
}
