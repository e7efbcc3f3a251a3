/*
 * Turns a player's chat line into an order for one maid, or into a canned reply. tryExecute
 * normalizes the text and checks it against OrderConfig entries. The first entry that matches has
 * its id looked up in ACTIONS, and that action runs on the maid. If no action is bound to the id,
 * tryReply matches the text against ReplyConfig triggers instead. Actions change the maid's
 * settings, task or schedule, and most then answer through replyByKey. Item orders first search
 * the maid's inventory by reflection and swap the item they find into the main hand.
 */
package com.dorlelia;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.MaidSchedule;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.PickType;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1743;
import net.minecraft.class_1744;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class OrderParser {

    /**
     * Order id to action table; Map.ofEntries throws when the class loads if two entries share an
     * id or any key or action is null, so every id must be unique. The ids must match the ids in
     * OrderConfig, because tryExecute looks actions up by entry.id().
     */
    private static final Map<String, Consumer<EntityMaid>> ACTIONS = Map.ofEntries(

        entry("sit", maid -> {
            maid.method_6179(true);
            replyByKey(maid, "sit");
        }),

        entry("stay", maid -> {
            // Anchors home mode at maid.method_24515() when the order runs; the grounded fallback
            // further down makes the same call.
            maid.getSchedulePos().setHomeModeEnable(maid, maid.method_24515());
            maid.setHomeModeEnable(true);
            replyByKey(maid, "stay");
        }),

        entry("follow", maid -> {
            maid.method_6179(false);
            // Clears the home mode turned on by stay, grounded or go_home, so follow undoes all
            // three.
            maid.setHomeModeEnable(false);
            replyByKey(maid, "follow");
        }),

        entry("gear_up", maid -> switchToOffensiveTask(maid)),

        entry("farm", maid -> {
            setTaskById(maid, TaskIds.FARM);
            replyByKey(maid, "farm");
        }),

        entry("relax", maid -> {
            setTaskById(maid, TaskIds.IDLE);
            // The task is always set to IDLE; only the reply differs, using relax_with_weapon when
            // the main-hand item is a class_1829.
            if (maid.method_6047().method_7909() instanceof class_1829) {
                replyByKey(maid, "relax_with_weapon");
            } else {
                replyByKey(maid, "relax");
            }
        }),

        entry("bow", maid -> {
            // Both class_1753 and class_1744 must be in the inventory before anything changes; if
            // either is missing the maid only replies, and its task and hands stay as they were.
            boolean hasBow = hasMaidItem(maid, class_1753.class);
            if (!hasBow) {
                replyByKey(maid, "no_bow");
            } else {
                boolean hasArrow = hasMaidItem(maid, class_1744.class);
                if (!hasArrow) {
                    replyByKey(maid, "no_arrows");
                } else {
                    // This swaps rather than moves: the found slot receives whatever was in the
                    // main hand, so no item is lost.
                    transferItemToMainHand(maid, class_1753.class);
                    setTaskById(maid, TaskIds.BOW_ATTACK);
                    replyByKey(maid, "bow");
                }
            }
        }),

        entry("sugar_cane", maid -> {
            setTaskById(maid, TaskIds.SUGAR_CANE);
            replyByKey(maid, "sugar_cane");
        }),

        entry("grounded", maid -> {
            // Turns off five config flags; ungrounded turns the same five back on.
            maid.getConfigManager().setOpenDoor(false);
            maid.getConfigManager().setActiveClimbing(false);
            maid.getConfigManager().setSoundFreq(0f);
            maid.getConfigManager().setOpenFenceGate(false);
            maid.getConfigManager().setChatBubbleShow(false);

            // If the level is not a class_3218 at runtime, this cast throws ClassCastException.
            class_3218 level = (class_3218) maid.method_37908();
            MaidHomeStorage storage = MaidHomeStorage.get(level);
            UUID maidId = maid.method_5667();

            // With a stored home the maid is anchored there and replies; without one it is
            // anchored where it stands and stays silent.
            if (storage.hasHome(maidId)) {
                maid.getSchedulePos().setHomeModeEnable(maid, storage.getHome(maidId));
                maid.setHomeModeEnable(true);
                replyByKey(maid, "grounded");
            } else {
                // No home set, stay but no confirmation
                maid.getSchedulePos().setHomeModeEnable(maid, maid.method_24515());
                maid.setHomeModeEnable(true);
            }
        }),

        entry("hush", maid -> {
            
            // Same setting as mute but with its own reply key.
            maid.getConfigManager().setSoundFreq(0f);
            replyByKey(maid, "hush");
        }),

        entry("ungrounded", maid -> {
            maid.getConfigManager().setOpenDoor(true);
            maid.getConfigManager().setActiveClimbing(true);
            // Restores the five flags but leaves home mode alone, so a grounded maid stays
            // anchored until follow.
            maid.getConfigManager().setSoundFreq(1.0f);
            maid.getConfigManager().setOpenFenceGate(true);
            maid.getConfigManager().setChatBubbleShow(true);
            replyByKey(maid, "ungrounded");
        }),

        entry("go_home", maid -> {
            // Unlike grounded, a missing home changes nothing and only sends home_not_found.
            class_3218 level = (class_3218) maid.method_37908();
            MaidHomeStorage storage = MaidHomeStorage.get(level);
            UUID maidId = maid.method_5667();
            if (storage.hasHome(maidId)) {
                maid.getSchedulePos().setHomeModeEnable(maid, storage.getHome(maidId));
                maid.setHomeModeEnable(true);
                replyByKey(maid, "go_home");
            } else {
                replyByKey(maid, "home_not_found");
            }
        }),

        entry("torch", maid -> {
            // Task-only orders reply even when setTaskById finds no task for the id, so the reply
            // is no proof that the task changed.
            setTaskById(maid, TaskIds.TORCH);
            replyByKey(maid, "torch");
        }),

        entry("melon", maid -> {
            setTaskById(maid, TaskIds.MELON);
            replyByKey(maid, "melon");
        }),

        entry("cocoa", maid -> {
            setTaskById(maid, TaskIds.COCOA);
            replyByKey(maid, "cocoa");
        }),

        entry("honey", maid -> {
            setTaskById(maid, TaskIds.HONEY);
            replyByKey(maid, "honey");
        }),

        entry("grass", maid -> {
            setTaskById(maid, TaskIds.GRASS);
            replyByKey(maid, "grass");
        }),

        entry("snow", maid -> {
            setTaskById(maid, TaskIds.SNOW);
            replyByKey(maid, "snow");
        }),

        entry("feed_owner", maid -> {
            setTaskById(maid, TaskIds.FEED_OWNER);
            replyByKey(maid, "feed_owner");
        }),

        entry("shears", maid -> {
            setTaskById(maid, TaskIds.SHEARS);
            replyByKey(maid, "shears");
        }),

        entry("milk", maid -> {
            setTaskById(maid, TaskIds.MILK);
            replyByKey(maid, "milk");
        }),

        entry("feed_animal", maid -> {
            setTaskById(maid, TaskIds.FEED_ANIMAL);
            replyByKey(maid, "feed_animal");
        }),

        entry("extinguish", maid -> {
            setTaskById(maid, TaskIds.EXTINGUISHING);
            replyByKey(maid, "extinguish");
        }),

        entry("board_games", maid -> {
            setTaskById(maid, TaskIds.BOARD_GAMES);
            replyByKey(maid, "board_games");
        }),

        entry("fishing", maid -> {
            setTaskById(maid, TaskIds.FISHING);
            replyByKey(maid, "fishing");
        }),

        entry("sword", maid -> {
            // Sword and axe both switch to MELEE_ATTACK and share the melee reply; only the
            // missing-item reply differs.
            boolean hasSword = hasMaidItem(maid, class_1829.class);
            if (!hasSword) {
                replyByKey(maid, "no_sword");
            } else {
                transferItemToMainHand(maid, class_1829.class);
                setTaskById(maid, TaskIds.MELEE_ATTACK);
                replyByKey(maid, "melee");
            }
        }),

        entry("axe", maid -> {
            boolean hasAxe = hasMaidItem(maid, class_1743.class);
            if (!hasAxe) {
                replyByKey(maid, "no_axe");
            } else {
                transferItemToMainHand(maid, class_1743.class);
                setTaskById(maid, TaskIds.MELEE_ATTACK);
                replyByKey(maid, "melee");
            }
        }),

        entry("crossbow", maid -> {
            boolean hasCrossbow = hasMaidItem(maid, class_1764.class);
            if (!hasCrossbow) {
                replyByKey(maid, "no_crossbow");
            } else {
                // As with bow, class_1744 items must also be present before the swap happens.
                boolean hasArrow = hasMaidItem(maid, class_1744.class);
                if (!hasArrow) {
                    replyByKey(maid, "no_arrows");
                } else {
                    transferItemToMainHand(maid, class_1764.class);
                    setTaskById(maid, TaskIds.CROSSBOW_ATTACK);
                    replyByKey(maid, "crossbow");
                }
            }
        }),

        entry("trident", maid -> {
            boolean hasTrident = hasMaidItem(maid, class_1835.class);
            if (!hasTrident) {
                replyByKey(maid, "no_trident");
            } else {
                transferItemToMainHand(maid, class_1835.class);
                setTaskById(maid, TaskIds.TRIDENT_ATTACK);
                replyByKey(maid, "trident");
            }
        }),

        entry("danmaku", maid -> {
            // Matches items by registry id in the touhou_little_maid namespace instead of by
            // class.
            boolean hasHakurei = hasMaidItemById(maid, new class_2960("touhou_little_maid", "hakurei_gohei"));
            boolean hasSanae = hasMaidItemById(maid, new class_2960("touhou_little_maid", "sanae_gohei"));
            if (!hasHakurei && !hasSanae) {
                replyByKey(maid, "no_danmaku");
            } else {
                // Try to find and equip hakurei first, then sanae
                boolean transferred = transferItemToMainHandById(maid, new class_2960("touhou_little_maid", "hakurei_gohei"));
                // The sanae transfer runs only when the hakurei one fails, so hakurei wins when
                // both are held; the task is set even if this second swap also fails.
                if (!transferred) {
                    transferItemToMainHandById(maid, new class_2960("touhou_little_maid", "sanae_gohei"));
                }
                setTaskById(maid, TaskIds.DANMAKU_ATTACK);
                replyByKey(maid, "danmaku");
            }
        }),

        entry("night_shift", maid -> {
            // Schedule orders replace the whole schedule with one of the three MaidSchedule
            // values.
            maid.setSchedule(MaidSchedule.NIGHT);
            replyByKey(maid, "night_shift");
        }),

        entry("day_shift", maid -> {
            maid.setSchedule(MaidSchedule.DAY);
            replyByKey(maid, "day_shift");
        }),

        entry("full_shift", maid -> {
            maid.setSchedule(MaidSchedule.ALL);
            replyByKey(maid, "full_shift");
        }),

        entry("set_home", maid -> {
            class_3218 level = (class_3218) maid.method_37908();
            MaidHomeStorage storage = MaidHomeStorage.get(level);
            // Overwrites any stored home for this maid id but does not turn on home mode; grounded
            // or go_home applies it later.
            storage.setHome(maid.method_5667(), maid.method_24515());
            
            replyByKey(maid, "set_home");
        }),

        entry("open_door", maid -> {
            maid.getConfigManager().setOpenDoor(true);
            replyByKey(maid, "open_door");
        }),

        entry("close_door", maid -> {
            maid.getConfigManager().setOpenDoor(false);
            replyByKey(maid, "close_door");
        }),

        entry("enable_climbing", maid -> {
            maid.getConfigManager().setActiveClimbing(true);
            replyByKey(maid, "enable_climbing");
        }),

        entry("disable_climbing", maid -> {
            maid.getConfigManager().setActiveClimbing(false);
            replyByKey(maid, "disable_climbing");
        }),

        entry("unmute", maid -> {
            maid.getConfigManager().setSoundFreq(1f);
            replyByKey(maid, "unmute");
        }),

        entry("mute", maid -> {
            maid.getConfigManager().setSoundFreq(0f);
            replyByKey(maid, "mute");
        }),

        entry("open_gate", maid -> {
            maid.getConfigManager().setOpenFenceGate(true);
            replyByKey(maid, "open_gate");
        }),

        entry("close_gate", maid -> {
            maid.getConfigManager().setOpenFenceGate(false);
            replyByKey(maid, "close_gate");
        }),

        entry("show_bubble", maid -> {
            maid.getConfigManager().setChatBubbleShow(true);
            replyByKey(maid, "show_bubble");
        }),

        entry("hide_bubble", maid -> {
            maid.getConfigManager().setChatBubbleShow(false);
            replyByKey(maid, "hide_bubble");
        }),

        entry("ride", maid -> {
            maid.setRideable(true);
            replyByKey(maid, "ride");
        }),

        entry("no_ride", maid -> {
            maid.setRideable(false);
            replyByKey(maid, "no_ride");
        }),

        entry("rude", maid -> {
            // Lowers favorability by 10 and floors it at 0, e.g. 25 becomes 15 and 7 becomes 0.
            maid.setFavorability(maid.getFavorability()-10<0?0:maid.getFavorability()-10);
            replyByKey(maid, "rude");
            // Sent to the owner 800 ms later, after the maid's own reply at 600 ms.
            ResponseUtil.sendToServerChatDelayed((class_3222) maid.method_35057(), maid.method_5477().getString() + "'s faverability decreased", 800);
        }),

        entry("pickup", maid -> {
            maid.setPickup(true);
            replyByKey(maid, "pickup");
        }),

        entry("no_pickup", maid -> {
            maid.setPickup(false);
            replyByKey(maid, "no_pickup");
        }),

        entry("pickup_all", maid -> {
            // The pickup type says what is collected, while setPickup switches collecting on and
            // off; the two settings are separate.
            maid.getConfigManager().setPickupType(PickType.ALL);
            replyByKey(maid, "pickup_all");
        }),

        entry("pickup_xp", maid -> {
            maid.getConfigManager().setPickupType(PickType.ONLY_XP);
            replyByKey(maid, "pickup_xp");
        }),

        entry("pickup_item", maid -> {
            maid.getConfigManager().setPickupType(PickType.ONLY_ITEM);
            replyByKey(maid, "pickup_item");
        })
        
    );

    /**
     * Shortens the table entries; Map.entry rejects null keys and values.
     */
    private static Map.Entry<String, Consumer<EntityMaid>> entry(String id, Consumer<EntityMaid> action) {
        return Map.entry(id, action);
    }

    /**
     * Replies go to the result of maid.method_35057() cast to class_3222, 600 ms after the order.
     */
    private static void maidReply(EntityMaid maid, String responses) {
        ResponseUtil.sendToChatDelayed((class_3222) maid.method_35057(), maid, responses, 600L);
    }

    /**
     * The key is matched exactly against trimmed trigger tokens; a key with no reply entry makes
     * the maid stay silent without error.
     */
    private static void replyByKey(EntityMaid maid, String key) {
        String responses = ReplyConfig.getByKey(key);
        if (responses != null) {
            maidReply(maid, responses);
        }
    }

    /**
     * Reflection resolves getAvailableInv(false), getSlots and getStackInSlot on the runtime
     * classes; any lookup or invoke failure is swallowed and read as not found.
     */
    private static boolean hasMaidItemById(EntityMaid maid, class_2960 itemId) {
        try {
            Object inv = maid.getClass().getMethod("getAvailableInv", boolean.class).invoke(maid, false);
            int slots = (int) inv.getClass().getMethod("getSlots").invoke(inv);
            Method getStack = inv.getClass().getMethod("getStackInSlot", int.class);
            for (int i = 0; i < slots; i++) {
                class_1799 stack = (class_1799) getStack.invoke(inv, i);
                if (stack.method_7960()) continue;
                // Compares registry ids, so an item counts only when both namespace and path equal
                // itemId.
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                if (itemId.equals(id)) return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Returns true only after a swap; false means no matching slot or a reflection failure, and
     * callers such as danmaku use it to try another item.
     */
    private static boolean transferItemToMainHandById(EntityMaid maid, class_2960 itemId) {
        try {
            Object inv = maid.getClass().getMethod("getAvailableInv", boolean.class).invoke(maid, false);
            int slots = (int) inv.getClass().getMethod("getSlots").invoke(inv);
            Method getStack = inv.getClass().getMethod("getStackInSlot", int.class);
            Method setStack = inv.getClass().getMethod("setStackInSlot", int.class, class_1799.class);
            for (int i = 0; i < slots; i++) {
                class_1799 stack = (class_1799) getStack.invoke(inv, i);
                if (stack.method_7960()) continue;
                class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
                if (itemId.equals(id)) {
                    // The slot is written before the hand changes, so the old main-hand stack goes
                    // into the slot the new item came from.
                    setStack.invoke(inv, i, maid.method_6047());
                    maid.method_6122(class_1268.field_5808, stack);
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    public static boolean tryExecute(EntityMaid maid, String message) {
        // Returns true when any OrderConfig entry matches, even when no action is bound, so the
        // caller knows the message was handled.
        String command = message.trim().toLowerCase();
        for (OrderConfig.Entry entry : OrderConfig.get()) {
            // Entries are tested in config order and the first match wins; later entries that
            // would also match never run.
            if (entry.matches(command)) {
                Consumer<EntityMaid> action = ACTIONS.get(entry.id());
                if (action != null) {
                    action.accept(maid);
                } else {
                    // No action bound to this order, just send reply
                    tryReply(maid, message);
                }
                // The fallback's own result is ignored, so the method still returns true when no
                // reply trigger matches either.
                return true;
            }
        }
        return false;
    }

    public static boolean tryReply(EntityMaid maid, String message) {
        // Spaces are removed on both sides, so "Good  Morning" matches the trigger "good morning";
        // trigger tokens are not lowercased, so a trigger with capitals never matches.
        String command = message.trim().toLowerCase().replace(" ", "");
        for (ReplyConfig.Entry entry : ReplyConfig.get()) {
            boolean matches = Arrays.stream(entry.triggers().split("\\|"))
                .map(String::trim)
                .map(t -> t.replace(" ", ""))
                .anyMatch(command::equals);
            if (matches) {
                maidReply(maid, entry.replies());
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by class with isInstance, so subclasses of itemClass count; empty stacks are skipped
     * first.
     */
    private static boolean hasMaidItem(EntityMaid maid, Class<?> itemClass) {
        try {
            Object inv = maid.getClass().getMethod("getAvailableInv", boolean.class).invoke(maid, false);
            int slots = (int) inv.getClass().getMethod("getSlots").invoke(inv);
            Method getStack = inv.getClass().getMethod("getStackInSlot", int.class);
            for (int i = 0; i < slots; i++) {
                class_1799 stack = (class_1799) getStack.invoke(inv, i);
                if (!stack.method_7960() && itemClass.isInstance(stack.method_7909())) return true;
            }
        } catch (Exception e) {
            // inventory check failed, assume they don't have it
        }
        return false;
    }

    /**
     * Moves the first matching stack by slot index into the main hand; the same reflection
     * failures give false.
     */
    private static boolean transferItemToMainHand(EntityMaid maid, Class<?> itemClass) {
        try {
            Object inv = maid.getClass().getMethod("getAvailableInv", boolean.class).invoke(maid, false);
            int slots = (int) inv.getClass().getMethod("getSlots").invoke(inv);
            Method getStack = inv.getClass().getMethod("getStackInSlot", int.class);
            Method setStack = inv.getClass().getMethod("setStackInSlot", int.class, class_1799.class);
            for (int i = 0; i < slots; i++) {
                class_1799 stack = (class_1799) getStack.invoke(inv, i);
                if (!stack.method_7960() && itemClass.isInstance(stack.method_7909())) {
                    setStack.invoke(inv, i, maid.method_6047());
                    maid.method_6122(class_1268.field_5808, stack);
                    return true;
                }
            }
        } catch (Exception e) {
            // inventory transfer failed
        }
        return false;
    }
    
    /**
     * Picks the attack task from the item already in the main hand and never moves any item.
     */
    private static void switchToOffensiveTask(EntityMaid maid) {
        class_1799 mainHand = maid.method_6047();
        class_2960 itemId = class_7923.field_41178.method_10221(mainHand.method_7909());

        if (mainHand.method_7909() instanceof class_1753) {
            setTaskById(maid, TaskIds.BOW_ATTACK);
            // The BOW_ATTACK task is set even without class_1744 items; only the reply warns about
            // it.
            if (!hasMaidItem(maid, class_1744.class)) {
                replyByKey(maid, "no_arrows");
            } else {
                replyByKey(maid, "bow");
            }
        } else if (mainHand.method_7909() instanceof class_1764) {
            setTaskById(maid, TaskIds.CROSSBOW_ATTACK);
            replyByKey(maid, "crossbow");
        } else if (mainHand.method_7909() instanceof class_1835) {
            setTaskById(maid, TaskIds.TRIDENT_ATTACK);
            replyByKey(maid, "trident");
        } else if (isGohei(itemId)) {
            setTaskById(maid, TaskIds.DANMAKU_ATTACK);
            replyByKey(maid, "danmaku");
        } else {
            // Any other item, including an empty hand, falls back to MELEE_ATTACK.
            setTaskById(maid, TaskIds.MELEE_ATTACK);
            replyByKey(maid, "melee");
        }
    }

    /**
     * Recognises the same two ids the danmaku order searches for; a null id gives false.
     */
    private static boolean isGohei(class_2960 itemId) {
        return itemId != null 
            && itemId.method_12836().equals("touhou_little_maid")
            && (itemId.method_12832().equals("hakurei_gohei") 
            || itemId.method_12832().equals("sanae_gohei"));
    }

    /**
     * An id that TaskManager does not know leaves the current task unchanged.
     */
    private static void setTaskById(EntityMaid maid, class_2960 uid) {
        Optional<IMaidTask> task = TaskManager.findTask(uid);
        task.ifPresent(maid::setTask);
    }
}
