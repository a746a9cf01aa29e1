// Stand-in for Minecraft's DamageSource (not the real class): the direct and the causing entity of a hit.
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {

    @Nullable
    private final Entity directEntity;
    @Nullable
    private final Entity causingEntity;
    private final Set<TagKey<DamageType>> tags;

    public DamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this(directEntity, causingEntity, Set.of());
    }

    public DamageSource(@Nullable Entity directEntity, @Nullable Entity causingEntity, Set<TagKey<DamageType>> tags) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.tags = tags;
    }

    /** Whether this source's damage type is in {@code tag}. */
    public boolean is(TagKey<DamageType> tag) {
        return tags.contains(tag);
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
