/*
 * Drives the mod's chat handling end to end: each test starts a world with Game.start, feeds
 * player lines through host.handle or Game.play, then checks the maid's fields and the chat text.
 * Replies are checked by key through Game.assertReplied, which accepts any of the key's
 * |-separated replies after "<Sakuya> ". Tests that call handle several times and then play once
 * collect every delayed reply in a single chat read, because play runs the server for a second and
 * then empties the captured output.
 */
package com.dorlelia;

import static com.dorlelia.Game.assertReplied;
import static com.dorlelia.Game.play;
import static com.dorlelia.Game.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.MaidSchedule;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.PickType;

import example.ExampleHost;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_7471;
import net.minecraft.class_7923;

/** The chat orders and replies, through the listener the mod registers at onInitialize(). */
class ChatOrdersTest {

    /**
     * Reduces the maid's current task uid to the short string the tests compare, such as "idle"
     * for the default task or "farm".
     */
    private static String task(ExampleHost host) {
        return host.maid.task.getUid().method_12832();
    }

    private static String held(ExampleHost host) {
        return id(host.maid.method_6047());
    }

    /**
     * Turns a stack into the short item name the tests compare, so the "sword" given to start
     * reads back as "iron_sword".
     */
    private static String id(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
    }

    @Test
    void theLoadedModRunsPostureOrdersSitStayAndFollow() throws Exception {
        ExampleHost host = start();
        String chat = play(host, "sit");
        assertTrue(host.maid.sitting);
        // The player's own line comes first in the chat, so the order is echoed before her reply
        // rather than replacing it.
        assertTrue(chat.startsWith("<Player> sit"), chat);
        assertReplied(chat, "sit");

        // Home is her block position: x 5.5 is stored as block 5, with y and z kept at 64 and 0.
        host.maid.x = 5.5;
        // Mixed case and a trailing space still match the stay trigger.
        assertReplied(play(host, "Stay Here "), "stay");
        assertTrue(host.maid.homeModeEnable);
        assertEquals(new class_2338(5, 64, 0), host.maid.schedulePos.home);

        // Follow undoes both sitting and home mode in one order.
        assertReplied(play(host, "follow"), "follow");
        assertFalse(host.maid.sitting);
        assertFalse(host.maid.homeModeEnable);
    }

    @Test
    void workOrdersSetTheirTasks() throws Exception {
        // She starts holding a sword, which is why relax inside the loop answers
        // relax_with_weapon.
        ExampleHost host = start("sword");
        // Maps each spoken order to the task path it must set; several differ from the words, as
        // "feed me" gives feed and "relax" gives idle. Map.ofEntries has no fixed iteration order,
        // so each task is checked right after its own order.
        Map<String, String> tasks = Map.ofEntries(Map.entry("farm", "farm"), Map.entry("sugar cane", "sugar_cane"),
                Map.entry("torch", "torch"), Map.entry("melon", "melon"), Map.entry("cocoa", "cocoa"),
                Map.entry("honey", "honey"), Map.entry("grass", "grass"), Map.entry("snow", "snow"),
                Map.entry("feed me", "feed"), Map.entry("shear", "shears"), Map.entry("milk", "milk"),
                Map.entry("feed animals", "feed_animal"), Map.entry("extinguish", "extinguishing"),
                Map.entry("board games", "board_games"), Map.entry("fish", "fishing"), Map.entry("relax", "idle"));
        for (Map.Entry<String, String> order : tasks.entrySet()) {
            host.handle(order.getKey());
            assertEquals(order.getValue(), task(host), order.getKey());
        }
        // One play after all the handle calls gathers every reply, each under a reply key that may
        // differ from the task again, such as feed_owner or relax_with_weapon.
        String chat = play(host);
        for (String key : List.of("farm", "sugar_cane", "torch", "melon", "cocoa", "honey", "grass", "snow",
                "feed_owner", "shears", "milk", "feed_animal", "extinguish", "board_games", "fishing", "relax_with_weapon")) {
            assertReplied(chat, key);
        }
        // With her hand changed here, relax answers with the plain relax key instead of
        // relax_with_weapon.
        host.maid.method_6122(class_1268.field_5808, class_1799.field_8037);
        assertReplied(play(host, "relax"), "relax");
    }

    @Test
    void weaponOrdersTakeTheWeaponAndGearUpFollowsTheHeldOne() throws Exception {
        // The first item goes to her hand and the rest to her backpack, from which the weapon
        // orders take what they need.
        ExampleHost host = start("hakurei_gohei", "sword", "bow", "arrow", "axe", "crossbow", "trident");
        // Each row holds the order, the task path it sets, the item she must then hold and the
        // reply key.
        List<List<String>> weapons = List.of(List.of("sword", "attack", "iron_sword", "melee"),
                List.of("bow", "ranged_attack", "bow", "bow"), List.of("axe", "attack", "iron_axe", "melee"),
                List.of("crossbow", "crossbow_attack", "crossbow", "crossbow"),
                List.of("trident", "trident_attack", "trident", "trident"),
                List.of("danmaku", "danmaku_attack", "hakurei_gohei", "danmaku"));
        for (List<String> weapon : weapons) {
            String chat = play(host, weapon.get(0));
            assertEquals(weapon.get(1), task(host), weapon.get(0));
            assertEquals(weapon.get(2), held(host));
            assertReplied(chat, weapon.get(3));
            // Relax sets the idle task but leaves the weapon in her hand, so gear up must choose
            // the same attack task again from what she holds.
            host.handle("relax");
            assertReplied(play(host, "gear up"), weapon.get(3));
            assertEquals(weapon.get(1), task(host), "gear up with " + weapon.get(2));
        }
    }

    @Test
    void aMissingWeaponOrArrowChangesNothing() throws Exception {
        ExampleHost host = start("sword", "bow", "crossbow");
        // The bow is there but no arrow was given, so it answers no_arrows; axe, trident and gohei
        // are absent and answer their own keys.
        String chat = play(host, "bow", "crossbow", "axe", "trident", "danmaku");
        for (String key : List.of("no_arrows", "no_axe", "no_trident", "no_danmaku")) assertReplied(chat, key);
        // A refused order leaves the task idle, the sword in hand and the bow still in backpack
        // slot 0.
        assertEquals("idle", task(host));
        assertEquals("iron_sword", held(host));
        assertEquals("bow", id(host.maid.getAvailableInv(false).getStackInSlot(0)));

        ExampleHost empty = start();
        // With nothing at all, sword and bow answer no_sword and no_bow rather than no_arrows.
        chat = play(empty, "sword", "bow");
        assertReplied(chat, "no_sword");
        assertReplied(chat, "no_bow");
        assertEquals("idle", task(empty));
    }

    @Test
    void homeOrdersAndHomesKeptOverARestart() throws Exception {
        ExampleHost host = start();
        // Before any home is set, go home refuses and leaves home mode off.
        assertReplied(play(host, "go home"), "home_not_found");
        assertFalse(host.maid.homeModeEnable);

        // The first grounded brings no maid line at all, yet still turns off doors, climbing,
        // gates and bubbles, silences her and pins her home to her current block 3,64,0.
        String chat = play(host, "grounded");
        assertFalse(chat.contains("<Sakuya>"), chat);
        EntityMaid.MaidConfigManager config = host.maid.getConfigManager();
        assertFalse(config.openDoor || config.activeClimbing || config.openFenceGate || config.chatBubbleShow);
        assertEquals(0f, config.soundFreq);
        assertTrue(host.maid.homeModeEnable);
        assertEquals(new class_2338(3, 64, 0), host.maid.schedulePos.home);

        assertReplied(play(host, "ungrounded"), "ungrounded");
        assertTrue(config.openDoor && config.activeClimbing && config.openFenceGate && config.chatBubbleShow);
        assertEquals(1f, config.soundFreq);

        // Set home at x 7, then grounded at x 20: grounded keeps the saved home instead of her new
        // position.
        host.maid.x = 7;
        assertReplied(play(host, "set home"), "set_home");
        host.maid.x = 20;
        assertReplied(play(host, "grounded"), "grounded");
        assertEquals(new class_2338(7, 64, 0), host.maid.schedulePos.home);

        // After saving, the new host's maid has no home in her field; go home reads the saved one
        // back and turns home mode on.
        host.world.method_17983().save();
        ExampleHost restarted = start();
        assertNull(restarted.maid.schedulePos.home);
        assertReplied(play(restarted, "go home"), "go_home");
        assertTrue(restarted.maid.homeModeEnable);
        assertEquals(new class_2338(7, 64, 0), restarted.maid.schedulePos.home);
    }

    @Test
    void settingOrdersChangeHerSettings() throws Exception {
        ExampleHost host = start();
        EntityMaid maid = host.maid;
        EntityMaid.MaidConfigManager config = maid.getConfigManager();
        // Insertion order matters: each pair flips the same setting, so every check after an order
        // proves that order changed it; hush sets sound to 0 again after unmute had set it to 1.
        Map<String, BooleanSupplier> settings = new LinkedHashMap<>();
        settings.put("close doors", () -> !config.openDoor);
        settings.put("open doors", () -> config.openDoor);
        settings.put("no climbing", () -> !config.activeClimbing);
        settings.put("climb", () -> config.activeClimbing);
        settings.put("mute", () -> config.soundFreq == 0f);
        settings.put("unmute", () -> config.soundFreq == 1f);
        settings.put("hush", () -> config.soundFreq == 0f);
        settings.put("close gates", () -> !config.openFenceGate);
        settings.put("open gates", () -> config.openFenceGate);
        settings.put("hide bubbles", () -> !config.chatBubbleShow);
        settings.put("show bubbles", () -> config.chatBubbleShow);
        settings.put("no ride", () -> !maid.rideable);
        settings.put("ride", () -> maid.rideable);
        settings.put("no pickup", () -> !maid.pickup);
        settings.put("pick up", () -> maid.pickup);
        settings.put("pick up xp", () -> config.pickupType == PickType.ONLY_XP);
        settings.put("pick up items", () -> config.pickupType == PickType.ONLY_ITEM);
        settings.put("pick up everything", () -> config.pickupType == PickType.ALL);
        for (Map.Entry<String, BooleanSupplier> setting : settings.entrySet()) {
            host.handle(setting.getKey());
            assertTrue(setting.getValue().getAsBoolean(), setting.getKey());
        }
        // The reply keys follow the same order as the orders; hush has its own key though it does
        // what mute does.
        String chat = play(host);
        for (String key : List.of("close_door", "open_door", "disable_climbing", "enable_climbing", "mute", "unmute",
                "hush", "close_gate", "open_gate", "hide_bubble", "show_bubble", "no_ride", "ride", "no_pickup",
                "pickup", "pickup_xp", "pickup_item", "pickup_all")) {
            assertReplied(chat, key);
        }
    }

    @Test
    void scheduleOrdersSetTheShift() throws Exception {
        ExampleHost host = start();
        // Night, full, then day, so each check sees a change from the DAY a new maid starts on.
        host.handle("night shift");
        assertEquals(MaidSchedule.NIGHT, host.maid.schedule);
        host.handle("full shift");
        assertEquals(MaidSchedule.ALL, host.maid.schedule);
        host.handle("day shift");
        assertEquals(MaidSchedule.DAY, host.maid.schedule);
        String chat = play(host);
        for (String key : List.of("night_shift", "full_shift", "day_shift")) assertReplied(chat, key);
    }

    @Test
    void rudeLowersFavorabilityDownToZeroAndSaysSoAfterTheReply() throws Exception {
        ExampleHost host = start();
        // One insult takes favorability down to 15; two more end at exactly 0.
        host.handle("stupid maid");
        assertEquals(15, host.maid.favorability);
        String chat = play(host, "stupid maid", "stupid maid");
        assertEquals(0, host.maid.favorability);
        assertReplied(chat, "rude");
        // The favorability notice stands after her last reply in the chat.
        assertTrue(chat.lastIndexOf("<Sakuya>") < chat.indexOf("Sakuya's faverability decreased"), chat);
    }

    @Test
    void repliesIgnoreCaseAndSpacesAndBackOrdersWithoutAction() throws Exception {
        ExampleHost host = start();
        // Triggers are split on | and compared without case or spaces, so "  Good  Girl" and
        // "WellDone" match, but the whole line must match, so "good girls" gets no reply.
        ReplyConfig.addEntry(new ReplyConfig.Entry("good girl|well done", "Thank you!"));
        assertTrue(play(host, "  Good  Girl").contains("<Sakuya> Thank you!"));
        assertTrue(play(host, "WellDone").contains("<Sakuya> Thank you!"));
        assertFalse(play(host, "good girls").contains("<Sakuya>"));

        // A trigger added to an order id with no action of its own still lets a reply entry answer
        // it.
        OrderConfig.addTrigger("wave", "wave hello");
        ReplyConfig.addEntry(new ReplyConfig.Entry("wave hello", "*waves*"));
        assertTrue(play(host, "wave hello").contains("<Sakuya> *waves*"));
    }

    @Test
    void onlyTheSendersNearestMaidWithinTwentyBlocksReacts() throws Exception {
        ExampleHost host = start();
        // Remi is placed at x 1 and Flan at x 25, both owned by the player; only Remi sits, Sakuya
        // and Flan stay as they were.
        EntityMaid nearer = new EntityMaid(host.world, "Remi", UUID.randomUUID(), 1, 64, 0);
        nearer.owner = host.player;
        EntityMaid far = new EntityMaid(host.world, "Flan", UUID.randomUUID(), 25, 64, 0);
        far.owner = host.player;
        String chat = play(host, "sit");
        assertTrue(nearer.sitting);
        assertFalse(host.maid.sitting || far.sitting);
        // The player's line is still shown, with Remi answering instead of Sakuya.
        assertTrue(chat.contains("<Remi> ") && chat.contains("<Player> sit"), chat);

        class_3222 stranger = new class_3222(host.world, "Stranger", UUID.randomUUID(), 2, 64, 0);
        // A stranger's chat is let through, yet neither maid takes his order, since neither is
        // his.
        assertTrue(ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(new class_7471("farm"), stranger, null));
        assertEquals("idle", task(host));
        assertEquals("idle", nearer.task.getUid().method_12832());
    }

    @Test
    void theFirstMatchingOrderWins() throws Exception {
        ExampleHost host = start();
        // Follow gets the trigger first, yet sit wins, so the winner comes from the orders' own
        // sequence and not from when the trigger was added.
        OrderConfig.addTrigger("follow", "halt");
        OrderConfig.addTrigger("sit", "halt");
        play(host, "halt");
        assertTrue(host.maid.sitting);
    }
}
