// Stand-in for Forge's ForgeConfigSpec: named values with defaults, read from a TOML file with
// night-config; list entries the validator refuses are dropped, missing keys keep defaults.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * A missing file gives every value its default, as the game does when it writes a new one.
     */
    public void load(Path file) {
        Config config = Config.inMemory();
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(reader);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        Config read = config;
        // Nothing is written back here; Forge corrects the file and saves the defaults into it.
        this.values.forEach(value -> value.load(read));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String... comment) {
            // Comments are dropped here; Forge writes them above the value in the file.
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(path, defaultValue);
            this.values.add(value);
            return value;
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> value = new ConfigValue<>(path, defaultValue, elementValidator);
            this.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(this.values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> elementValidator;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> elementValidator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.elementValidator = elementValidator;
            this.value = defaultValue;
        }

        public T get() {
            // Gives the default before load here; Forge throws when a value is read before its
            // config is loaded.
            return this.value;
        }

        @SuppressWarnings("unchecked")
        void load(Config config) {
            Object read = config.get(this.path);
            if (read instanceof List<?> list && this.elementValidator != null) {
                read = list.stream().filter(this.elementValidator).toList();
            }
            boolean sameKind = read instanceof List<?> ? this.defaultValue instanceof List<?> : this.defaultValue.getClass().isInstance(read);
            this.value = sameKind ? (T) read : this.defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, null);
        }
    }
}
