package com.example.ac_core.damage;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Buffers outgoing damage by type.
 *
 * <p>Hits are accumulated into one bucket per type; {@link #flush} converts each
 * bucket to a vanilla {@link DamageSource} and calls {@code target.hurt(source, amount)}.
 *
 * <p>Independent-hit pools use {@code addScaled(type, amount, times, true)} so the
 * flushed total is {@code amount × times}.
 *
 * <p>Not thread-safe.
 */
public final class DamageAccumulator {

    /**
     * independentHit is sticky. Once any merged hit is independent, the bucket stays independent.
     */
    private record Bucket(double amount, boolean independentHit) {
        Bucket merged(double add, boolean independent) {
            return new Bucket(amount + add, this.independentHit || independent);
        }
    }

    /** Insertion-ordered so iteration is deterministic for a given hit sequence. */
    private final Map<ResourceLocation, Bucket> buckets = new LinkedHashMap<>();
    private boolean dirty;

    /**
     * Add one hit's worth of damage for the given type.
     */
    public void add(AcDamageType type, double amount, boolean independentHit) {
        // Zero and negative amounts are dropped and do not set dirty.
        if (amount <= 0) {
            return;
        }
        // All hits of one type collapse into one bucket. For example, HEAT 2.0 then HEAT 3.0 gives
        // a single 5.0 bucket.
        buckets.compute(type.resourceId(), (k, existing) -> existing == null
                ? new Bucket(amount, independentHit)
                : existing.merged(amount, independentHit));
        dirty = true;
    }

    /**
     * Add a per-hit damage multiplied by the hit count (negative counts add nothing).
     */
    public void addScaled(AcDamageType type, double amount, int times, boolean independentHit) {
        // For example, 4.0 × 3 adds 12.0. Any times ≤ 0 yields 0.0, which add then discards.
        add(type, amount * Math.max(0, times), independentHit);
    }

    public boolean isEmpty() {
        return !dirty;
    }

    public int typeCount() {
        return buckets.size();
    }

    /**
     * Apply the accumulated damage to {@code target} as one vanilla hit per type.
     *
     * <p>Damage is only delivered when an attacker is present, using
     * {@link DamageSources#playerAttack}, or {@link DamageSources#indirectMagic} (which armor does
     * not reduce) for types that ignore armor.
     */
    public void flush(@Nullable Player attacker, LivingEntity target) {
        // A null target returns before the clear below, so the buckets stay queued for a later
        // flush.
        if (!dirty || target == null) {
            return;
        }

        for (var e : buckets.entrySet()) {
            // Ids missing from the registry are skipped, yet they are still discarded by the clear
            // below.
            AcDamageType type = AcDamageType.byId(e.getKey());
            if (type == null) continue;

            Bucket bucket = e.getValue();

            // Build vanilla damage source
            DamageSource source = sourceFor(attacker, target, type);

            // With no attacker, no bucket is delivered, but every bucket is still cleared. Each
            // delivered bucket is a separate hurt call, narrowed to float; the hurt cooldown left
            // by the previous hit is cleared first, so every bucket lands in full.
            if (attacker != null) {
                target.invulnerableTime = 0;
                target.hurt(source, (float) bucket.amount());
            }
        }

        // The clear runs after the loop because removing entries while iterating entrySet would
        // throw ConcurrentModificationException.
        buckets.clear();
        dirty = false;
    }

    private static DamageSource sourceFor(@Nullable Player attacker,
                                          LivingEntity target,
                                          AcDamageType type) {
        // A player-attack source attributes the damage to the player; for a type that ignores
        // armor, an indirect-magic source from the player does the same and bypasses armor.
        // Without an attacker, the generic source is used.
        DamageSources sources = target.damageSources();
        return attacker == null ? sources.generic()
                : type.ignoresArmor() ? sources.indirectMagic(attacker, attacker)
                : sources.playerAttack(attacker);
    }
}
