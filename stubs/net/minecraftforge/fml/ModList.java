// Stand-in for Forge's ModList: the ids of the mods the host started with.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return this.loaded.contains(modId);
    }

    /**
     * Forge's ModList has no add.
     */
    public void add(String modId) {
        this.loaded.add(modId);
    }
}
