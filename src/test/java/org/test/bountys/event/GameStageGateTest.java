package org.test.bountys.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.test.bountys.data.BountyData;
import org.test.bountys.example.ConsoleServer;

class GameStageGateTest extends EventTestBase {
    @BeforeAll
    static void load() {
        // "gamestages" is reported as loaded, so tracking needs a stage.
        ConsoleServer.loadMod(List.of("gamestages"));
    }

    @Test
    void onlyPlayersWithTheStageTrack() {
        this.start(this.world);
        ServerPlayer dave = this.server.join("Dave", false);
        this.post(this.alice, "Bob");
        // Carol gets the stage "none" and may track. Dave has no stage.
        GameStageHelper.addStage(this.carol, "none");
        this.open(this.carol);
        this.click(this.carol, "Track Bounty", "Track Bob");
        BountyData data = BountyData.get(this.server);
        data.setTrackedTarget(dave.m_20148_(), this.bob.m_20148_());
        this.open(dave);
        // Without the stage, Dave's board leaves slot 53 empty.
        assertTrue(dave.containerMenu.f_38839_.get(53).m_7993_().m_41619_());
        this.tick(1);

        // Tracking that Dave was given directly is dropped on the next pass, and only Carol sees
        // the action bar.
        assertNull(data.getTrackedTarget(dave.m_20148_()));
        assertEquals(List.of("[Carol action bar] 0 blocks till target Bob"), this.lines("action bar"));
    }
}
