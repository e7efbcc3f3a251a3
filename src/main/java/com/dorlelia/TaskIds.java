/*
 * Holds constant identifiers for maid tasks, all in the touhou_little_maid namespace and grouped
 * as idle, combat, farming and misc.
 */
package com.dorlelia;

import net.minecraft.class_2960;

public class TaskIds {
    /**
     * Joins the fixed touhou_little_maid namespace with the given path, so id("farm") yields the
     * identifier touhou_little_maid:farm.
     */
    private static class_2960 id(String path) {
        return new class_2960("touhou_little_maid", path);
    }

    public static final class_2960 IDLE = id("idle");

    // Combat
    public static final class_2960 MELEE_ATTACK = id("attack");
    /**
     * Paths don't always match field names: bow attack uses ranged_attack, and melee above uses
     * the bare path attack.
     */
    public static final class_2960 BOW_ATTACK = id("ranged_attack");
    public static final class_2960 CROSSBOW_ATTACK = id("crossbow_attack");
    public static final class_2960 DANMAKU_ATTACK = id("danmaku_attack");
    public static final class_2960 TRIDENT_ATTACK = id("trident_attack");
    public static final class_2960 GUN_ATTACK = id("gun_attack");

    // Farming
    public static final class_2960 FARM = id("farm");
    public static final class_2960 SUGAR_CANE = id("sugar_cane");
    public static final class_2960 MELON = id("melon");
    public static final class_2960 COCOA = id("cocoa");
    public static final class_2960 HONEY = id("honey");

    // Misc
    public static final class_2960 GRASS = id("grass");
    public static final class_2960 SNOW = id("snow");
    /**
     * Owner feeding uses the bare path feed, kept apart from feed_animal below.
     */
    public static final class_2960 FEED_OWNER = id("feed");
    public static final class_2960 SHEARS = id("shears");
    public static final class_2960 MILK = id("milk");
    public static final class_2960 TORCH = id("torch");
    public static final class_2960 FEED_ANIMAL = id("feed_animal");
    public static final class_2960 EXTINGUISHING = id("extinguishing");
    public static final class_2960 BOARD_GAMES = id("board_games");
    public static final class_2960 FISHING = id("fishing");

}
