/*
 * Writes a server config file into a temporary world, starts a server on it and checks the static
 * fields that Config fills, including how quest goals and commands are parsed.
 */
package org.test.bountys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.test.bountys.example.ConsoleServer;

class ConfigTest {
    @TempDir
    Path world;

    @BeforeAll
    static void loadMod() {
        ConsoleServer.loadMod(List.of());
    }

    private void start(String toml) throws IOException {
        Path file = Files.createDirectories(this.world.resolve("serverconfig")).resolve("bountys-server.toml");
        // The entries are written under an ftbquests table header, so each test body gives only
        // the keys.
        Files.writeString(file, "[ftbquests]\n" + toml);
        ConsoleServer.startServer(this.world, List.of(), line -> { });
    }

    @Test
    void serverConfigFileSetsTheFields() throws IOException {
        this.start("""
                enableBountyQuestProgress = true
                resetKillProgressAfterCompletion = false
                bountyKillQuests = ["570F25BE1914AE96:2"]
                bountyKillProgressCommands = ["say {player_name}"]
                """);

        assertTrue(Config.enableFtbquestsBountyProgress);
        assertFalse(Config.resetKillProgressAfterCompletion);
        // The key enableBountyQuestProgress sets enableFtbquestsBountyProgress, and an "id:count"
        // entry becomes a map from id to count.
        assertEquals(Map.of("570F25BE1914AE96", 2), Config.bountyKillQuestGoals);
        assertEquals(List.of("say {player_name}"), Config.bountyKillProgressCommands);
    }

    @Test
    void questGoalsAndCommandsFollowTheParsingRules() throws IOException {
        this.start("""
                bountyKillQuests = ["a:b:3", " q1 : 2 ", "Q1:4", ":5", " :5", "x:0", "y:-1", "z:abc", "w:", "v",
                    "u:99999999999", 7]
                bountyKillProgressCommands = ["  say hi  ", "   ", ""]
                """);

        // "a:b:3" splits at its last colon and uppercases to A:B with 3; " q1 : 2 " trims to Q1
        // with 2, and the later "Q1:4" overwrites it with 4. Empty ids, counts of 0 or -1,
        // non-numeric or missing counts, a count past int range and the non-string 7 are all
        // dropped.
        assertEquals(Map.of("A:B", 3, "Q1", 4), Config.bountyKillQuestGoals);
        // Commands are trimmed, and blank ones are dropped.
        assertEquals(List.of("say hi"), Config.bountyKillProgressCommands);
    }
}
