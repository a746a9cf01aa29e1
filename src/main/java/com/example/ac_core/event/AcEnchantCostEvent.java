package com.example.ac_core.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/**
 * 附魔台计算成本时触发，监听者可修改成本。<br/>
 * Lets listeners adjust the enchanting cost while a player clicks an enchanting option. This event
 * cannot be cancelled.
 */
public class AcEnchantCostEvent extends Event {

    private final Player player;
    private int cost;

    public AcEnchantCostEvent(Player player, int cost) {
        this.player = player;
        // The constructor stores the cost as given; only setCost clamps it.
        this.cost = cost;
    }

    public Player getPlayer() {
        return player;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        // Negative costs are stored as 0, as in AcLootEnchantLevelEvent.setLevel.
        this.cost = Math.max(0, cost);
    }
}
