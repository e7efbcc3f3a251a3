/*
 * Runs /tlmchat lines through the host's dispatcher with Game.run and checks the text sent back,
 * the JSON files the commands write, and that new entries take effect in chat at once without a
 * restart. Permission, parse errors and argument suggestions all go through the same dispatcher as
 * typed commands.
 */
package com.dorlelia;

import static com.dorlelia.Game.play;
import static com.dorlelia.Game.run;
import static com.dorlelia.Game.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.class_2168;

/** The /tlmchat commands, typed into the dispatcher the mod registers into. */
class CommandsTest {
    /**
     * The two files the add commands write to and the tests read back.
     */
    private static final Path REPLIES = Path.of("config", "chatty_maids_replies_config.json");
    private static final Path ORDERS = Path.of("config", "TCM_orders_config.json");

    @Test
    void addreplySavesAReplyThatAnswersAtOnce() throws Exception {
        ExampleHost host = start();
        // Quoted arguments carry spaces, and the triggers inside them are split on |.
        assertTrue(run(host, "/tlmchat addreply \"good night|sleep well\" \"Sweet dreams!\"").contains("Reply added."));
        assertTrue(Files.readString(REPLIES).contains("Sweet dreams!"));
        assertTrue(play(host, "Good Night").contains("<Sakuya> Sweet dreams!"));
    }

    @Test
    void addorderAddsTriggersThatRunTheOrderAtOnce() throws Exception {
        ExampleHost host = start();
        assertTrue(run(host, "/tlmchat addorder sit \"kneel|take a seat\"").contains("Trigger added to: sit"));
        // New triggers are appended to sit's existing ones, joined with |.
        assertTrue(Files.readString(ORDERS).contains("sit|sit down|kneel|take a seat"));
        play(host, "take a seat");
        assertTrue(host.maid.sitting);

        // An unknown id creates a new order whose only trigger is the one given.
        run(host, "/tlmchat addorder dance dance");
        assertTrue(run(host, "/tlmchat triggers dance").contains("[dance] triggers: dance"));
    }

    @Test
    void triggersAndHelpShowAnOrderOrSayItIsUnknown() throws Exception {
        ExampleHost host = start();
        // Triggers are listed joined by comma and space.
        assertTrue(run(host, "/tlmchat triggers stay").contains("[stay] triggers: stay, stay here, wait here"));
        assertTrue(run(host, "/tlmchat help stay").contains("[stay]: " + OrderConfig.getDescriptionById("stay")));
        assertTrue(run(host, "/tlmchat triggers nope").contains("Unknown order: nope"));
        assertTrue(run(host, "/tlmchat help nope").contains("Unknown order: nope"));
    }

    @Test
    void setupNamesOnlyCommandsThatRunAsWritten() throws Exception {
        ExampleHost host = start();
        String guide = run(host, "/tlmchat setup");
        List<String> subcommands = host.dispatcher.getSuggestions("tlmchat ", new class_2168(host.player));
        // Matches a slash command and its first word, skipping slashes right after a word
        // character or a quote, so only commands the guide names as such are counted.
        Matcher named = Pattern.compile("(?<![\\w\"])/(\\w+)(?: (\\w+))?").matcher(guide);
        int count = 0;
        for (; named.find(); count++) {
            assertEquals("tlmchat", named.group(1), named.group());
            assertTrue(subcommands.contains(named.group(2)), named.group());
        }
        // The guide names exactly nine such commands.
        assertEquals(9, count);
        for (String line : guide.lines().filter(l -> l.startsWith("Example: ")).toList()) {
            // Drops the nine-character "Example: " prefix and runs the rest, which must parse.
            assertFalse(run(host, line.substring(9)).contains("Unknown or incomplete command"), line);
        }
    }

    @Test
    void addorderreplyMergesIntoTheOrdersReplyOrAddsOne() throws Exception {
        ExampleHost host = start();
        String before = ReplyConfig.getByKey("sit");
        assertTrue(run(host, "/tlmchat addorderreply sit \"Okay!\"").contains("Reply added to order: sit"));
        // The new reply is appended to the order's existing replies with |.
        assertEquals(before + "|Okay!", ReplyConfig.getByKey("sit"));

        // dance has no reply yet, so addorderreply adds a new entry for it.
        run(host, "/tlmchat addorder dance dance", "/tlmchat addorderreply dance \"Dance time!\"");
        assertTrue(Files.readString(REPLIES).contains("Dance time!"));
        assertTrue(play(host, "dance").contains("<Sakuya> Dance time!"));
    }

    @Test
    void theIdArgumentSuggestsMatchingOrderIds() throws Exception {
        ExampleHost host = start();
        for (String command : List.of("addorder", "triggers", "help", "addorderreply")) {
            // Sorted because the suggestion order is not fixed; for each of the four commands only
            // ids starting with c are offered.
            assertEquals(List.of("close_door", "close_gate", "cocoa", "crossbow"),
                    host.dispatcher.getSuggestions("tlmchat " + command + " c", new class_2168(host.player)).stream().sorted().toList());
        }
    }

    @Test
    void aMalformedCommandGetsTheParsersErrorAndChangesNothing() throws Exception {
        ExampleHost host = start();
        int replies = ReplyConfig.get().size();
        // A missing second argument fails in parsing, before any reply is added.
        assertTrue(run(host, "/tlmchat addreply \"only triggers\"").contains("Unknown or incomplete command"));
        assertTrue(run(host, "/tlmchat nothing").contains("Unknown or incomplete command"));
        assertEquals(replies, ReplyConfig.get().size());
    }

    @Test
    void onlyAnOperatorChangesTheConfigs() throws Exception {
        ExampleHost host = start();
        // At level 0 the add commands fail as unknown rather than as refused, neither file
        // changes, and help still works.
        host.player.permissionLevel = 0;
        String replies = Files.readString(REPLIES), orders = Files.readString(ORDERS);
        for (String command : List.of("addreply hi \"Hello!\"", "addorder sit kneel", "addorderreply sit \"Okay!\"")) {
            assertTrue(run(host, "/tlmchat " + command).contains("Unknown or incomplete command"), command);
        }
        assertEquals(replies, Files.readString(REPLIES));
        assertEquals(orders, Files.readString(ORDERS));
        assertTrue(run(host, "/tlmchat help sit").contains("[sit]: "));
    }
}
