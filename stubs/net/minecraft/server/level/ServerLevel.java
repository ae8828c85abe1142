// Stand-in for Minecraft's ServerLevel: a dimension with its spawn and its saved data.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(File dataFolder) {
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public DimensionDataStorage m_8895_() {
        return this.dataStorage;
    }

    public BlockPos m_220360_() {
        // A fixed position in this stub; the game's level keeps its own per world.
        return new BlockPos(0, 64, 0);
    }
}
