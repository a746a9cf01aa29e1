package com.example.ac_core.resource;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Per-player resource capability: current amounts plus restrictive quotas.
 */
public interface IPlayerResources {

    /** Current amount of {@code type}. */
    double get(ResourceType type);

    /** Current quota of {@code type}. */
    double getMax(ResourceType type);

    /** Adds {@code amount} of {@code type} (clamped to the quota). */
    void add(ResourceType type, double amount);

    /** {@code true} if at least {@code amount} of {@code type} is available. */
    boolean canPay(ResourceType type, double amount);

    /** Pays {@code amount}; returns {@code false} and pays nothing if short. */
    boolean tryPay(ResourceType type, double amount);

    /** Reserves {@code amount} from the quota pool; returns {@code false} on cap violation. */
    boolean occupy(ResourceType type, double amount);

    /** Returns {@code amount} of a previous reservation to the quota pool. */
    void release(ResourceType type, double amount);

    /** Currently reserved amount of {@code type}. */
    double occupied(ResourceType type);

    /** {@code true} if {@code times × amount} of {@code type} is available. */
    default boolean canPayAll(ResourceType type, double amount, int times) {
        // A times value of zero or below makes the total non-positive, which canPay treats as
        // payable. Example: 2.5 × 4 = 10.
        return canPay(type, amount * times);
    }

    /** Persists the state to NBT. */
    CompoundTag serializeNBT();

    /** Restores the state from NBT. */
    void deserializeNBT(CompoundTag tag);

    /** Canonical namespaced key for NBT storage. */
    static String key(ResourceLocation id) {
        // This gives the same text as ResourceLocation.toString(). PlayerResources.parseKey splits
        // it at the first colon, which works because a namespace cannot contain a colon.
        return id.getNamespace() + ":" + id.getPath();
    }
}
