// Stand-in for Minecraft's BrushableBlockEntity (not the real class): a mixin target with the shadowed loot table.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class BrushableBlockEntity extends BlockEntity {

    @Nullable
    private ResourceKey<LootTable> lootTable;

    public BrushableBlockEntity(BlockPos pos) {
        super(pos);
    }
}
