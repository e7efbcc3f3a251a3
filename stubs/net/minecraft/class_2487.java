package net.minecraft;

import java.util.HashMap;
import java.util.UUID;

/** Stand-in for Minecraft's NbtCompound (intermediary class_2487): named values. */
public class class_2487 extends HashMap<String, Object> {
    /** The list under the key; the type (10 for compounds) is not checked here. */
    public class_2499 method_10554(String key, int type) {
        return get(key) instanceof class_2499 list ? list : new class_2499();
    }

    public void method_10566(String key, Object element) {
        put(key, element);
    }

    public void method_10569(String key, int value) {
        put(key, value);
    }

    public int method_10550(String key) {
        return get(key) instanceof Integer value ? value : 0;
    }

    public void method_25927(String key, UUID value) {
        put(key, value);
    }

    public UUID method_25926(String key) {
        return (UUID) get(key);
    }
}
