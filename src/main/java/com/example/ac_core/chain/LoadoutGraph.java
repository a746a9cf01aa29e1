/*
 * Registry of equipment providers. collect asks each provider, in registration order, to add
 * (definition, anchor) pairs to a new list. The list is not deduplicated.
 */
package com.example.ac_core.chain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/**
 * 装备图：枚举当前参与者所装备的所有 (accessory, anchor) 组合。
 */
public final class LoadoutGraph {

    public record Equipped(AccessoryDefinition def, ResourceLocation anchor) {}

    /**
     * 装备提供者：在 trigger 事件到达时枚举该参与者的 (accessory, anchor) 组合。
     */
    public interface IAccessoryProvider {
        void collect(Player player, Consumer<Equipped> out);
    }

    /**
     * A copy-on-write list means registration during a collect cannot throw
     * ConcurrentModificationException. The running loop sees the old snapshot.
     */
    private static final List<IAccessoryProvider> PROVIDERS =
            new CopyOnWriteArrayList<>();

    /** 注册一个装备提供者。线程安全。 */
    public static void register(IAccessoryProvider provider) {
        PROVIDERS.add(provider);
    }

    /**
     * Returns a new mutable list on each call. Its order follows providers, then each provider's
     * emission order.
     */
    public static List<Equipped> collect(Player player) {
        List<Equipped> out = new ArrayList<>();
        for (IAccessoryProvider p : PROVIDERS) p.collect(player, out::add);
        return out;
    }

    private LoadoutGraph() {}
}
