/*
 * Carries an omnivamp hit (attacker, target, a fixed amount and a multiplier) to listeners, who
 * may replace the multiplier or cancel the event.
 */
package com.example.ac_core.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * 全能吸血事件 —— 监听者可修改倍率或取消。<br/>
 * Omnivamp event; listeners may change the {@code multiplier} or cancel it.
 */
public class AcOmnivampEvent extends Event implements ICancellableEvent {

    /**
     * Typed as Player, so only player attackers can be represented.
     */
    private final Player attacker;
    private final LivingEntity target;
    /**
     * Fixed at construction; the multiplier is the only value listeners can change.
     */
    private final double amount;
    private double multiplier;

    public AcOmnivampEvent(Player attacker, LivingEntity target, double amount, double multiplier) {
        this.attacker = attacker;
        this.target = target;
        this.amount = amount;
        this.multiplier = multiplier;
    }

    public Player getAttacker() {
        return attacker;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public double getAmount() {
        return amount;
    }

    public double getMultiplier() {
        return multiplier;
    }

    /**
     * There is no bounds check, so zero or negative values are stored as given.
     */
    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }
}
