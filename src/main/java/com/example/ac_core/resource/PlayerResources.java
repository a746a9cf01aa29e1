package com.example.ac_core.resource;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * The default {@link IPlayerResources} backed by two id-keyed maps. NBT keys use the
 * canonical {@code namespace:path} string.
 *
 * <p>This is deliberately FE-agnostic: zero imports from any Forge/NeoForge energy API.
 * When {@link FEBackend#ACTIVE} is set, {@link ResourceType#FE} is a <em>virtual view</em>
 * over that backend's storage (plus a local buffer for what the backend does not accept),
 * with extraction routed to the backend first; everything else always operates on the
 * internal map.
 */
public class PlayerResources implements IPlayerResources, INBTSerializable<CompoundTag> {

    @Nullable
    private final Player owner;
    private final Map<ResourceLocation, Double> current = new HashMap<>();
    private final Map<ResourceLocation, Double> occupied = new HashMap<>();

    public PlayerResources() {
        this(null);
    }

    public PlayerResources(@Nullable Player owner) {
        this.owner = owner;
    }

    /**
     * This is false for a holder that is not a player and for the no-arg constructor. Those always
     * use the internal map, FE included.
     */
    private boolean useFEBackend() {
        return FEBackend.ACTIVE != null && owner != null;
    }

    @Override
    public double get(ResourceType type) {
        if (ResourceType.FE == type && useFEBackend()) {
            // FE is backend storage plus the local buffer. Example: backend 500 and buffer 20 give
            // 520.
            return FEBackend.ACTIVE.stored(owner) + current.getOrDefault(type.id(), 0.0);
        }
        return current.getOrDefault(type.id(), 0.0);
    }

    @Override
    public double getMax(ResourceType type) {
        if (ResourceType.FE == type && useFEBackend()) {
            // The FE quota is the backend capacity plus FE's default max of 100. Reservations are
            // not subtracted here.
            return FEBackend.ACTIVE.capacity(owner) + type.defaultMax();
        }
        // Example: defaultMax 100 with 30 occupied gives 70. The result is floored at 0 when
        // reservations exceed the max.
        return Math.max(0, type.defaultMax() - occupied(type));
    }

    @Override
    public void add(ResourceType type, double amount) {
        if (amount <= 0) return;
        if (ResourceType.FE == type && useFEBackend()) {
            // The backend takes what it accepts, and only the rest lands in the local buffer.
            // Example: add 50, backend accepts 30, so 20 is buffered.
            double leftover = amount - FEBackend.ACTIVE.receive(owner, amount);
            if (leftover > 0) {
                current.merge(type.id(), leftover, Double::sum);
                clamp(ResourceType.FE);
            }
            return;
        }
        current.merge(type.id(), amount, Double::sum);
        clamp(type);
    }

    @Override
    public boolean canPay(ResourceType type, double amount) {
        // Non-positive amounts are always payable, and tryPay returns true for them without any
        // change.
        return amount <= 0 || get(type) >= amount;
    }

    @Override
    public boolean tryPay(ResourceType type, double amount) {
        if (!canPay(type, amount)) return false;
        if (amount > 0) {
            if (ResourceType.FE == type && useFEBackend()) {
                // The backend is drained first. Only what it did not supply comes out of the local
                // buffer.
                double fromBackend = FEBackend.ACTIVE.extract(owner, amount);
                double rest = amount - fromBackend;
                if (rest > 0) current.merge(type.id(), -rest, Double::sum);
            } else {
                current.merge(type.id(), -amount, Double::sum);
            }
        }
        return true;
    }

    @Override
    public boolean occupy(ResourceType type, double amount) {
        if (amount <= 0) return true;
        // The reservation is tested against the current amount plus the earlier reservations.
        // Example: max 100, current 80, occupy 20 is allowed and the quota drops to 80; occupy 30
        // is refused, and so is a second occupy 20.
        if (get(type) + occupied(type) + amount > type.defaultMax()) return false;
        occupied.merge(type.id(), amount, Double::sum);
        clamp(type);
        return true;
    }

    @Override
    public void release(ResourceType type, double amount) {
        if (amount <= 0) return;
        occupied.merge(type.id(), -amount, Double::sum);
        // The entry is dropped at zero or below, so an over-release never leaves a negative
        // reservation and nothing is saved for it.
        if (occupied.get(type.id()) <= 0) occupied.remove(type.id());
    }

    @Override
    public double occupied(ResourceType type) {
        return occupied.getOrDefault(type.id(), 0.0);
    }

    private void clamp(ResourceType type) {
        // With the FE backend active, the local buffer only holds what the backend leaves of the quota.
        double max = getMax(type) - (ResourceType.FE == type && useFEBackend() ? FEBackend.ACTIVE.stored(owner) : 0);
        // computeIfPresent leaves absent types absent. Present values are kept within 0..max.
        current.computeIfPresent(type.id(), (k, v) -> Math.min(Math.max(0, v), max));
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        // The provider is unused here, and both overloads produce the same tag.
        return serializeNBT();
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        deserializeNBT(tag);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        CompoundTag cur = new CompoundTag();
        current.forEach((k, v) -> cur.putDouble(IPlayerResources.key(k), v));
        CompoundTag occ = new CompoundTag();
        occupied.forEach((k, v) -> occ.putDouble(IPlayerResources.key(k), v));
        tag.put("Current", cur);
        tag.put("Occupied", occ);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Clearing first makes a load replace the state instead of merging into it. A missing
        // compound reads as empty.
        current.clear();
        occupied.clear();
        CompoundTag cur = tag.getCompound("Current");
        for (String key : cur.getAllKeys()) {
            ResourceLocation id = parseKey(key);
            if (id != null) current.put(id, cur.getDouble(key));
        }
        CompoundTag occ = tag.getCompound("Occupied");
        for (String key : occ.getAllKeys()) {
            ResourceLocation id = parseKey(key);
            if (id != null) occupied.put(id, occ.getDouble(key));
        }
    }

    private static @Nullable ResourceLocation parseKey(String key) {
        int i = key.indexOf(':');
        // Keys with no colon, an empty namespace or an empty path are rejected, and deserializeNBT
        // skips them.
        if (i <= 0 || i == key.length() - 1) return null;
        return ResourceLocation.fromNamespaceAndPath(
                key.substring(0, i), key.substring(i + 1));
    }
}
