package com.github.tartaricacid.touhoulittlemaid.api.task;

import net.minecraft.class_2960;

/** Stand-in for the maid mod's IMaidTask: a work a maid can be set to, known by its id. */
@FunctionalInterface
public interface IMaidTask {
    class_2960 getUid();
}
