/*
 * On login, gives each player a Patchouli guide book set to open the ac_core:attribute_guide book,
 * at most once per player. onPlayerLoggedIn does nothing unless Patchouli is loaded. It then reads
 * a flag from the PlayerPersisted compound in the player's persistent data and sets that flag.
 * Finally it builds the stack with createBookStack and adds it to the inventory, or drops it when
 * the inventory has no room.
 */
package com.example.ac_core.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Grants {@code patchouli:guide_book} once per player.
 */
public final class AcGuideBookEvents {
	private static final String TAG_GUIDE_GIVEN = "ac_core_guide_given";
	private static final String GUIDE_BOOK_ID = "patchouli:guide_book";
	private static final String BOOK_NBT_KEY = "patchouli:book";
	private static final String BOOK_ID = "ac_core:attribute_guide";

	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (!ModList.get().isLoaded("patchouli")) {
			return;
		}

		Player player = event.getEntity();
		CompoundTag playerData = player.getPersistentData();
		CompoundTag tag = playerData.getCompound("PlayerPersisted");
		if (tag.getBoolean(TAG_GUIDE_GIVEN)) {
			return;
		}
		// The flag is set before the stack is built, so a player whose book item cannot be
		// resolved is still marked and is not tried again on later logins.
		tag.putBoolean(TAG_GUIDE_GIVEN, true);
		// Writes the compound back, because getCompound hands out a new empty tag that is not
		// stored in playerData when the key is missing.
		playerData.put("PlayerPersisted", tag);

		ItemStack book = createBookStack();
		if (book.isEmpty()) {
			return;
		}
		if (!player.getInventory().add(book)) {
			player.drop(book, false);
		}
		player.displayClientMessage(Component.translatable("message.ac_core.guide_book_given"), false);
	}

	public static ItemStack createBookStack() {
		var bookItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(GUIDE_BOOK_ID));
		// The default item registry resolves an unknown id to air, so air means the guide book
		// item is not registered; the empty stack tells the caller to give nothing.
		if (bookItem == null || bookItem == Items.AIR) {
			return ItemStack.EMPTY;
		}

		ItemStack out = new ItemStack(bookItem);
		CompoundTag nbt = new CompoundTag();
		// The patchouli:book custom-data entry names which book this generic guide item opens.
		nbt.putString(BOOK_NBT_KEY, BOOK_ID);
		out.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
		return out;
	}

	private AcGuideBookEvents() {
	}
}
