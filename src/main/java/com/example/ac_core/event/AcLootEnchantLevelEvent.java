/*
 * Carries the enchantment level used for a fortune or looting calculation, together with the
 * enchantment and the entity involved. Listeners can read this context and replace the level. The
 * event cannot be cancelled.
 */
package com.example.ac_core.event;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.Event;

public class AcLootEnchantLevelEvent extends Event {

    public enum Type { FORTUNE, LOOTING }

    private final Type type;
    private final Holder<Enchantment> enchantment;
    private final LivingEntity entity;
    /**
     * The only mutable field; setLevel keeps it at zero or above.
     */
    private int level;

    public AcLootEnchantLevelEvent(Type type, Holder<Enchantment> enchantment, LivingEntity entity, int level) {
        this.type = type;
        this.enchantment = enchantment;
        this.entity = entity;
        this.level = level;
    }

    public Type getType() {
        return type;
    }

    public Holder<Enchantment> getEnchantment() {
        return enchantment;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    /**
     * Returns null for any LivingEntity that is not a player.
     */
    public Player getPlayer() {
        return entity instanceof Player player ? player : null;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Negative input is clamped, so setLevel(-3) stores 0.
     */
    public void setLevel(int level) {
        this.level = Math.max(0, level);
    }
}
