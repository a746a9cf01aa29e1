/*
 * Checks the combat attributes from AcCoreAttributes and the bleed effect on the test server. The
 * tests cover which entities carry which attributes, and how life steal, arrow damage, healing
 * received, armour pierce and shred, and bleed change health. Each test sets the player's base
 * values directly and traces health against a fresh 20-health player and zombie. The pierce and
 * shred test also reads AcCombatAttributeEvents.PIERCE_SHRED, which a player's hit fills and other
 * damage resets to zeros.
 */
package com.example.ac_core.event;

import static com.example.ac_core.attr.AcCoreAttributes.ARMOR_PIERCE;
import static com.example.ac_core.attr.AcCoreAttributes.ARMOR_SHRED;
import static com.example.ac_core.attr.AcCoreAttributes.ARROW_DAMAGE;
import static com.example.ac_core.attr.AcCoreAttributes.HEALING_RECEIVED;
import static com.example.ac_core.attr.AcCoreAttributes.LIFE_STEAL;
import static com.example.ac_core.attr.AcCoreAttributes.MAGIC_RESIST;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.ac_core.TestServer;
import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.effect.AcCoreEffects;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CombatAttributesTest {

    private ServerPlayer player;
    private LivingEntity zombie;

    @BeforeEach
    void setUp() {
        player = TestServer.get().login();
        zombie = new LivingEntity(EntityType.ZOMBIE, TestServer.get().level);
    }

    /**
     * Only the base value is set, and the value read back is clamped to the attribute's range.
     */
    private void set(Holder<Attribute> attribute, double value) {
        player.getAttribute(attribute).setBaseValue(value);
    }

    private DamageSource melee() {
        return player.damageSources().playerAttack(player);
    }

    @Test
    void everyAttributeIsOnPlayersAndMagicResistOnHostileMobsOnly() {
        for (var attribute : AcCoreAttributes.ATTRIBUTES.getEntries()) {
            assertNotNull(player.getAttribute(attribute), attribute.getId().toString());
        }
        // A zombie is in the MONSTER category, so it gets MAGIC_RESIST but not the player-only
        // attributes; a cow gets neither.
        assertNotNull(zombie.getAttribute(MAGIC_RESIST));
        assertNull(zombie.getAttribute(LIFE_STEAL));
        assertNull(new LivingEntity(EntityType.COW, TestServer.get().level).getAttribute(MAGIC_RESIST));
    }

    @Test
    void lifeStealHealsByTheFinalMeleeDamage() {
        player.setHealth(10);
        set(LIFE_STEAL, 0.5);
        // 4 damage leaves the zombie at 16 and heals the player by 4 × 0.5 = 2, from 10 to 12.
        zombie.hurt(melee(), 4);
        assertEquals(16, zombie.getHealth());
        assertEquals(12, player.getHealth());

        // A projectile hit is not melee, and a zero value does nothing.
        zombie.hurt(new DamageSource(new Projectile(EntityType.ARROW, zombie.level()), player), 4);
        set(LIFE_STEAL, 0);
        zombie.hurt(melee(), 4);
        assertEquals(12, player.getHealth());
    }

    @Test
    void arrowDamageScalesProjectileHitsOfPlayersOnly() {
        set(ARROW_DAMAGE, 0.25);
        // 8 × (1 + 0.25) = 10 takes the zombie from 20 to 10; the melee hit after it stays at 8
        // and leaves 2.
        zombie.hurt(new DamageSource(new Projectile(EntityType.ARROW, zombie.level()), player), 8);
        assertEquals(10, zombie.getHealth());
        zombie.hurt(melee(), 8);
        assertEquals(2, zombie.getHealth());

        LivingEntity skeleton = new LivingEntity(EntityType.ZOMBIE, zombie.level());
        // This arrow's owner is not a player, so the bonus does not apply and the player loses
        // exactly 8.
        player.hurt(new DamageSource(new Projectile(EntityType.ARROW, zombie.level()), skeleton), 8);
        assertEquals(12, player.getHealth());
    }

    @Test
    void healingReceivedScalesHeals() {
        player.setHealth(10);
        set(HEALING_RECEIVED, -0.5);
        // 4 × (1 − 0.5) = 2 heals 10 to 12; at 0 the full 4 lands, taking 12 to 16.
        player.heal(4);
        assertEquals(12, player.getHealth());
        set(HEALING_RECEIVED, 0);
        player.heal(4);
        assertEquals(16, player.getHealth());
    }

    @Test
    void pierceAndShredSnapshotIsFilledByPlayerHitsAndResetByAnyOther() {
        set(ARMOR_PIERCE, 3);
        set(ARMOR_SHRED, 1.4);
        zombie.hurt(melee(), 1);
        // Shred was set to 1.4 but reads back as 1, the attribute's maximum.
        assertArrayEquals(new double[] {3, 1}, AcCombatAttributeEvents.PIERCE_SHRED.get());

        // A hit whose attacker is not a player resets the snapshot to zeros.
        player.hurt(new DamageSource(zombie, zombie), 1);
        assertArrayEquals(new double[] {0, 0}, AcCombatAttributeEvents.PIERCE_SHRED.get());

        // With Apothic Attributes loaded it handles pierce, shred and life steal itself.
        ModList.get().setLoaded("apothic_attributes", true);
        try {
            set(LIFE_STEAL, 1);
            player.setHealth(10);
            zombie.hurt(melee(), 2);
            // With the apothic_attributes mod id loaded, the snapshot stays zero and life steal
            // heals nothing.
            assertArrayEquals(new double[] {0, 0}, AcCombatAttributeEvents.PIERCE_SHRED.get());
            assertEquals(10, player.getHealth());
        } finally {
            ModList.get().setLoaded("apothic_attributes", false);
        }
    }

    @Test
    void bleedHurtsItsBearerOnItsTickMoreWithAHigherAmplifier() {
        zombie.addEffect(new MobEffectInstance(AcCoreEffects.BLEED, 40, 0));
        // Duration 40 is a multiple of 20, so this tick bleeds for 1 + 0 = 1; the next one, at 39,
        // does not.
        zombie.tick();
        assertEquals(19, zombie.getHealth());
        zombie.tick();
        assertEquals(19, zombie.getHealth());

        LivingEntity other = new LivingEntity(EntityType.ZOMBIE, zombie.level());
        other.addEffect(new MobEffectInstance(AcCoreEffects.BLEED, 40, 2));
        // Amplifier 2 bleeds 1 + 2 = 3 on the first tick, taking 20 to 17.
        other.tick();
        assertEquals(17, other.getHealth());
    }
}
