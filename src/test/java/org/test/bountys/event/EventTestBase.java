/*
 * Shared setup for the event tests. It starts a server with ftbquests reported as loaded, joins
 * Alice as an operator plus Bob and Carol, and drives the board menu by clicking slots found by
 * the names they show.
 */
package org.test.bountys.event;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.jupiter.api.io.TempDir;
import org.test.bountys.example.ConsoleServer;

abstract class EventTestBase {
    @TempDir
    Path world;
    MinecraftServer server;
    ServerPlayer alice;
    ServerPlayer bob;
    ServerPlayer carol;

    void start(Path folder) {
        this.server = ConsoleServer.startServer(folder, List.of("ftbquests"), line -> { });
        this.alice = this.server.join("Alice", true);
        this.bob = this.server.join("Bob", false);
        this.carol = this.server.join("Carol", false);
    }

    void open(ServerPlayer player) {
        this.server.m_129892_().m_230957_(player.createCommandSourceStack(), "bounty");
    }

    /** Clicks in turn the first slot whose name starts with each text. */
    void click(ServerPlayer player, String... names) {
        for (String name : names) {
            int slot = 0;
            // Scans from slot 0 upward by prefix, so "Target: Bob" matches "Target: Bob (Online)";
            // a text that no slot shows runs past the last slot, and the lookup throws.
            while (!this.name(player, slot).startsWith(name)) {
                slot++;
            }
            player.containerMenu.m_150399_(slot, 0, ClickType.PICKUP, player);
        }
    }

    String name(ServerPlayer player, int slot) {
        return player.containerMenu.f_38839_.get(slot).m_7993_().getHoverName().getString();
    }

    void post(ServerPlayer by, String target) {
        // Opens the board and enters create mode, puts 5 f_42616_ on the cursor and drops them
        // into reward slot 27, then picks the target, reviews and confirms.
        this.open(by);
        this.click(by, "Post New");
        by.containerMenu.setCarried(new ItemStack(Items.f_42616_, 5));
        by.containerMenu.m_150399_(27, 0, ClickType.PICKUP, by);
        this.click(by, "Target: " + target, "Review", "Post Bounty");
    }

    void tick(int passes) {
        // One pass is 20 server ticks, so tick(2) runs 40.
        for (int i = 0; i < passes * 20; i++) {
            this.server.tickServer();
        }
    }

    void kill(ServerPlayer target, ServerPlayer killer) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(target, new DamageSource(killer)));
    }

    /**
     * Returns, in order, the output lines that contain part anywhere.
     */
    List<String> lines(String part) {
        return this.server.output.stream().filter(line -> line.contains(part)).toList();
    }
}
