package com.example.ac_core.resource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

/**
 * Bridges the FE resource type to an external FE storage system. ac_core never touches
 * any concrete energy API; when {@link #ACTIVE} is set, FE reads and writes go through it.
 */
public final class FEBackend {

    /**
     * Read/write access to a single player's FE storage.
     */
    public interface Accessor {
        /**
         * PlayerResources calls these methods only with its own non-null owner, because it skips
         * the backend when the owner is null.
         */
        double stored(@Nullable Player player);

        double capacity(@Nullable Player player);

        /** Drains up to {@code amount}; returns actually drained. */
        double extract(@Nullable Player player, double amount);

        /** Fills up to {@code amount}; returns the amount actually accepted. */
        double receive(@Nullable Player player, double amount);
    }

    /**
     * Volatile, so a backend installed on one thread is seen by readers on others. While this is
     * null, FE lives in the local map like any other type.
     */
    @Nullable
    public static volatile Accessor ACTIVE;

    private FEBackend() {}
}
