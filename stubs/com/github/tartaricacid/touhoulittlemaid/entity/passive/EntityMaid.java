/*
 * Keeps every setting in a public field that its setters write and tests read directly; in the
 * maid mod these values sit behind the maid's synced entity data and accessors.
 */
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import java.util.Arrays;
import java.util.UUID;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.MaidSchedule;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;

import net.minecraft.class_1321;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;

/** Stand-in for the maid mod's EntityMaid: a tameable maid that keeps what its setters set. */
public class EntityMaid extends class_1321 {
    public final SchedulePos schedulePos = new SchedulePos();
    public final MaidConfigManager configManager = new MaidConfigManager();
    public final Inventory inventory = new Inventory(15);
    public IMaidTask task = TaskManager.findTask(new class_2960("touhou_little_maid", "idle")).orElseThrow();
    public MaidSchedule schedule = MaidSchedule.DAY;
    public boolean homeModeEnable;
    public boolean rideable = true;
    public boolean pickup = true;
    public int favorability;

    public EntityMaid(class_1937 world, String name, UUID uuid, double x, double y, double z) {
        super(world, name, uuid, x, y, z);
    }

    public SchedulePos getSchedulePos() {
        return schedulePos;
    }

    public void setHomeModeEnable(boolean homeModeEnable) {
        this.homeModeEnable = homeModeEnable;
    }

    public MaidConfigManager getConfigManager() {
        return configManager;
    }

    public void setTask(IMaidTask task) {
        this.task = task;
    }

    public void setSchedule(MaidSchedule schedule) {
        this.schedule = schedule;
    }

    public void setRideable(boolean rideable) {
        this.rideable = rideable;
    }

    public int getFavorability() {
        return favorability;
    }

    public void setFavorability(int favorability) {
        this.favorability = favorability;
    }

    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }

    /** The maid's backpack; the flag (whether the hands count too) is not used here. */
    public Inventory getAvailableInv(boolean withHands) {
        return inventory;
    }

    /** Where the maid keeps to in home mode. */
    public static class SchedulePos {
        public class_2338 home;

        public void setHomeModeEnable(EntityMaid maid, class_2338 pos) {
            home = pos;
        }
    }

    public static class MaidConfigManager {
        public boolean openDoor = true, activeClimbing = true, openFenceGate = true, chatBubbleShow = true;
        public float soundFreq = 1f;
        public PickType pickupType = PickType.ALL;

        public void setOpenDoor(boolean openDoor) {
            this.openDoor = openDoor;
        }

        public void setActiveClimbing(boolean activeClimbing) {
            this.activeClimbing = activeClimbing;
        }

        public void setSoundFreq(float soundFreq) {
            this.soundFreq = soundFreq;
        }

        public void setOpenFenceGate(boolean openFenceGate) {
            this.openFenceGate = openFenceGate;
        }

        public void setChatBubbleShow(boolean chatBubbleShow) {
            this.chatBubbleShow = chatBubbleShow;
        }

        public void setPickupType(PickType pickupType) {
            this.pickupType = pickupType;
        }
    }

    public static class Inventory {
        private final class_1799[] stacks;

        Inventory(int slots) {
            stacks = new class_1799[slots];
            Arrays.fill(stacks, class_1799.field_8037);
        }

        public int getSlots() {
            return stacks.length;
        }

        public class_1799 getStackInSlot(int slot) {
            return stacks[slot];
        }

        public void setStackInSlot(int slot, class_1799 stack) {
            stacks[slot] = stack;
        }
    }
}
