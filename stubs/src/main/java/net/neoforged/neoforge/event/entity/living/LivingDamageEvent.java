// Stand-in for NeoForge's LivingDamageEvent (not the real thing).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/**
 * Only a holder for Post here, not an event as NeoForge's LivingDamageEvent is.
 */
public final class LivingDamageEvent {

    /** Posted after the health has been taken. */
    public static class Post extends Event {
        private final LivingEntity entity;
        private final DamageSource source;
        private final float newDamage;

        public Post(LivingEntity entity, DamageSource source, float newDamage) {
            this.entity = entity;
            this.source = source;
            this.newDamage = newDamage;
        }

        public LivingEntity getEntity() {
            return entity;
        }

        public DamageSource getSource() {
            return source;
        }

        public float getNewDamage() {
            return newDamage;
        }
    }

    private LivingDamageEvent() {}
}
