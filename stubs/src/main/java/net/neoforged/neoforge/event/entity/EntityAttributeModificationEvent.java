// Stand-in for NeoForge's EntityAttributeModificationEvent (not the real thing): adds attributes to entity types.
package net.neoforged.neoforge.event.entity;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {

    public void add(EntityType<? extends LivingEntity> type, Holder<Attribute> attribute) {
        type.addAttribute(attribute.value());
    }

    /**
     * This stub gives a fixed three types, whereas NeoForge lists every entity type that has
     * attributes.
     */
    public List<EntityType<? extends LivingEntity>> getTypes() {
        return EntityType.LIVING;
    }
}
