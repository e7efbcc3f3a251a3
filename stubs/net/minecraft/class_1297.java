package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's Entity (intermediary class_1297): a named thing with a UUID at a position in a world. */
public class class_1297 {
    private final class_1937 world;
    private final class_2561 name;
    private final UUID uuid;
    public double x, y, z;

    public class_1297(class_1937 world, String name, UUID uuid, double x, double y, double z) {
        this.world = world;
        this.name = class_2561.method_43470(name);
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
        world.entities.add(this);
    }

    /** The bounding box: 0.6 wide and 1.8 high, standing on the position. */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2561 method_5477() {
        return name;
    }

    public MinecraftServer method_5682() {
        return world.server;
    }
}
