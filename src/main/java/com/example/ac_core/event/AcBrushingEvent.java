package com.example.ac_core.event;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * 玩家用刷子刷方块时触发，可取消。<br/>
 * Fired when a player brushes a block; cancellable.
 */
public class AcBrushingEvent extends Event implements ICancellableEvent {

    private final Player player;
    private final ServerLevel level;
    private final BlockPos pos;
    @Nullable
    private final ResourceLocation lootTable;

    /**
     * Takes a ServerLevel, so this event can only be built on the server. All fields are final, so
     * listeners can read them or cancel but not change them.
     */
    public AcBrushingEvent(Player player, ServerLevel level, BlockPos pos, @Nullable ResourceLocation lootTable) {
        this.player = player;
        this.level = level;
        this.pos = pos;
        this.lootTable = lootTable;
    }

    /**
     * lootTable may be null. Listeners must null-check getLootTable before using it.
     */
    public Player getPlayer() { return player; }
    public ServerLevel getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    /**
     * 对应的 loot table id，可能为 null。<br/>
     * Loot table id for the brushed block, or null.
     */
    @Nullable
    public ResourceLocation getLootTable() { return lootTable; }
}
