package com.example.ac_core.chain;

import com.example.ac_core.expr.Expression;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * 一条 {@code {trigger, positions, conditions, ops}} 反应。
 *
 * <p>{@link #positions} 仅承载锚点 id，是否有交集由
 * {@link AccessoryEffect#matchesPositions(List)} 判断；
 * {@link #ops} 为扁平列表，{@link ChainOp.ConditionalOp} 圈定的子树属于块结构。
 */
public record AccessoryEffect(
        ResourceLocation trigger,
        List<ResourceLocation> positions,
        List<Expression> conditions,
        List<ChainOp> ops,
        int loopCap) {

    /**
     * Immutable copies. A null element in any list makes construction fail.
     */
    public AccessoryEffect {
        positions = List.copyOf(positions);
        conditions = List.copyOf(conditions);
        ops = List.copyOf(ops);

        // 至少执行一轮
        loopCap = Math.max(1, loopCap);
    }

    /** {@code positions} 为空，或与锚点集合有交集，即视作匹配。 */
    public boolean matchesPositions(List<ResourceLocation> anchors) {
        if (this.positions.isEmpty()) return true;
        // A single shared anchor is enough to match.
        for (ResourceLocation p : this.positions) {
            if (anchors.contains(p)) return true;
        }
        return false;
    }
}
