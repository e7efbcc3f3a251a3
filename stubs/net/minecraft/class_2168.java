package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): a player running a command. */
public record class_2168(class_3222 player) {
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        player.method_43496(feedback.get());
    }

    /** Whether the player has at least this permission level. */
    public boolean method_9259(int level) {
        return player.permissionLevel >= level;
    }

    public void method_9213(class_2561 message) {
        player.method_43496(message);
    }
}
