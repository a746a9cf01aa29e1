/*
 * Expression environment for one trigger. It holds the player, an optional target and that
 * player's resource store. A name resolves first as an ac_core resource type, giving its current
 * amount, and then as a registered variable provider; anything else throws. The four built-in
 * variables are registered the first time any context is built.
 */
package com.example.ac_core.chain;

import com.example.ac_core.AcCore;
import com.example.ac_core.expr.ExprContext;
import com.example.ac_core.registry.AcRegistry;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.IPlayerResources;
import com.example.ac_core.resource.ResourceType;

import java.util.function.ToDoubleFunction;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 链式引擎的求值环境：绑定参与者 + 命名变量提供者。
 *
 * <p>变量命名空间由 {@link #VARIABLES} 注册表负责。内置变量位于 {@code ac_core:*} 下
 * （如 {@code ac_core:health}、{@code ac_core:max_health}）。
 *
 * <p>表达式中的变量名若不带命名空间前缀，默认按 {@code ac_core:} 处理。
 */
public final class ChainContext implements ExprContext {

    /**
     * A provider computes a number from the whole context, so it can read the player, target or
     * resources.
     */
    public interface VariableProvider extends ToDoubleFunction<ChainContext> {}

    public static final AcRegistry<VariableProvider> VARIABLES = new AcRegistry<>();

    /**
     * Set before the built-ins are registered, so every later construction returns straight away.
     */
    private static volatile boolean builtinsRegistered = false;

    private final Player player;
    @Nullable
    private final LivingEntity target;
    private final IPlayerResources resources;

    /**
     * Registering the built-ins here ensures they exist before the first resolve call on any
     * context.
     */
    private ChainContext(Player player, @Nullable LivingEntity target, IPlayerResources resources) {
        this.player = player;
        this.target = target;
        this.resources = resources;
        registerBuiltins();
    }

    public static ChainContext of(Player player, @Nullable LivingEntity target) {
        return new ChainContext(player, target, AcCapabilities.get(player));
    }

    public Player      player()    { return player; }
    @Nullable
    public LivingEntity target()   { return target; }
    public IPlayerResources resources() { return resources; }

    // ─── ExprContext ────────────────────────────────────────────────────────

    @Override
    public double resolve(String name) {
        // 1. 在 ac_core 命名空间下按短名查找资源类型（带命名空间的名字不是合法路径，直接跳到第 2 步）
        ResourceLocation resId = ResourceLocation.tryBuild(AcCore.MOD_ID, name);
        // A resource type registered under the same short name wins over a variable. For example,
        // a resource ac_core:health would hide the built-in health variable.
        ResourceType res = resId == null ? null : ResourceType.REGISTRY.get(resId);
        if (res != null) {
            return resources.get(res);
        }
        // 2. 完整 namespace:path（含命名空间可被识别为非 ac_core 的注册变量）
        ResourceLocation varId = parseFlexible(name);
        // Examples: "other:mana" looks up provider other:mana; "health" looks up ac_core:health.
        if (varId != null) {
            VariableProvider provider = VARIABLES.get(varId);
            if (provider != null) return provider.applyAsDouble(this);
        }
        // 3. 抛出语义化异常，声明变量名
        throw new ExprContext.UnknownVariableException(name);
    }

    /**
     * A colon that is neither first nor last splits the string into namespace and path. Anything
     * else becomes a path under ac_core, so "minecraft:foo" gives minecraft:foo and "mana" gives
     * ac_core:mana.
     */
    @Nullable
    private static ResourceLocation parseFlexible(String s) {
        int i = s.indexOf(':');
        if (i > 0 && i < s.length() - 1) {
            return ResourceLocation.fromNamespaceAndPath(s.substring(0, i), s.substring(i + 1));
        }
        return ResourceLocation.fromNamespaceAndPath(AcCore.MOD_ID, s);
    }

    // ─── 内置变量注册 ──────────────────────────────────────────────────────

    private static void registerBuiltins() {
        // Only the first construction gets past this check. The flag is set before the register
        // calls below.
        if (builtinsRegistered) return;
        builtinsRegistered = true;
        VARIABLES.register(ResourceType.id("health"),           ChainContext::health);
        VARIABLES.register(ResourceType.id("max_health"),        ctx -> ctx.player.getMaxHealth());
        // A null target gives 0.0, for example a HURT trigger from environmental damage.
        VARIABLES.register(ResourceType.id("target_health"),     ctx -> ctx.target == null ? 0.0 : ctx.target.getHealth());
        VARIABLES.register(ResourceType.id("target_max_health"), ctx -> ctx.target == null ? 0.0 : ctx.target.getMaxHealth());
    }

    private double health() { return player.getHealth(); }
}
