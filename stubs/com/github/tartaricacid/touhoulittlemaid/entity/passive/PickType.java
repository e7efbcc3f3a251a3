package com.github.tartaricacid.touhoulittlemaid.entity.passive;

/** Stand-in for the maid mod's PickType: what a maid picks up. */
public enum PickType {
    ALL, ONLY_XP, ONLY_ITEM
}
