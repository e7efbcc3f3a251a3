/*
 * Checks how the reply and order configs load: the first load writes the bundled defaults to disk,
 * later loads read the files as edited, and unreadable files still accept new entries. After each
 * test the config folder is emptied and Game.restart drops the loaded entries, so the next test
 * loads them from scratch.
 */
package com.dorlelia;

import static com.dorlelia.Game.play;
import static com.dorlelia.Game.restart;
import static com.dorlelia.Game.run;
import static com.dorlelia.Game.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import example.ExampleHost;

/** The config files: written from the bundled defaults on the first run, read from disk after that. */
class ConfigTest {
    private static final Path CONFIG = Path.of("config");

    /** Each test starts from a first run. */
    @AfterEach
    void removeTheConfigs() throws Exception {
        Game.delete(CONFIG);
        Files.createDirectories(CONFIG);
        restart();
    }

    @Test
    void theFirstRunWritesTheBundledReplies() throws Exception {
        start();
        // Asks for the replies so they are loaded and the file is written.
        ReplyConfig.get();
        Path file = Path.of("config", "chatty_maids_replies_config.json");
        try (InputStreamReader bundled = new InputStreamReader(
                ReplyConfig.class.getResourceAsStream("/default_replies.json"), StandardCharsets.UTF_8)) {
            // Compared as parsed JSON, so layout and spacing don't matter.
            assertEquals(JsonParser.parseReader(bundled), JsonParser.parseString(Files.readString(file)));
        }
    }

    @Test
    void aLaterRunReadsTheHandEditedOrders() throws Exception {
        ExampleHost host = start();
        // The edited file gives sit only the trigger kneel, so "sit" no longer makes her sit.
        Files.writeString(Path.of("config", "TCM_orders_config.json"),
                "[{\"id\": \"sit\", \"triggers\": \"kneel\", \"description\": \"Kneels.\"}]");
        play(host, "sit");
        assertFalse(host.maid.sitting);
        play(host, "kneel");
        assertTrue(host.maid.sitting);
    }

    @Test
    void malformedConfigsAreReadAsEmptyAndTakeNewEntries() throws Exception {
        ExampleHost host = start();
        // Both files are cut off mid-object; after restart they read as no entries, yet the add
        // commands still work.
        Files.writeString(CONFIG.resolve("chatty_maids_replies_config.json"), "[{\"triggers\": \"hello\",");
        Files.writeString(CONFIG.resolve("TCM_orders_config.json"), "[{\"id\": \"sit\",");
        restart();
        assertFalse(play(host, "hello").contains("<Sakuya>"));
        run(host, "/tlmchat addreply hello \"Hi!\"", "/tlmchat addorder sit kneel");
        assertTrue(play(host, "hello", "kneel").contains("<Sakuya> Hi!"));
        assertTrue(host.maid.sitting);
    }

    @Test
    void repliesThatCannotBeReadStillTakeNewEntries() throws Exception {
        ExampleHost host = start();
        // With the folder gone, adding a reply still succeeds and answers.
        Game.delete(CONFIG);
        restart();
        assertTrue(run(host, "/tlmchat addreply hello \"Hi!\"").contains("Reply added."));
        assertTrue(play(host, "hello").contains("<Sakuya> Hi!"));
    }
}
