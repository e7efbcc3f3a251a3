package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's World (intermediary class_1937): the entities in it. */
public class class_1937 {
    final MinecraftServer server;
    final List<class_1297> entities = new ArrayList<>();

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        // Stream.toList gives an unmodifiable list; Minecraft returns a list the caller may
        // change.
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.intersects(e.method_5829()) && predicate.test(e)).toList();
    }
}
