/*
 * Every server chat message is checked for the sender's nearest maid whose method_35057() equals
 * the sender, searched within SEARCH_RADIUS. If one exists, the text goes first to
 * OrderParser.tryExecute, and only when that returns false to OrderParser.tryReply.
 */
package com.dorlelia;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.List;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_238;
import net.minecraft.class_3222;

public class MaidChatOrders {

    private static final double SEARCH_RADIUS = 20.0;

    public static void register() {
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            EntityMaid maid = findNearestOwnedMaid(sender);
            if (maid == null) return true;

            String raw    = message.method_44862();

            if (!OrderParser.tryExecute(maid, raw)) {
                OrderParser.tryReply(maid, raw);
            }

            // Every path returns true, so the chat message itself always goes through; the maid
            // only reacts alongside it.
            return true;
        });
    }

    private static EntityMaid findNearestOwnedMaid(class_3222 player) {
        class_238 box = player.method_5829().method_1014(SEARCH_RADIUS);
        List<EntityMaid> maids = player.method_37908().method_8390(
                EntityMaid.class, box, maid -> player.equals(maid.method_35057())
        );
        // The comparator keeps the maid with the smallest method_5858 value against the player,
        // and an empty list gives null.
        return maids.stream()
                .min((a, b) -> Double.compare(a.method_5858(player), b.method_5858(player)))
                .orElse(null);
    }
}
