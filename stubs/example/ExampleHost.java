package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7471;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the host: loads the mod as Fabric Loader does, then, as the server does, makes a world
 * (saved data in data/) with a player and a maid the player owns, and plays typed lines into it.
 * Usage: java example.ExampleHost [items the maid has: the first in her hand] &lt; lines
 */
public class ExampleHost {
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = new class_3218(server, Path.of("data"));
    public final class_3222 player = new class_3222(world, "Player",
            UUID.fromString("00000000-0000-0000-0000-000000000001"), 0, 64, 0);
    public final EntityMaid maid = new EntityMaid(world, "Sakuya",
            UUID.fromString("00000000-0000-0000-0000-000000000002"), 3, 64, 0);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Reads entrypoints.main from fabric.mod.json, creates each class and calls onInitialize(). */
    public static void loadMod() throws Exception {
        Files.createDirectories(FabricLoader.getInstance().getConfigDir());
        try (Reader reader = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Fabric Loader also accepts an entry written as an object with a value and an
            // adapter; getAsString fails on such an entry here.
            for (JsonElement main : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    public ExampleHost(String... items) {
        player.permissionLevel = 4; // the world's owner, an operator as in single player with cheats on
        maid.owner = player;
        maid.setFavorability(25);
        for (int i = 0; i < items.length; i++) {
            class_1799 stack = new class_1799(item(items[i]));
            if (i == 0) maid.method_6122(class_1268.field_5808, stack);
            else maid.getAvailableInv(false).setStackInSlot(i - 1, stack);
        }
        // Fabric API passes the registry access and the server environment; here handlers receive
        // null for both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    /** The registered item named by its id's path, or by the path's last word (sword: iron_sword). */
    private static class_1792 item(String name) {
        return class_7923.field_41178.entries.entrySet().stream()
                .filter(e -> e.getKey().method_12832().equals(name) || e.getKey().method_12832().endsWith("_" + name))
                .map(Map.Entry::getValue).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown item: " + name));
    }

    /** A command (/...), a request for suggestions (?...) or a chat message. */
    public void handle(String line) {
        class_2168 source = new class_2168(player);
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), source);
            } else if (line.startsWith("?")) {
                System.out.println("Suggestions: " + String.join(", ",
                        dispatcher.getSuggestions(line.substring(1).replaceFirst("^/", ""), source)));
            } else if (ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new class_7471(line), player, null)) {
                // Minecraft broadcasts an allowed message to all players; here it is printed once,
                // in the vanilla <name> text form.
                System.out.println("<" + player.method_5477().getString() + "> " + line);
            }
        } catch (CommandSyntaxException e) {
            player.method_43496(class_2561.method_43470(e.getMessage()));
        }
    }

    public String maidState() {
        EntityMaid.MaidConfigManager config = maid.getConfigManager();
        class_2960 held = class_7923.field_41178.method_10221(maid.method_6047().method_7909());
        return "[" + maid.method_5477().getString() + "] task=" + maid.task.getUid() + " sitting=" + maid.sitting
                + " homeMode=" + maid.homeModeEnable + " home=" + maid.schedulePos.home + " schedule=" + maid.schedule
                + " openDoor=" + config.openDoor + " climbing=" + config.activeClimbing + " sound=" + config.soundFreq
                + " openGate=" + config.openFenceGate + " bubble=" + config.chatBubbleShow + " rideable=" + maid.rideable
                + " pickup=" + maid.pickup + " pickType=" + config.pickupType + " favorability=" + maid.favorability
                + " holding=" + (held == null ? "nothing" : held);
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        ExampleHost host = new ExampleHost(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            host.handle(line);
            host.server.runTasks(1000);
            System.out.println(host.maidState());
        }
        // Saved data is written only here, at the end of input; a server also saves it
        // periodically.
        host.world.method_17983().save();
        System.exit(0);
    }
}
