/*
 * Immutable reaction definition: an id, an optional required mod, an optional item id that the
 * equipment provider matches, and an unmodifiable copy of its effects. Definitions are stored in
 * the shared REGISTRY and read back by the provider and by ChainScheduler.
 */
package com.example.ac_core.chain;

import com.example.ac_core.registry.AcRegistry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

/**
 * 一条“角色 / 物品”的反应定义。
 *
 * <p>承载一组触发 → 反应链的链路。
 * {@link #require} 标识了它依赖的前置模组。
 */
public record AccessoryDefinition(
        ResourceLocation id,
        @Nullable String require,
        @Nullable ResourceLocation item,
        List<AccessoryEffect> effects) {

    /**
     * List.copyOf rejects a null list or null elements with NullPointerException. Later edits to
     * the caller's list do not reach the record.
     */
    public AccessoryDefinition {
        effects = List.copyOf(effects);
    }

    public static final AcRegistry<AccessoryDefinition> REGISTRY = new AcRegistry<>();

    /** 依赖的模组是否已加载；未依赖任何模组的 definition 总是可用。 */
    public boolean isAvailable() {
        // A null or empty require means no dependency. Otherwise the answer comes from ModList at
        // the time of each call.
        return require == null || require.isEmpty() || ModList.get().isLoaded(require);
    }
}
