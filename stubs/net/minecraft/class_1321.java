package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's TameableEntity (intermediary class_1321): an entity with an owner that can sit. */
public class class_1321 extends class_1309 {
    public boolean sitting;
    public class_1309 owner;

    public class_1321(class_1937 world, String name, UUID uuid, double x, double y, double z) {
        super(world, name, uuid, x, y, z);
    }

    public void method_6179(boolean sitting) {
        this.sitting = sitting;
    }

    public class_1309 method_35057() {
        return owner;
    }
}
