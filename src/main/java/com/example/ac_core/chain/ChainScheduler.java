/*
 * Each trigger gets its own context and damage accumulator. Every effect of every available
 * definition in the loadout is checked for trigger id, anchor and conditions, then run up to
 * loopCap passes. Accumulated damage is flushed once at the end, and a thread-local flag
 * suppresses a nested flush started from inside another.
 */
package com.example.ac_core.chain;

import com.example.ac_core.AcCore;
import com.example.ac_core.damage.DamageAccumulator;
import com.example.ac_core.expr.Expression;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * 引擎中枢：把 trigger 广播给当前装备，逐条 chain 跑 loop 体。
 *
 * <p><b>关键约束</b>：
 * <ul>
 *   <li>同一次 trigger 中所有 chain 的伤害累加到同一个累加器，最后一次性 flush。</li>
 *   <li>loop body 内的硬失败（如资源不足、状态条件未满足）一律视作 {@code break}。</li>
 *   <li>伤害 flush 必为非递归：{@code acc.flush} 期间再次 flush 会被抑制。</li>
 * </ul>
 */
public final class ChainScheduler {

    /** 广播一个 trigger 事件：收集装备 → 匹配 trigger、位置与条件 → 跑每条反应。 */
    public static void onTrigger(ResourceLocation trigger, Player player, LivingEntity target) {
        if (player.level().isClientSide) return;

        ChainContext ctx = ChainContext.of(player, target);
        DamageAccumulator acc = new DamageAccumulator();
        boolean anyFired = false;

        // Loadout order is provider order, so earlier definitions may spend resources before later
        // ones run.
        for (LoadoutGraph.Equipped equipped : LoadoutGraph.collect(player)) {
            AccessoryDefinition def = equipped.def();
            if (!def.isAvailable()) continue;

            for (AccessoryEffect effect : def.effects()) {
                if (!effect.trigger().equals(trigger)) continue;
                // Each entry offers only its own anchor, so the effect's positions must be empty
                // or contain it.
                if (!effect.matchesPositions(List.of(equipped.anchor()))) continue;
                // Conditions are checked once before the loop, not before each pass.
                if (!conditionsPass(effect.conditions(), ctx)) continue;
                // True only if some effect completed at least one full pass.
                anyFired |= runChain(effect, ctx, acc);
            }
        }

        // Damage added by a pass that later broke is still flushed when any other effect completed
        // a pass. It is dropped when none did.
        if (anyFired && !acc.isEmpty()) {
            flushGuarded(acc, player, target);
        }
    }

    /** 在 acc 上批量跑链 body。 */
    private static boolean runChain(AccessoryEffect effect, ChainContext ctx, DamageAccumulator acc) {
        boolean executed = false;
        int cap = effect.loopCap();
        // Example: loopCap 3 with a 10-point consume and 25 available runs two passes and stops in
        // the third. Ops placed before the consume in the third pass still apply.
        for (int i = 0; i < cap; i++) {
            if (!runOps(effect.ops(), ctx, acc)) break;
            executed = true;
        }
        return executed;
    }

    /** 跑扁平 op 列表，任一条返回 false 立即终止。导出供 {@link ChainOp.ConditionalOp} 嵌套调用。 */
    public static boolean runOps(List<ChainOp> ops, ChainContext ctx, DamageAccumulator acc) {
        // An empty list returns true, so an effect with no ops counts as executed.
        for (ChainOp op : ops) {
            if (!op.execute(ctx, acc)) return false;
        }
        return true;
    }

    /**
     * Any nonzero value passes. An empty list passes.
     */
    private static boolean conditionsPass(List<Expression> conditions, ChainContext ctx) {
        for (Expression cond : conditions) {
            if (cond.eval(ctx) == 0.0) return false;
        }
        return true;
    }

    // ─── 非递归保护：伤害 flush 期间禁止嵌套 flush ───────────────────────────

    private static final ThreadLocal<Boolean> FLUSHING = ThreadLocal.withInitial(() -> false);

    /**
     * If a flush causes damage that fires another trigger, the nested chains still run their
     * resource ops, but their damage is logged and discarded. The finally block clears the flag
     * even when flush throws.
     */
    private static void flushGuarded(DamageAccumulator acc, Player player, LivingEntity target) {
        if (FLUSHING.get()) {
            AcCore.LOGGER.warn("[AC Core] Re-entrant damage flush suppressed (chain triggered inside damage pipeline).");
            return;
        }
        FLUSHING.set(true);
        try {
            // target 由调用方传入；HURT 触发时为攻击者（可能为 null）。
            acc.flush(player, target);
        } finally {
            FLUSHING.set(false);
        }
    }

    private ChainScheduler() {}
}
