/*
 * Keeps a table from maid UUID to a class_2338 position inside the level's saved-data storage
 * under ID. get() returns the stored instance, created empty through the constructor or rebuilt by
 * load() from the tag that method_75 writes. Changes must go through setHome, which flags the data
 * for saving.
 */
package com.dorlelia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_3218;

public class MaidHomeStorage extends class_18 {

    private static final String ID = "tlmchatinteractions_maid_homes";

    // mappa maidUUID → BlockPos
    private final Map<UUID, class_2338> homes = new HashMap<>();

    /**
     * The storage returns the instance kept under ID, using MaidHomeStorage::new when nothing is
     * stored yet and load when a stored tag exists.
     */
    public static MaidHomeStorage get(class_3218 level) {
        class_26 storage = level.method_17983();
        return storage.method_17924(
                MaidHomeStorage::load,
                MaidHomeStorage::new,
                ID
        );
    }

    public void setHome(UUID maidId, class_2338 pos) {
        // A second call with the same UUID replaces the earlier position.
        homes.put(maidId, pos);
        method_80(); // segna come sporco → verrà salvato su disco
    }

    public class_2338 getHome(UUID maidId) {
        // Returns null for a maid with no stored position; hasHome answers the same question
        // without returning the value.
        return homes.get(maidId);
    }

    public boolean hasHome(UUID maidId) {
        return homes.containsKey(maidId);
    }

    // ─── SERIALIZZAZIONE ─────────────────────────────────────

    public static MaidHomeStorage load(class_2487 tag) {
        MaidHomeStorage data = new MaidHomeStorage();
        // Each list element holds a 'maid' UUID plus integers 'x', 'y' and 'z'; these keys must
        // match what method_75 writes, or stored positions are lost on reload.
        class_2499 list = tag.method_10554("homes", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            UUID id = entry.method_25926("maid");
            class_2338 pos = new class_2338(
                    entry.method_10550("x"),
                    entry.method_10550("y"),
                    entry.method_10550("z")
            );
            // If a UUID appears twice in the list, the position read last is the one kept.
            data.homes.put(id, pos);
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, class_2338> entry : homes.entrySet()) {
            class_2487 e = new class_2487();
            e.method_25927("maid", entry.getKey());
            e.method_10569("x", entry.getValue().method_10263());
            e.method_10569("y", entry.getValue().method_10264());
            e.method_10569("z", entry.getValue().method_10260());
            list.add(e);
        }
        tag.method_10566("homes", list);
        return tag;
    }
}
