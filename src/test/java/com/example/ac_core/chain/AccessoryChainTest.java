/*
 * Exercises accessory definitions end to end on the test server. It covers loading them from data
 * packs and running their chains when the player attacks, lands a hit or is hurt. It also covers
 * executing a registered state action, merging and delivering damage through DamageAccumulator,
 * and matching effect positions. The expected health and SIN values trace what each chain paid and
 * dealt against a 20-health zombie. Tests that reload data restore the example pack in finally, so
 * the others still see its three definitions.
 */
package com.example.ac_core.chain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.ac_core.TestServer;
import com.example.ac_core.damage.AcDamageType;
import com.example.ac_core.damage.DamageAccumulator;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.ResourceType;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AccessoryChainTest {

    private ServerPlayer player;
    private LivingEntity zombie;

    /**
     * A fresh player and zombie for each test, so health starts at 20 and SIN at 0 every time.
     */
    @BeforeEach
    void setUp() {
        player = TestServer.get().login();
        zombie = new LivingEntity(EntityType.ZOMBIE, TestServer.get().level);
    }

    /**
     * Reads the free SIN amount; the amount held as occupied is read separately through occupied.
     */
    private double sin() {
        return AcCapabilities.get(player).get(ResourceType.SIN);
    }

    @Test
    void reloadLoadsGoodFilesSkipsAbsentModsAndBadFilesAndReplacesTheOldSet(@TempDir Path pack) throws Exception {
        // example:needs_curios is not in this set while the curios mod id is not loaded;
        // CommandsTest loads it with that flag set.
        assertEquals(Set.of("example:blood_pact", "example:ember_blade", "example:thorn_mail"),
                Set.copyOf(AccessoryDefinition.REGISTRY.keys().stream().map(ResourceLocation::toString).toList()));
        // A file in a nested folder gets the id other:deep/ring: the namespace comes from the data
        // folder, and the path keeps its subfolder.
        Path file = pack.resolve("data/other/accessories/deep/ring.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"effects\": []}");
        // Malformed JSON beside it must be skipped without stopping ring.json from loading.
        Files.writeString(file.resolveSibling("not_json.json"), "{ nope");
        try {
            TestServer.get().reload(List.of(pack));
            // Only the new id remains, so a reload replaces the whole set instead of adding to it.
            assertEquals(List.of(ResourceLocation.parse("other:deep/ring")), List.copyOf(AccessoryDefinition.REGISTRY.keys()));
        } finally {
            TestServer.get().reload(List.of(TestServer.EXAMPLE_PACK));
        }
    }

    @Test
    void attackRunsTheEquippedAccessoryAndItsDamageLandsOnce() {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        player.attack(zombie);
        // heat 2 from the chain (the effect at ac_core:left does not match), then the bare hand's 1.
        assertEquals(17, zombie.getHealth());
        assertEquals(10, sin());

        // A second player with nothing equipped is the baseline: only the bare hit of 1 lands, and
        // SIN stays 0.
        ServerPlayer unarmed = TestServer.get().login();
        LivingEntity other = new LivingEntity(EntityType.ZOMBIE, zombie.level());
        unarmed.attack(other);
        assertEquals(19, other.getHealth());
        assertEquals(0, AcCapabilities.get(unarmed).get(ResourceType.SIN));
    }

    @Test
    void attackHitLoopsUpToItsCapAndAFailedConsumeBreaksTheLoop() {
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.GOLDEN_SWORD));
        AcCapabilities.get(player).add(ResourceType.SIN, 25);
        // The zombie goes from 20 to 17: 1 from the bare hand plus two slash hits of 1.
        player.attack(zombie);
        // Two passes pay 10 each and deal slash 1 each; the third cannot pay.
        assertEquals(17, zombie.getHealth());
        assertEquals(5, sin());

        LivingEntity other = new LivingEntity(EntityType.ZOMBIE, zombie.level());
        // 35 on top of the remaining 5 makes 40, enough for four payments of 10.
        AcCapabilities.get(player).add(ResourceType.SIN, 35);
        // Three passes of 1 plus the hand's 1 take this fresh zombie from 20 to 16.
        player.attack(other);
        // loop_cap 3 stops a fourth pass that could still be paid.
        assertEquals(16, other.getHealth());
    }

    @Test
    void hurtRunsAgainstTheAttackerAndItsConditionalOpsOnlyWhenTheConditionHolds() {
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // At full health the hurt chain deals 2 back to the attacker (20 to 18), the player takes
        // the full 3, and no SIN is occupied.
        player.hurt(new DamageSource(zombie, zombie), 3);
        assertEquals(18, zombie.getHealth());
        assertEquals(17, player.getHealth());
        assertEquals(0, AcCapabilities.get(player).occupied(ResourceType.SIN));

        // At 8 health the conditional ops run: the 2 back repeats (18 to 16) and 20 SIN becomes
        // occupied.
        player.setHealth(8);
        player.hurt(new DamageSource(zombie, zombie), 1);
        assertEquals(16, zombie.getHealth());
        assertEquals(20, AcCapabilities.get(player).occupied(ResourceType.SIN));

        // Damage with no living source still runs HURT; its damage has no target to land on.
        player.hurt(player.damageSources().generic(), 1);
        assertEquals(16, zombie.getHealth());
    }

    @Test
    void stateOpRunsItsRegisteredActionAndAnUnknownActionBreaks() {
        ResourceLocation mark = ResourceLocation.fromNamespaceAndPath("test", "mark");
        // The action adds the params amount to SIN, and its true return value is what execute
        // passes back.
        ChainOp.STATE_ACTIONS.register(mark, (ctx, params) -> {
            ctx.resources().add(ResourceType.SIN, params.get("amount").getAsDouble());
            return true;
        });
        JsonObject params = new JsonObject();
        params.addProperty("amount", 7);
        ChainContext ctx = ChainContext.of(player, zombie);
        assertTrue(new ChainOp.StateOp(mark, params).execute(ctx, new DamageAccumulator()));
        assertEquals(7, sin());
        // An id with no registered action makes execute return false.
        assertFalse(new ChainOp.StateOp(ResourceLocation.fromNamespaceAndPath("test", "unknown"), params).execute(ctx, new DamageAccumulator()));
    }

    @Test
    void accumulatorMergesPerTypeAndDropsWhatItCannotDeliver() {
        DamageAccumulator acc = new DamageAccumulator();
        acc.add(AcDamageType.HEAT, 2, false);
        acc.add(AcDamageType.HEAT, 3, false);
        acc.add(AcDamageType.COLD, 0, false);
        // Zero amounts and negative scales add nothing: COLD 0 and TOXIN 4 × -1 drop out, leaving
        // only the merged HEAT 2 + 3 = 5.
        acc.addScaled(AcDamageType.TOXIN, 4, -1, false);
        assertEquals(1, acc.typeCount());

        // With no target nothing is delivered, and the pending damage is kept.
        acc.flush(player, null);
        assertFalse(acc.isEmpty());
        // With no attacker the pending damage is discarded: the accumulator empties, but the
        // zombie stays at 20.
        acc.flush(null, zombie);
        assertTrue(acc.isEmpty());
        assertEquals(20, zombie.getHealth());

        // TOXIN 2 × 3 = 6 takes the zombie from 20 to 14.
        acc.addScaled(AcDamageType.TOXIN, 2, 3, true);
        acc.flush(player, zombie);
        assertEquals(14, zombie.getHealth());

        // A type that ignores armour lands with a source that armour does not reduce.
        List<DamageSource> sources = new ArrayList<>();
        LivingEntity target = zombie;
        // The zombie is copied to a local so the listener keeps filtering on this test's entity
        // after setUp reassigns the field; the listener is never removed.
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, e -> { if (e.getEntity() == target) sources.add(e.getSource()); });
        acc.add(AcDamageType.SLASH, 1, false);
        acc.add(AcDamageType.HEAT, 1, false);
        acc.flush(player, zombie);
        // SLASH is delivered before HEAT, and the player is the source entity.
        assertEquals(List.of(true, false), sources.stream().map(s -> s.is(DamageTypeTags.BYPASSES_ARMOR)).toList());
        assertEquals(player, sources.get(0).getEntity());
    }

    @Test
    void positionsMatchWhenEmptyOrSharingAnAnchor() {
        // The last constructor argument of 0 reads back from loopCap() as 1.
        AccessoryEffect anywhere = new AccessoryEffect(ResourceLocation.parse("ac_core:attack"), List.of(), List.of(), List.of(), 0);
        AccessoryEffect left = new AccessoryEffect(ResourceLocation.parse("ac_core:attack"),
                List.of(ResourceLocation.parse("ac_core:left"), ResourceLocation.parse("ac_core:all")), List.of(), List.of(), 1);
        // An effect with no positions matches any list.
        assertTrue(anywhere.matchesPositions(List.of(ResourceLocation.parse("ac_core:this"))));
        assertEquals(1, anywhere.loopCap());
        // One shared anchor is enough: ac_core:all is in both lists, and ac_core:this is not.
        assertTrue(left.matchesPositions(List.of(ResourceLocation.parse("ac_core:all"))));
        assertFalse(left.matchesPositions(List.of(ResourceLocation.parse("ac_core:this"))));
    }
}
