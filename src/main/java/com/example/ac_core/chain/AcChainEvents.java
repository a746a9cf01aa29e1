/*
 * Maps three combat events to trigger ids and passes the player involved, plus an optional other
 * entity, to ChainScheduler.onTrigger. The events are starting an attack, damage landing, and
 * damage about to reach a player. The class also adds the accessory data loader on every resource
 * reload. It registers a provider that reports definitions whose item matches a stack in any
 * equipment slot.
 */
package com.example.ac_core.chain;

import com.example.ac_core.data.AccessoryDataManager;
import com.example.ac_core.position.SlotPosition;
import com.example.ac_core.trigger.TriggerPoint;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/**
 * 链式引擎接线：把三个 {@link TriggerPoint} 接到事件总线，
 * 上述事件一律先求取触发者（玩家），然后将其交给 {@link ChainScheduler#onTrigger}。
 *
 * <p>所有监听器都守卫了 {@code isClientSide}，chain 只在服务端运行。
 */
public final class AcChainEvents {

    /**
     * Calling this twice would add every listener twice and put the provider in LoadoutGraph
     * twice, so each matching definition would run twice per trigger.
     */
    public static void register(IEventBus forgeBus) {
        forgeBus.addListener(AcChainEvents::onAttack);
        forgeBus.addListener(AcChainEvents::onHit);
        forgeBus.addListener(AcChainEvents::onHurt);
        forgeBus.addListener(AcChainEvents::onAddReloadListeners);
        LoadoutGraph.register(AcChainEvents::collectEquipped);
    }

    /**
     * 内置装备提供者：手持与盔甲槽中的物品若是某条 definition 的 {@code item}，即以锚点
     * {@code ac_core:this} 上报该 definition。
     */
    private static void collectEquipped(Player player, Consumer<LoadoutGraph.Equipped> out) {
        // Covers every EquipmentSlot value, hands and armour alike, and reports each of them with
        // the same anchor. A definition's positions therefore cannot tell one slot from another.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            ResourceLocation item = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // All definitions are scanned, so one item matching two definitions reports both. The
            // same item in two slots reports its definition twice, and its effects then run twice.
            for (AccessoryDefinition def : AccessoryDefinition.REGISTRY.values()) {
                if (item.equals(def.item())) out.accept(new LoadoutGraph.Equipped(def, SlotPosition.THIS.id()));
            }
        }
    }

    private static void onAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;
        // Attacks on non-living entities produce no trigger, because onTrigger needs a
        // LivingEntity.
        if (event.getTarget() instanceof LivingEntity target) {
            ChainScheduler.onTrigger(TriggerPoint.ATTACK.id(), player, target);
        }
    }

    /**
     * Post fires after damage is applied. DamageSource.getEntity is the causing entity, not the
     * direct one, so for example an arrow's shooter counts as the player here.
     */
    private static void onHit(LivingDamageEvent.Post event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;
        ChainScheduler.onTrigger(TriggerPoint.ATTACK_HIT.id(), player, event.getEntity());
    }

    /**
     * Fires before damage is applied, only when the victim is a player. The other entity passed on
     * is the attacker, not a hit target.
     */
    private static void onHurt(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide) return;
        ChainScheduler.onTrigger(TriggerPoint.HURT.id(), player, attackerOf(event.getSource().getEntity()));
    }

    /**
     * Sources that are absent or not living, such as environmental damage, give null. The HURT
     * chain then sees a null target.
     */
    @Nullable
    private static LivingEntity attackerOf(@Nullable Object sourceEntity) {
        return sourceEntity instanceof LivingEntity living ? living : null;
    }

    private static void onAddReloadListeners(AddReloadListenerEvent event) {
        // 注册 accessory 数据加载器。
        event.addListener(new AccessoryDataManager());
    }

    private AcChainEvents() {}
}
