/*
 * Sends maid replies to a player, choosing one option at random from a '|'-separated list. The
 * delayed sends run on a single background scheduler thread. sendToChatDelayed fixes the text when
 * it is called and, once the delay is over, hands the actual send to player.method_5682().execute.
 */
package com.dorlelia;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ResponseUtil {

    private static final Random RANDOM = new Random();
    /**
     * A single thread runs delayed replies one at a time, in order of their due time.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    /**
     * Options are trimmed after the split, e.g. "Hi | Hello" gives "Hi" or "Hello" with equal
     * chance; an input with no '|' always returns itself trimmed.
     */
    public static String pickRandom(String responses) {
        String[] options = responses.split("\\|");
        return options[RANDOM.nextInt(options.length)].trim();
    }

    public static void sendToChat(class_3222 player, String responses) {
        player.method_43496(class_2561.method_43470(pickRandom(responses)));
    }

    /**
     * The option is picked when the task runs, and the send happens on the scheduler thread
     * itself; any exception is caught and logged to stderr.
     */
    public static void sendToServerChatDelayed(class_3222 player, String responses, long delayMillis) {
        SCHEDULER.schedule(() -> {
            try {
                player.method_43496(class_2561.method_43470(pickRandom(responses)));
            } catch (Exception e) {
                System.err.println("player disconnected before reply");
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void sendToChatDelayed(class_3222 player, class_1309 maid, String responses, long delayMillis) {
        // Text and name are captured now, so later renaming the maid does not change a reply
        // already queued.
        String message = pickRandom(responses);
        String name = maid.method_5477().getString();

        SCHEDULER.schedule(() -> {
            try {
                // The send runs inside the runnable passed to player.method_5682().execute; the
                // catch here covers only the hand-off, not an exception thrown during the send.
                player.method_5682().execute(() -> {
                    player.method_43496(class_2561.method_43470("<" + name + "> " + message));
                });
            } catch (Exception e) {
                System.err.println("player disconnected before reply");
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

}
