package com.example.ac_core.attr;

import com.example.ac_core.AcCore;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 本模组自有的战斗属性 / AC_Core's own combat attributes.
 *
 * <p>运行时效果见 {@code AcCombatAttributeEvents} 与各 mixin；默认值均为 0，即「无效果」。
 */
public final class AcCoreAttributes {

    /**
     * The holders below only resolve after ATTRIBUTES has been registered on the mod event bus.
     */
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, AcCore.MOD_ID);

    /** 弓箭伤害 / Projectile damage bonus: damage × (1 + value); -1 gives 0. */
    public static final DeferredHolder<Attribute, Attribute> ARROW_DAMAGE = register("arrow_damage", -1.0, 1024.0);

    /** 穿甲 / Flat armour ignored on this player's hits. */
    public static final DeferredHolder<Attribute, Attribute> ARMOR_PIERCE = register("armor_pierce", 0.0, 1024.0);

    /** 护甲削减 / Fraction of the target's armour ignored, 0..1. */
    public static final DeferredHolder<Attribute, Attribute> ARMOR_SHRED = register("armor_shred", 0.0, 1.0);

    /** 吸血 / Melee heal: final damage × value. */
    public static final DeferredHolder<Attribute, Attribute> LIFE_STEAL = register("life_steal", 0.0, 1024.0);

    /** 治疗加成 / Heal amount × (1 + value); negative is anti-heal. */
    public static final DeferredHolder<Attribute, Attribute> HEALING_RECEIVED = register("healing_received", -1.0, 1024.0);

    /** 拉弓速度 / Bow and crossbow draw time ÷ (1 + value). */
    public static final DeferredHolder<Attribute, Attribute> DRAW_SPEED = register("draw_speed", -0.9, 1024.0);

    /** 魔法抗性 / Magic resistance, carried by players and hostile mobs. */
    public static final DeferredHolder<Attribute, Attribute> MAGIC_RESIST = register("magic_resist", 0.0, 1.0);

    private static DeferredHolder<Attribute, Attribute> register(String name, double min, double max) {
        return ATTRIBUTES.register(name, () -> new RangedAttribute("attribute.ac_core." + name, 0.0, min, max));
    }

    /** Mod-bus listener: every attribute registered above goes onto the player. */
    public static void addAttributesToPlayer(EntityAttributeModificationEvent event) {
        for (var attribute : ATTRIBUTES.getEntries()) {
            event.add(EntityType.PLAYER, attribute);
        }
    }

    /** Mod-bus listener: 敌对生物（MONSTER 类别）带魔法抗性。 */
    public static void addMagicResistToHostileMobs(EntityAttributeModificationEvent event) {
        for (EntityType<? extends LivingEntity> type : event.getTypes()) {
            if (type.getCategory() == MobCategory.MONSTER) {
                event.add(type, MAGIC_RESIST);
            }
        }
    }

    private AcCoreAttributes() {}
}
