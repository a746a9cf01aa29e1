package com.example.ac_core.event;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

/**
 * 跨模组钩子的线程本地上下文。<br/>
 * Thread-local context for cross-mod hooks.
 *
 * <p>{@link #NUTRITION_HALF} / {@link #FORCE_EAT} 等谓词默认返回 false，可由其他模组重新赋值。<br/>
 * The predicate fields default to always-false and may be reassigned by other mods.
 */
public final class AcHookContext {

    /**
     * Holds one player per thread, not a stack.
     */
    private static final ThreadLocal<Player> CURRENT = new ThreadLocal<>();

    /**
     * push replaces the current player, so a nested push followed by pop leaves no player set.
     * Each push needs a matching pop.
     */
    public static void push(Player player) { CURRENT.set(player); }
    public static void pop() { CURRENT.remove(); }
    /**
     * Returns null when nothing has been pushed on this thread.
     */
    public static Player current() { return CURRENT.get(); }

    private AcHookContext() {}

    /**
     * 判定玩家是否处于“营养减半”状态。默认 false。<br/>
     * Whether the player has the "half nutrition" state. Defaults to false.
     */
    public static Predicate<Player> NUTRITION_HALF = player -> false;

    /**
     * 判定玩家是否处于“强制进食”状态。默认 false。<br/>
     * Whether the player is under the "force eat" state. Defaults to false.
     */
    public static Predicate<Player> FORCE_EAT = player -> false;
}
