// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, kept in <world>/data as
// the Java serialization of its tag tree.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) this.cache.computeIfAbsent(name, key -> {
            File file = this.file(key);
            if (!file.isFile()) {
                return create.get();
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException exception) {
                // A file that cannot be read throws here; the game logs the error and uses a fresh
                // value from create.
                throw new IllegalStateException("Could not read " + file, exception);
            }
        });
    }

    /**
     * Writes every dirty entry, as the server does on save and stop.
     */
    public void save() {
        this.cache.forEach((name, data) -> {
            if (!data.isDirty()) {
                return;
            }
            this.dataFolder.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(this.file(name)))) {
                out.writeObject(data.m_7176_(new CompoundTag()));
            } catch (IOException exception) {
                // A write failure throws here; the game logs it.
                throw new UncheckedIOException(exception);
            }
            data.setDirty(false);
        });
    }

    private File file(String name) {
        return new File(this.dataFolder, name + ".dat");
    }
}
