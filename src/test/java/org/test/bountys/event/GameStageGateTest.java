/*
 * Checks that, with the gamestages mod loaded, a player who joins after the world starts can track
 * a posted bounty just like an existing player.
 */
package org.test.bountys.event;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.test.bountys.example.ConsoleServer;

class GameStageGateTest extends EventTestBase {
    @BeforeAll
    static void load() {
        // Runs once before any test, so every test here has the mod loaded.
        ConsoleServer.loadMod(List.of("gamestages"));
    }

    @Test
    void playersWithoutAStageStillTrack() {
        this.start(this.world);
        ServerPlayer dave = this.server.join("Dave", false);
        this.post(this.alice, "Bob");
        this.open(this.carol);
        this.click(this.carol, "Track Bounty", "Track Bob");
        this.open(dave);
        this.click(dave, "Track Bounty", "Track Bob");
        // One tick emits the tracking lines; the list comparison also requires Carol's line before
        // Dave's.
        this.tick(1);

        assertEquals(List.of("[Carol action bar] 0 blocks till target Bob", "[Dave action bar] 0 blocks till target Bob"),
                this.lines("action bar"));
    }
}
