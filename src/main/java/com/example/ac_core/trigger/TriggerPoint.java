package com.example.ac_core.trigger;

import com.example.ac_core.AcCore;

import net.minecraft.resources.ResourceLocation;

/**
 * 内置触发点 / The built-in trigger ids that accessory effects name in their {@code trigger} field.
 */
public record TriggerPoint(ResourceLocation id) {

    /** 挥击实体、伤害结算前 / The player swings at a living entity. */
    public static final TriggerPoint ATTACK = of("attack");
    /** 玩家造成的伤害已结算 / Damage caused by the player has landed. */
    public static final TriggerPoint ATTACK_HIT = of("attack_hit");
    /** 玩家受到伤害 / Damage is coming in to the player. */
    public static final TriggerPoint HURT = of("hurt");

    private static TriggerPoint of(String path) {
        return new TriggerPoint(ResourceLocation.fromNamespaceAndPath(AcCore.MOD_ID, path));
    }
}
