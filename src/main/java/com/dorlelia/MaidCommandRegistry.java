/*
 * Registers the /tlmchat command tree, whose subcommands read and edit two shared stores:
 * ReplyConfig for chat replies and OrderConfig for order triggers and descriptions. Write
 * subcommands build or merge '|'-separated strings and pass them to the configs, which persist
 * them. Read subcommands look up an order id, print its triggers or description, and return 0 with
 * an error when the lookup gives null. Every id argument suggests completions from
 * OrderConfig.get(), so tab-completing an id is already enough to load the order file.
 */
package com.dorlelia;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;

/**
 * Holds no state; register() only subscribes a callback, and the tree below is built each time
 * CommandRegistrationCallback.EVENT fires with a dispatcher.
 */
public class MaidCommandRegistry {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {

            // Only addreply, addorder and addorderreply carry the method_9259(2) requirement;
            // triggers, help and setup have none. Brigadier string() arguments accept a quoted
            // phrase with spaces, while word() ids end at the first space, so multi-word triggers
            // or replies must be typed in quotes.
            dispatcher.register(class_2170.method_9247("tlmchat")

                    .then(class_2170.method_9247("addreply").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("triggers", StringArgumentType.string())
                                    .then(class_2170.method_9244("replies", StringArgumentType.string())
                                            .executes(ctx -> {
                                                // Both strings are taken exactly as typed; any '|'
                                                // separators inside them are not split here.
                                                String triggers = StringArgumentType.getString(ctx, "triggers");
                                                String replies  = StringArgumentType.getString(ctx, "replies");
                                                // A fresh Entry is built from the two strings and
                                                // storage is left entirely to ReplyConfig.addEntry.
                                                ReplyConfig.addEntry(new ReplyConfig.Entry(triggers, replies));
                                                ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                        "Reply added."), false);
                                                // Returning 1 reports one successful execution to
                                                // Brigadier.
                                                return 1;
                                            })
                                    )
                            )
                    )

                    .then(class_2170.method_9247("addorder").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("id", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(
                                            OrderConfig.get().stream().map(OrderConfig.Entry::id).toList(), builder))
                                    .then(class_2170.method_9244("triggers", StringArgumentType.string())
                                            .executes(ctx -> {
                                                String id       = StringArgumentType.getString(ctx, "id");
                                                String triggers = StringArgumentType.getString(ctx, "triggers");
                                                // addTrigger appends with '|' to the triggers
                                                // already stored for this id, or creates a new order
                                                // with an empty description when the id is unknown.
                                                // Example: stored 'sit down' plus 'take a seat'
                                                // becomes 'sit down|take a seat'.
                                                OrderConfig.addTrigger(id, triggers);
                                                // The same confirmation is sent whether the id
                                                // already existed or was just created.
                                                ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                        "Trigger added to: " + id), false);
                                                return 1;
                                            })
                                    )
                            )
                    )

                    .then(class_2170.method_9247("triggers")
                            .then(class_2170.method_9244("id", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(
                                            OrderConfig.get().stream().map(OrderConfig.Entry::id).toList(), builder))
                                    .executes(ctx -> {
                                        String id       = StringArgumentType.getString(ctx, "id");
                                        // Null means no order has this id; an order whose triggers
                                        // string is empty is still found and printed.
                                        String triggers = OrderConfig.getTriggersById(id);
                                        if (triggers == null) {
                                            ctx.getSource().method_9213(class_2561.method_43470(
                                                    "Unknown order: " + id));
                                            // Returning 0 marks the command as failed once the
                                            // error text has been sent.
                                            return 0;
                                        }
                                        // mostra i trigger separati da virgola per leggibilità
                                        String formatted = triggers.replace("|", ", ");
                                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                "[" + id + "] triggers: " + formatted), false);
                                        return 1;
                                    })
                            )
                    )

                    .then(class_2170.method_9247("help")
                            .then(class_2170.method_9244("id", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(
                                            OrderConfig.get().stream().map(OrderConfig.Entry::id).toList(), builder))
                                    .executes(ctx -> {
                                        String id   = StringArgumentType.getString(ctx, "id");
                                        // Orders created by addorder with a new id get an empty
                                        // description, so they print '[id]: ' here rather than the
                                        // unknown-order error.
                                        String desc = OrderConfig.getDescriptionById(id);
                                        if (desc == null) {
                                            ctx.getSource().method_9213(class_2561.method_43470(
                                                    "Unknown order: " + id));
                                            return 0;
                                        }
                                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                "[" + id + "]: " + desc), false);
                                        return 1;
                                    })
                            )
                    )

                    .then(class_2170.method_9247("setup")
                    .executes(ctx -> {
                        // Setup has no requirement and changes no state; it only sends the fixed
                        // lines below to whoever runs it.
                        var source = ctx.getSource();

                        source.method_9226(() -> class_2561.method_43470(
                                "=== Chatty Maids Setup ==="), false);
                        // Messages with empty text act as blank spacer lines between sections.
                        source.method_9226(() -> class_2561.method_43470(""), false);

                        source.method_9226(() -> class_2561.method_43470(
                                "NOTE:"), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "disable the maid's ai chat for the best experince"), false);
                        source.method_9226(() -> class_2561.method_43470(""), false);

                        source.method_9226(() -> class_2561.method_43470(
                                "COMMANDS:"), false);
                        source.method_9226(() -> class_2561.method_43470(""), false);

                        source.method_9226(() -> class_2561.method_43470(
                                ">> Replies (/tlmchat addreply)"), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "Teaches the maid to respond to messages."), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "Usage: /tlmchat addreply \"triggers\" \"replies\""), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "Example: /tlmchat addreply \"ping\" \"ping!\""), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "The maid picks ONE random reply each time."), false);
                        source.method_9226(() -> class_2561.method_43470(""), false);

                        source.method_9226(() -> class_2561.method_43470(
                                ">> Triggers (/tlmchat addorder)"), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "Adds new ways to activate an existing order."), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "Usage: /tlmchat addorder <order_id> \"new|triggers\""), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "Example: /tlmchat addorder sit \"sit down|take a seat\""), false);
                        source.method_9226(() -> class_2561.method_43470(""), false);

                        source.method_9226(() -> class_2561.method_43470(
                                ">> The | separator"), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "Use | (shift+\\) to separate multiple triggers or replies."), false);
                        // This matches OrderConfig.Entry.matches, which splits only on '|', so a
                        // comma stays inside a single trigger.
                        source.method_9226(() -> class_2561.method_43470(
                                "DO NOT use commas — they are treated as part of the text."), false);
                        source.method_9226(() -> class_2561.method_43470(""), false);

                        source.method_9226(() -> class_2561.method_43470(
                                ">> Other commands"), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "/tlmchat triggers <id> — shows triggers of an order"), false);
                        source.method_9226(() -> class_2561.method_43470(
                                "/tlmchat help <id> — describes what an order does"), false);
                        // addorderreply is attached after setup in the same chain and is the only
                        // write command not described in the sections above.
                        source.method_9226(() -> class_2561.method_43470(
                                "/tlmchat addorderreply <id> \"replies\" — adds a reaction for an order"), false);

                        return 1;
                    })
            )

                    .then(class_2170.method_9247("addorderreply").requires(source -> source.method_9259(2))
                            .then(class_2170.method_9244("id", StringArgumentType.word())
                                    .suggests((ctx, builder) -> class_2172.method_9265(
                                            OrderConfig.get().stream().map(OrderConfig.Entry::id).toList(), builder))
                                    .then(class_2170.method_9244("replies", StringArgumentType.string())
                                            .executes(ctx -> {
                                                // A reply entry for an order uses the order id
                                                // itself as its triggers string, so the lookup below
                                                // tests the whole string for equality and does not
                                                // split on '|'.
                                                String id       = StringArgumentType.getString(ctx, "id");
                                                String replies  = StringArgumentType.getString(ctx, "replies");

                                                // se esiste già una entry per questo id, aggiungi le risposte
                                                boolean exists = ReplyConfig.get().stream().anyMatch(r -> r.triggers().equals(id));
                                                // The merge path saves explicitly through
                                                // ReplyConfig.save(); the new-entry path leaves
                                                // storing to addEntry.
                                                if (exists) {
                                                    // trova e aggiorna
                                                    for (ReplyConfig.Entry e : ReplyConfig.get()) {
                                                        if (e.triggers().equals(id)) {
                                                            // Example: existing replies 'Yes!' plus new 'On it'
                                                            // give 'Yes!|On it', while the id stays as the
                                                            // triggers.
                                                            String merged = e.replies() + "|" + replies;
                                                            // Entry is a record, so the list slot is replaced
                                                            // with a new one; indexOf locates the first entry
                                                            // equal to e, which holds the same content as the
                                                            // entry just matched.
                                                            ReplyConfig.get().set(
                                                                    ReplyConfig.get().indexOf(e),
                                                                    new ReplyConfig.Entry(id, merged)
                                                            );
                                                            ReplyConfig.save();
                                                            // Stops at the first match, so only one entry
                                                            // receives the new replies even if several share
                                                            // this id.
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    // No reply entry uses this id yet, so a new one is
                                                    // created with the replies string as given.
                                                    ReplyConfig.addEntry(new ReplyConfig.Entry(id, replies));
                                                }

                                                // The id is never checked against OrderConfig, so
                                                // this message is sent even for an id that names no
                                                // order.
                                                ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                        "Reply added to order: " + id), false);
                                                return 1;
                                            })
                                    )
                            )
                    )
            );
        });
    }
}
