// Stand-in for Minecraft's EntityType (not the real class): a few types, each with its category, health and attribute set.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public final class EntityType<T extends Entity> {

    public static final EntityType<Player> PLAYER = new EntityType<>(MobCategory.MISC, 20);
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>(MobCategory.MONSTER, 20);
    public static final EntityType<LivingEntity> COW = new EntityType<>(MobCategory.CREATURE, 10);
    public static final EntityType<Projectile> ARROW = new EntityType<>(MobCategory.MISC, 0);

    /** Stand-in only: the living types, whose attribute sets the modification event fills. */
    public static final List<EntityType<? extends LivingEntity>> LIVING = List.of(PLAYER, ZOMBIE, COW);

    private final MobCategory category;
    private final float maxHealth;
    private final Set<Attribute> attributes = new LinkedHashSet<>();

    private EntityType(MobCategory category, float maxHealth) {
        this.category = category;
        this.maxHealth = maxHealth;
    }

    public MobCategory getCategory() {
        return category;
    }

    /** Stand-in only: the max health an entity of this type starts with. */
    public float getMaxHealth() {
        return maxHealth;
    }

    /** Stand-in only: the attributes an entity of this type gets. */
    public Set<Attribute> getAttributes() {
        return attributes;
    }

    public void addAttribute(Attribute attribute) {
        attributes.add(attribute);
    }
}
