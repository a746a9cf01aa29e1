// Stand-in for Minecraft's DamageSources (not the real class).
package net.minecraft.world.damagesource;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {

    public DamageSource playerAttack(Player player) {
        return new DamageSource(player, player);
    }

    /** Magic damage, which armor does not reduce. */
    public DamageSource indirectMagic(Entity source, @Nullable Entity indirectEntity) {
        return new DamageSource(source, indirectEntity, Set.of(DamageTypeTags.BYPASSES_ARMOR));
    }

    public DamageSource generic() {
        return new DamageSource(null, null);
    }
}
