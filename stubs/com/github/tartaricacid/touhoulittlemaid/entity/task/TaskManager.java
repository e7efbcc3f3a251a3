package com.github.tartaricacid.touhoulittlemaid.entity.task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;

import net.minecraft.class_2960;

/** Stand-in for the maid mod's TaskManager: the tasks the maid mod registers, by id. */
public final class TaskManager {
    private static final Map<class_2960, IMaidTask> TASKS = new LinkedHashMap<>();

    static {
        for (String path : new String[]{"idle", "attack", "ranged_attack", "crossbow_attack", "danmaku_attack",
                "trident_attack", "farm", "sugar_cane", "melon", "cocoa", "honey", "grass", "snow", "feed", "shears",
                "milk", "torch", "feed_animal", "extinguishing", "board_games", "fishing"}) {
            class_2960 uid = new class_2960("touhou_little_maid", path);
            // Each stub task reports only its id; the maid mod's tasks also define her work.
            TASKS.put(uid, () -> uid);
        }
    }

    public static Optional<IMaidTask> findTask(class_2960 uid) {
        return Optional.ofNullable(TASKS.get(uid));
    }
}
