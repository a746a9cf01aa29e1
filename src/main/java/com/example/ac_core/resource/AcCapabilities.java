package com.example.ac_core.resource;

import com.example.ac_core.AcCore;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * NeoForge attachment registration. {@link IPlayerResources} stored once on the player.
 */
public final class AcCapabilities {

    /** Registry for AC attachments. */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, AcCore.MOD_ID);

    /** The player's resource attachment. */
    public static final Supplier<AttachmentType<PlayerResources>> PLAYER_RESOURCES =
            ATTACHMENT_TYPES.register("player_resources", () -> AttachmentType.serializable(holder ->
                    new PlayerResources((holder instanceof Player player) ? player : null)
            ).copyOnDeath().build());

    /** Returns {@code player}'s {@link IPlayerResources}. */
    public static IPlayerResources get(Player player) {
        // Only valid once ATTACHMENT_TYPES is registered on the mod bus. getData creates the
        // attachment on first access. A holder that is not a player gets a null owner, which turns
        // off the FE backend view. copyOnDeath carries the amounts across respawn.
        return player.getData(PLAYER_RESOURCES.get());
    }

    private AcCapabilities() {}
}
