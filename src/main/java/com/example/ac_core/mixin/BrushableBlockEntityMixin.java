/*
 * Hooks the start of BrushableBlockEntity.brushingCompleted and, on the server only, posts an
 * AcBrushingEvent with the player, level, block position and loot table id. If a listener cancels
 * the event, the callback is cancelled, so the rest of the original completion logic does not run.
 * On the client the hook returns at once.
 */
package com.example.ac_core.mixin;

import com.example.ac_core.event.AcBrushingEvent;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 笔刷考古完成时在服务端广播 {@link AcBrushingEvent}，事件被取消时跳过原版逻辑。
 * {@code require = 0}：注入失败时不会导致启动崩溃。
 */
@Mixin(BrushableBlockEntity.class)
public abstract class BrushableBlockEntityMixin {

	/**
	 * The block entity's own loot table key, read here only to pass its id to the event; when it
	 * is null the event receives a null id.
	 */
	@Shadow
	@Nullable
	private ResourceKey<LootTable> lootTable;

	@Inject(method = "brushingCompleted", at = @At("HEAD"), cancellable = true, require = 0)
	private void ac_core$onCompleted(Player player, CallbackInfo ci) {
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}

		BrushableBlockEntity self = (BrushableBlockEntity) (Object) this;
		BlockPos pos = self.getBlockPos();

		AcBrushingEvent evt = new AcBrushingEvent(player, level, pos, this.lootTable == null ? null : this.lootTable.location());
		NeoForge.EVENT_BUS.post(evt);

		if (evt.isCanceled()) {
			ci.cancel();
		}
	}
}
