/*
 * Runs the mod without a game client. main loads the mod once and starts one server on a world
 * folder, then turns each line of standard input into a host action until input ends or a line
 * reads stop. loadMod must run before startServer, because the config event that startServer posts
 * reaches Config only through the mod-bus registration made in loadMod. act dispatches on the
 * first word and hands player-scoped words to playerAct, and player turns a name into an online
 * player or fails. The tests call loadMod and startServer directly.
 */
package org.test.bountys.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.test.bountys.Bountys;
import org.test.bountys.Config;
import org.test.bountys.client.BountyClientEvents;
import org.test.bountys.event.BountyEvents;

/**
 * The program's start: does the host's part (the Forge loader, a server, players acting) on the
 * stand-in from stubs/, reading one host action per line of standard input. Arguments: the world
 * folder (default run/), then ids of other mods to report as loaded (gamestages, ftbquests).
 */
public final class ConsoleServer {
    private ConsoleServer() {
    }

    /**
     * The first argument is the world folder and the rest are mod ids; Math.min keeps subList
     * valid with no arguments, so [] gives world run and no mods, while [w, ftbquests] gives world
     * w and mods [ftbquests].
     */
    public static void main(String[] args) throws IOException {
        List<String> mods = Arrays.asList(args).subList(Math.min(1, args.length), args.length);
        loadMod(mods);
        MinecraftServer server = startServer(Path.of(args.length > 0 ? args[0] : "run"), mods, System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Each line is trimmed before both the stop check and dispatch, so "  stop " also ends the
        // session, and a null from readLine at end of input ends it too.
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            // A runtime failure in one action, such as a missing word, a bad number or an offline
            // name, is printed, and the loop goes on to the next line.
            try {
                act(server, line.trim().split("\\s+"), line.trim());
            } catch (RuntimeException exception) {
                System.out.println("[host] cannot do \"" + line.trim() + "\": " + exception);
            }
        }
        server.stop();
    }

    /**
     * What the loader does, once per run: construct the mod, put its subscribers on their buses
     * and run client setup.
     */
    public static void loadMod(List<String> mods) {
        // Extra mod ids go into ModList before the mod is constructed, so they are already listed
        // while it is built.
        mods.forEach(ModList.get()::add);
        new Bountys();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Config and BountyClientEvents listen on the mod bus and BountyEvents on the global Forge
        // bus; all three are registered before any event below or in startServer is posted.
        modBus.register(Config.class);
        modBus.register(BountyClientEvents.class);
        MinecraftForge.EVENT_BUS.register(BountyEvents.class);
        modBus.post(new FMLClientSetupEvent());
    }

    /**
     * What a server start does: read the world's server config, then register the commands.
     * Data saved in the world folder is loaded when the mod first asks for it.
     */
    public static MinecraftServer startServer(Path world, List<String> mods, Consumer<String> out) {
        // The server config is read from serverconfig/bountys-server.toml in the world folder, and
        // ModConfigEvent.Loading is then posted so that the Config class registered in loadMod
        // picks up the values.
        ModLoadingContext.get().getConfig(ModConfig.Type.SERVER).load(world.resolve("serverconfig/bountys-server.toml"));
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading());

        MinecraftServer server = new MinecraftServer(world.toFile());
        // The listener is set before any command exists, so every line the server says from here
        // on goes to out; the tests pass a no-op consumer.
        server.listener = out;
        // With ftbquests among the mod ids, a literal ftbquests command is added that cuts the
        // length of the word ftbquests from the front of its input, trims the rest and says it as
        // a "[ftbquests] ..." line; the quest tests match these lines.
        if (mods.contains("ftbquests")) {
            server.m_129892_().m_82094_().register(Commands.m_82127_("ftbquests").executes(context -> {
                server.say("[ftbquests] " + context.getInput().substring("ftbquests".length()).trim());
                return 1;
            }));
        }
        // The mod's commands are registered by posting RegisterCommandsEvent on the Forge bus with
        // the same dispatcher root used above.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        return server;
    }

    /**
     * words is the trimmed line split on runs of whitespace, and line is the trimmed line itself;
     * a leading slash sends the whole line, slash included, to m_230957_ under server.m_129893_().
     */
    private static void act(MinecraftServer server, String[] words, String line) {
        if (line.startsWith("/")) {
            server.m_129892_().m_230957_(server.m_129893_(), line);
            return;
        }
        // Any first word that is not a host verb is taken as a player name, so "Alice click 45"
        // reaches playerAct and an unknown name fails in player.
        switch (words[0]) {
            case "join" -> server.join(words[1], words.length > 2 && words[2].equals("op"));
            case "leave" -> server.leave(player(server, words[1]));
            case "show" -> {
                ServerPlayer player = player(server, words[1]);
                // Prints up to the 54 menu slots of whatever container the player has open; with
                // none open, nothing is printed.
                for (int slot = 0; slot < 54 && player.containerMenu != null; slot++) {
                    print(server, slot, player.containerMenu.f_38839_.get(slot).m_7993_());
                }
            }
            case "inv" -> {
                Inventory inventory = player(server, words[1]).m_150109_();
                for (int slot = 0; slot < inventory.m_6643_(); slot++) {
                    print(server, slot, inventory.m_8020_(slot));
                }
            }
            case "give" -> {
                ServerPlayer player = player(server, words[1]);
                ItemStack stack = new ItemStack(Item.byId(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1);
                if (!player.m_150109_().m_36054_(stack)) {
                    player.m_36176_(stack, false);
                }
            }
            // hit attacker victim amount: words[1] is the damage source and words[2] the player
            // hurt, so "hit Carol Bob 5" posts Carol hitting Bob for 5.
            case "hit" -> MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(
                    player(server, words[2]), new DamageSource(player(server, words[1])), Float.parseFloat(words[3])));
            // kill victim [killer]: without a third word, the damage source carries a null entity.
            case "kill" -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(
                    player(server, words[1]), new DamageSource(words.length > 2 ? player(server, words[2]) : null)));
            case "move" -> {
                ServerPlayer player = player(server, words[1]);
                // move name x z [nether]: y is always 64, and a fourth word other than nether, or
                // none, gives the level from m_129783_().
                player.setPos(Double.parseDouble(words[2]), 64, Double.parseDouble(words[3]));
                player.setLevel(words.length > 4 && words[4].equals("nether") ? server.nether() : server.m_129783_());
            }
            case "tick" -> {
                // tick n runs n single server ticks; n is parsed again on every pass, and a bad
                // number throws before the first tick.
                for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
                    server.tickServer();
                }
            }
            case "stage" -> GameStageHelper.addStage(player(server, words[1]), words[2]);
            default -> playerAct(server, player(server, words[0]), words, line);
        }
    }

    /**
     * words[1] picks the action: a word starting with a slash runs the line from its first slash
     * onward as this player's command, click slot [shift] clicks with button 0 as PICKUP or, with
     * shift, as QUICK_MOVE, and close closes the container; anything else throws.
     */
    private static void playerAct(MinecraftServer server, ServerPlayer player, String[] words, String line) {
        if (words[1].startsWith("/")) {
            server.m_129892_().m_230957_(player.createCommandSourceStack(), line.substring(line.indexOf('/')));
        } else if (words[1].equals("click")) {
            ClickType type = words.length > 3 && words[3].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP;
            player.containerMenu.m_150399_(Integer.parseInt(words[2]), 0, type, player);
        } else if (words[1].equals("close")) {
            player.closeContainer();
        } else {
            throw new IllegalArgumentException("unknown action");
        }
    }

    /**
     * Looks the name up through m_6846_(); an unknown or offline name throws, so the action stops
     * before it does anything.
     */
    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static void print(MinecraftServer server, int slot, ItemStack stack) {
        // Stacks for which m_41619_ is true are skipped, so only filled slots print, as slot,
        // item, count and hover name.
        if (!stack.m_41619_()) {
            server.say(slot + " " + stack.getItem() + " " + stack.getCount() + " " + stack.getHoverName().getString());
        }
    }
}
