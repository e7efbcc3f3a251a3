package com.dorlelia;

import static com.dorlelia.Game.play;
import static com.dorlelia.Game.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import example.ExampleHost;

/** The config files: written from the bundled defaults on the first run, read from disk after that. */
class ConfigTest {

    @Test
    void theFirstRunWritesTheBundledReplies() throws Exception {
        start();
        ReplyConfig.get();
        Path file = Path.of("config", "chatty_maids_replies_config.json");
        try (InputStreamReader bundled = new InputStreamReader(
                ReplyConfig.class.getResourceAsStream("/default_replies.json"), StandardCharsets.UTF_8)) {
            assertEquals(JsonParser.parseReader(bundled), JsonParser.parseString(Files.readString(file)));
        }
    }

    @Test
    void aLaterRunReadsTheHandEditedOrders() throws Exception {
        ExampleHost host = start();
        Files.writeString(Path.of("config", "TCM_orders_config.json"),
                "[{\"id\": \"sit\", \"triggers\": \"kneel\", \"description\": \"Kneels.\"}]");
        play(host, "sit");
        assertFalse(host.maid.sitting);
        play(host, "kneel");
        assertTrue(host.maid.sitting);
    }
}
