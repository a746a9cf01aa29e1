// Stand-in for NeoForge's DeferredRegister (not the real thing): creates its entries on the mod bus's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {

    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    /**
     * The registry key is ignored; NeoForge keeps it to pick the target registry.
     */
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    public void register(IEventBus bus) {
        // Binds on any RegisterEvent; NeoForge first matches the event's registry.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((holder, supplier) -> holder.bind(supplier.get())));
    }
}
