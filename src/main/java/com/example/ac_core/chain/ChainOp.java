package com.example.ac_core.chain;

import com.example.ac_core.damage.AcDamageType;
import com.example.ac_core.damage.DamageAccumulator;
import com.example.ac_core.expr.Expression;
import com.example.ac_core.registry.AcRegistry;
import com.example.ac_core.resource.ResourceType;
import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * 链式引擎的语义原子。
 *
 * <ul>
 *   <li>{@link DamageOp} · 伤害累加到累加器</li>
 *   <li>{@link ResourceOp} · 资源流转（gain/occupy/consume）</li>
 *   <li>{@link ConditionalOp} · 块结构：条件求值后才执行子树</li>
 *   <li>{@link StateOp} · 注册的状态动作</li>
 * </ul>
 *
 * <p>{@link #execute} 返回 {@code false} 表示 loop 应当提前终止（资源不足/状态条件不满足等）。
 */
public interface ChainOp {

    /**
     * Returning false stops the rest of the op list and ends the enclosing loop.
     */
    boolean execute(ChainContext ctx, DamageAccumulator acc);

    /** 一段伤害累加到累加器，{@code independentHit} 一并传入。 */
    record DamageOp(AcDamageType type, Expression amount, boolean independentHit) implements ChainOp {
        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            // The amount is evaluated on every pass, so it sees resources that earlier ops in the
            // same loop have changed.
            acc.add(this.type, this.amount.eval(ctx), this.independentHit);
            return true;
        }
    }

    /** 资源流转 · gain 必返真；occupy 按 {@code IPlayerResources#occupy} 实现；consume 按 {@code IPlayerResources#tryPay} 实现。 */
    record ResourceOp(ResourceType resource, Mode mode, Expression amount) implements ChainOp {
        public enum Mode { GAIN, OCCUPY, CONSUME }
        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            double amt = this.amount.eval(ctx);
            // Zero or negative amounts leave resources untouched and count as success, so a
            // negative value never reverses a gain.
            if (amt <= 0.0) return true; // 零量不算作「错误」
            return switch (this.mode) {
                case GAIN    -> { ctx.resources().add(this.resource, amt);    yield true; }
                // The result of occupy or tryPay decides whether the loop goes on.
                case OCCUPY  -> ctx.resources().occupy(this.resource, amt);
                case CONSUME -> ctx.resources().tryPay(this.resource, amt);
            };
        }
    }

    /** 块结构：条件通过才执行 {@link #ops}；条件内部的硬失败（如 consume 资源不足）会冒泡到父 loop 的 break 语义。 */
    record ConditionalOp(Expression condition, List<ChainOp> ops) implements ChainOp {
        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            // A condition of 0 skips the subtree but still returns true, so the parent continues.
            // Any non-zero value runs the ops and passes their failure upward.
            return this.condition.eval(ctx) == 0.0 || ChainScheduler.runOps(this.ops, ctx, acc);
        }
    }

    /** 注册的状态动作：从 {@link #STATE_ACTIONS} 查找实现，未注册时返回 {@code false}。 */
    record StateOp(ResourceLocation action, JsonObject params) implements ChainOp {
        @Override
        public boolean execute(ChainContext ctx, DamageAccumulator acc) {
            StateAction fn = STATE_ACTIONS.get(this.action);
            // An action id that is not registered returns false, which breaks the loop.
            return fn != null && fn.run(ctx, this.params);
        }
    }

    interface StateAction { boolean run(ChainContext ctx, JsonObject params); }
    /**
     * Interface field, so it is implicitly public static final and shared by all StateOps.
     */
    AcRegistry<StateAction> STATE_ACTIONS = new AcRegistry<>();
}
