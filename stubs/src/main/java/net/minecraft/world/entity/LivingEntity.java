// Stand-in for Minecraft's LivingEntity (not the real class): health, attributes, equipment and effects, with the damage and heal events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute attribute : type.getAttributes()) attributes.put(attribute, new AttributeInstance(attribute));
        this.health = type.getMaxHealth();
    }

    /** Null when this entity's type does not have the attribute. */
    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    public float getHealth() {
        return health;
    }

    public float getMaxHealth() {
        return getType().getMaxHealth();
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(getMaxHealth(), health));
    }

    /** Posts the incoming event (amount may change, may be cancelled), takes the health, then posts the post event. */
    public boolean hurt(DamageSource source, float amount) {
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled() || incoming.getAmount() <= 0) return false;
        setHealth(health - incoming.getAmount());
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, incoming.getAmount()));
        return true;
    }

    public void heal(float amount) {
        LivingHealEvent event = NeoForge.EVENT_BUS.post(new LivingHealEvent(this, amount));
        if (!event.isCanceled() && event.getAmount() > 0 && health > 0) setHealth(health + event.getAmount());
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** The stand-in has no item use, so nothing is being drawn. */
    public ItemStack getUseItem() {
        return ItemStack.EMPTY;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }

    /** One game tick: runs the effects and drops those that ran out. */
    public void tick() {
        effects.removeIf(effect -> !effect.tick(this));
    }
}
