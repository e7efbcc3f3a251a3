package com.dorlelia;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import example.ExampleHost;

/** Plays lines into the game as the example host does, and reads the player's chat. */
final class Game {
    private static final ByteArrayOutputStream CHAT = new ByteArrayOutputStream();
    private static boolean loaded;

    /**
     * A new world with a player and their maid. The first call in a JVM (each test class has its own)
     * also empties the game folder and loads the mod through its entrypoint.
     */
    static ExampleHost start(String... items) throws Exception {
        if (!loaded) {
            for (String dir : new String[]{"config", "data"}) delete(Path.of(dir));
            ExampleHost.loadMod();
            System.setOut(new PrintStream(CHAT, true));
            loaded = true;
        }
        return new ExampleHost(items);
    }

    /** Forgets the loaded configs, as a new start of the game does: the next use reads them from disk. */
    static void restart() throws ReflectiveOperationException {
        for (Class<?> config : new Class<?>[]{OrderConfig.class, ReplyConfig.class}) {
            Field entries = config.getDeclaredField("entries");
            entries.setAccessible(true);
            entries.set(null, null);
        }
    }

    /** Handles the lines, then runs the server for a second so that delayed replies arrive; returns the chat shown. */
    static String play(ExampleHost host, String... lines) throws InterruptedException {
        for (String line : lines) host.handle(line);
        host.server.runTasks(1000);
        return read();
    }

    /** Handles the lines without waiting; returns the chat shown. */
    static String run(ExampleHost host, String... lines) {
        for (String line : lines) host.handle(line);
        return read();
    }

    private static String read() {
        String chat = CHAT.toString();
        CHAT.reset();
        return chat;
    }

    /** The maid said one of the replies under the key. */
    static void assertReplied(String chat, String key) {
        assertTrue(Arrays.stream(ReplyConfig.getByKey(key).split("\\|"))
                .anyMatch(reply -> chat.contains("<Sakuya> " + reply.trim())), key + " in: " + chat);
    }

    static void delete(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
