package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld (intermediary class_3218): a world with saved data in a folder. */
public class class_3218 extends class_1937 {
    private final class_26 stateManager;

    public class_3218(MinecraftServer server, Path dataDir) {
        super(server);
        stateManager = new class_26(dataDir);
    }

    public class_26 method_17983() {
        return stateManager;
    }
}
