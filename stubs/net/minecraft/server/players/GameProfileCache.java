// Stand-in for Minecraft's GameProfileCache: the players seen on this server, kept in
// usercache.json.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

/**
 * Each usercache.json entry is read for its uuid and name only; the game's cache also keeps an
 * expiry date for each entry.
 */
public class GameProfileCache {
    private final File file;
    private final Map<UUID, GameProfile> profiles = new LinkedHashMap<>();

    public GameProfileCache(File file) {
        this.file = file;
        if (!file.isFile()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject object = entry.getAsJsonObject();
                UUID id = UUID.fromString(object.get("uuid").getAsString());
                this.profiles.put(id, new GameProfile(id, object.get("name").getAsString()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public Optional<GameProfile> m_11002_(UUID id) {
        return Optional.ofNullable(this.profiles.get(id));
    }

    /**
     * Looks only in this map; the game's cache asks the profile repository for a name it lacks or
     * whose entry has expired.
     */
    public Optional<GameProfile> get(String name) {
        return this.profiles.values().stream().filter(profile -> profile.getName().equalsIgnoreCase(name)).findFirst();
    }

    public void add(GameProfile profile) {
        this.profiles.put(profile.getId(), profile);
        JsonArray entries = new JsonArray();
        for (GameProfile known : this.profiles.values()) {
            JsonObject object = new JsonObject();
            object.addProperty("name", known.getName());
            object.addProperty("uuid", known.getId().toString());
            entries.add(object);
        }
        try (Writer writer = Files.newBufferedWriter(this.file.toPath(), StandardCharsets.UTF_8)) {
            writer.write(entries.toString());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
