/*
 * Fabric mod entry point; on initialization it registers MaidChatOrders, then MaidCommandRegistry.
 */
package com.dorlelia;

import net.fabricmc.api.ModInitializer;

public class DorleLia implements ModInitializer {
	@Override
	public void onInitialize() {
		MaidChatOrders.register();

		MaidCommandRegistry.register();
	}
}
