package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's Registries (intermediary class_7923): the item registry, with the items the example hands out. */
public final class class_7923 {
    public static final Registry<class_1792> field_41178 = new Registry<>();

    static {
        field_41178.register(new class_2960("minecraft", "bow"), new class_1753());
        field_41178.register(new class_2960("minecraft", "arrow"), new class_1744());
        field_41178.register(new class_2960("minecraft", "iron_sword"), new class_1829());
        field_41178.register(new class_2960("minecraft", "iron_axe"), new class_1743());
        field_41178.register(new class_2960("minecraft", "crossbow"), new class_1764());
        field_41178.register(new class_2960("minecraft", "trident"), new class_1835());
        // The maid mod registers its own items in the game.
        field_41178.register(new class_2960("touhou_little_maid", "hakurei_gohei"), new class_1792());
        field_41178.register(new class_2960("touhou_little_maid", "sanae_gohei"), new class_1792());
    }

    public static class Registry<T> {
        public final Map<class_2960, T> entries = new LinkedHashMap<>();

        public void register(class_2960 id, T value) {
            entries.put(id, value);
        }

        /** The id of a registered value, or null. */
        public class_2960 method_10221(T value) {
            return entries.entrySet().stream().filter(e -> e.getValue() == value)
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
