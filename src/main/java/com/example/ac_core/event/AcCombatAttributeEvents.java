package com.example.ac_core.event;

import com.example.ac_core.AcCore;
import com.example.ac_core.attr.AcCoreAttributes;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * 战斗向自定义属性运行时效果。<br/>
 * Runtime effects for the combat custom attributes:
 * <ul>
 *   <li>弓箭伤害（arrow_damage）—— 弹射物伤害倍率加成；</li>
 *   <li>穿甲 / 护甲削减 —— Apothic Attributes 未装载时记录本次伤害的快照；</li>
 *   <li>吸血（life_steal）—— Apothic Attributes 未装载时按近战最终伤害回血；</li>
 *   <li>治疗加成（healing_received）—— Apothic Attributes 未装载时 amount × (1+值)。</li>
 * </ul>
 * 数值来自玩家当前属性；仅玩家攻击者生效。
 */
@EventBusSubscriber(modid = AcCore.MOD_ID)
public final class AcCombatAttributeEvents {

    /**
     * 本次伤害的穿甲/削减快照，在 LivingIncomingDamageEvent 中填充；线程本地。<br/>
     * [pierce, shred] snapshot for the current hit, filled in onIncomingDamage.
     */
    public static final ThreadLocal<double[]> PIERCE_SHRED = ThreadLocal.withInitial(() -> new double[]{0, 0});

    /** AA 是否装载 / Whether Apothic Attributes is loaded. */
    static boolean aaPresent() {
        return ModList.get().isLoaded("apothic_attributes");
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide) return;
        // The snapshot is reset on every server hit before the attacker check. This keeps
        // non-player hits, and hits when AA is loaded, from seeing the previous hit's pierce and
        // shred.
        double[] ps = PIERCE_SHRED.get();
        ps[0] = 0; ps[1] = 0;

        // getEntity is the causing entity, so arrows shot by a player still count the player as
        // attacker.
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;

        // ===== 弓箭伤害：仅 projectile 受益 / Arrow Damage on projectile hits only =====
        if (event.getSource().getDirectEntity() instanceof Projectile) {
            AttributeInstance inst = attacker.getAttribute(AcCoreAttributes.ARROW_DAMAGE);
            if (inst != null) {
                double v = inst.getValue();
                if (v != 0) {
                    // For example, v = 0.25 turns 8 damage into 10. A negative v reduces damage,
                    // and v = -1 gives 0.
                    event.setAmount((float) (event.getAmount() * (1.0 + v)));
                }
            }
        }

        // 穿甲/削减快照 —— AA 装载时跳过
        if (aaPresent()) return;
        AttributeInstance pierce = attacker.getAttribute(AcCoreAttributes.ARMOR_PIERCE);
        AttributeInstance shred = attacker.getAttribute(AcCoreAttributes.ARMOR_SHRED);
        // Pierce is floored at 0 with no upper bound, and shred is clamped to [0, 1]. For example,
        // a shred of 1.4 is stored as 1.
        ps[0] = pierce == null ? 0 : Math.max(0, pierce.getValue());
        ps[1] = shred == null ? 0 : Math.min(1, Math.max(0, shred.getValue()));
    }

    /**
     * 吸血：攻击者直接造成伤害时按最终伤害 × 属性值回血；AA 装载时跳过。<br/>
     * Life steal: heals the attacker by final damage × attribute value on direct hits;
     * skipped when AA is present.
     */
    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (event.getEntity().level().isClientSide) return;

        // Requiring the player as the direct entity and also as the cause excludes projectile
        // hits, where the direct entity is the projectile.
        if (!(event.getSource().getDirectEntity() instanceof ServerPlayer attacker)) return;
        if (event.getSource().getEntity() != attacker) return;

        // ===== 吸血：仅近战（非 projectile）/ Life Steal on melee-only =====
        AttributeInstance inst = attacker.getAttribute(AcCoreAttributes.LIFE_STEAL);
        if (inst != null && !aaPresent()) {
            double v = inst.getValue();
            float amount = event.getNewDamage();
            // The heal uses the damage after reductions. For example, v = 0.1 with 20 final damage
            // heals 2.
            if (v <= 0 || amount <= 0) return;
            attacker.heal((float) (amount * v));
        }
    }

    /**
     * 治疗加成 —— 按 HEALING_RECEIVED 属性缩放 LivingHealEvent 的治疗量；AA 装载时跳过。
     * 0 = 无变化，>0 加成，<0 减疗。<br/>
     * Healing Received — scales the heal amount by the HEALING_RECEIVED attribute;
     * skipped when AA is present. 0 = unchanged; positive = bonus, negative = anti-heal.
     */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (aaPresent()) return;
        AttributeInstance inst = event.getEntity().getAttribute(AcCoreAttributes.HEALING_RECEIVED);
        if (inst == null) return;
        double v = inst.getValue();
        if (v == 0) return;
        // For example, v = -0.5 halves a 4-point heal to 2. Any v below -1 makes the amount
        // negative.
        event.setAmount((float) (event.getAmount() * (1.0 + v)));
    }

    private AcCombatAttributeEvents() {}
}
