package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): its chat is standard output. */
public class class_3222 extends class_1309 {
    /** The permission level the server gives this player: 0 for a player, 2 and up for an operator. */
    public int permissionLevel;

    public class_3222(class_1937 world, String name, UUID uuid, double x, double y, double z) {
        super(world, name, uuid, x, y, z);
    }

    public void method_43496(class_2561 message) {
        System.out.println(message.getString());
    }
}
