// Stand-in for Minecraft's DamageSource (not the real class): the direct and the causing entity of a hit.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {

    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;

    public DamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity responsible, such as the shooter of an arrow. */
    @Nullable
    public Entity getEntity() {
        return causingEntity;
    }

    /** The entity that touched the victim, such as the arrow itself. */
    @Nullable
    public Entity getDirectEntity() {
        return directEntity;
    }
}
