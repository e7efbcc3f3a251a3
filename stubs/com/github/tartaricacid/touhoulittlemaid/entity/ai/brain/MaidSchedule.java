package com.github.tartaricacid.touhoulittlemaid.entity.ai.brain;

/** Stand-in for the maid mod's MaidSchedule: when a maid works. */
public enum MaidSchedule {
    DAY, NIGHT, ALL
}
