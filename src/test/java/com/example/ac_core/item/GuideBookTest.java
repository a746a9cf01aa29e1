/*
 * Checks that a logging-in player gets a guide book only when the patchouli mod id is loaded and
 * its guide_book item is registered. The book names ac_core:attribute_guide in its custom data,
 * and it is given only once per player.
 */
package com.example.ac_core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.TestServer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class GuideBookTest {

    @Test
    void grantedOnceOnLoginWhenPatchouliIsLoaded() {
        // Stands in for Patchouli: the mod is loaded and its guide book item is registered.
        Item guideBook = BuiltInRegistries.ITEM.register(ResourceLocation.parse("patchouli:guide_book"), new Item());
        ModList.get().setLoaded("patchouli", true);
        try {
            ServerPlayer player = TestServer.get().login();
            assertEquals(1, player.getInventory().items.size());
            var book = player.getInventory().items.get(0);
            assertSame(guideBook, book.getItem());
            assertEquals("ac_core:attribute_guide", book.get(DataComponents.CUSTOM_DATA).copyTag().getString("patchouli:book"));

            // A second login event for the same player adds nothing, so the grant is remembered
            // per player.
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            assertEquals(1, player.getInventory().items.size());
        } finally {
            ModList.get().setLoaded("patchouli", false);
        }
    }

    @Test
    void nothingAndNoFlagWithoutPatchouli() {
        ServerPlayer player = TestServer.get().login();
        assertTrue(player.getInventory().items.isEmpty());
        // Without that mod nothing is given and no persistent data key is written, so the
        // once-only mark is set only alongside a grant.
        assertTrue(player.getPersistentData().getAllKeys().isEmpty());
    }
}
