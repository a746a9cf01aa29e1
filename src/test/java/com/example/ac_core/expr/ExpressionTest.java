/*
 * Compiles expression strings with ExprParser and evaluates them against an empty map context or a
 * ChainContext built from a player and a target. Compiling and evaluating are separate steps.
 * Syntax errors throw IllegalArgumentException from compile, while an unknown variable throws only
 * when evaluation reaches it.
 */
package com.example.ac_core.expr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.example.ac_core.TestServer;
import com.example.ac_core.chain.ChainContext;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.ResourceType;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class ExpressionTest {

    /**
     * An empty variable map, so any variable that is evaluated throws.
     */
    private static final ExprContext NONE = new ExprContext.OfMap(Map.of());

    private static double eval(String source) {
        return ExprParser.compile(source).eval(NONE);
    }

    @Test
    void variablesResolveResourcesHealthTargetAndRegisteredVariables() {
        ServerPlayer player = TestServer.get().login();
        LivingEntity cow = new LivingEntity(EntityType.COW, player.level());
        player.setHealth(15);
        AcCapabilities.get(player).add(ResourceType.SIN, 4);
        ChainContext.VARIABLES.register(ResourceLocation.fromNamespaceAndPath("test", "combo"), ctx -> 3);

        ChainContext ctx = ChainContext.of(player, cow);
        // SIN 4, health 15, max health 20, the cow's max health 10 and test:combo 3 give 8 + 15 −
        // 20 + 30 = 33.
        assertEquals(4 * 2 + 15 - 20 + 10 * 3, ExprParser.compile("sin * 2 + health - max_health + target_max_health * test:combo").eval(ctx));
        // With no target, target_health reads as 0.
        assertEquals(0, ExprParser.compile("target_health").eval(ChainContext.of(player, null)));
        assertThrows(ExprContext.UnknownVariableException.class, () -> ExprParser.compile("mana + 1").eval(ctx));
    }

    @Test
    void operatorsFollowPrecedenceAndAssociativity() {
        assertEquals(7, eval("1 + 2 * 3"));
        assertEquals(9, eval("(1 + 2) * 3"));
        assertEquals(1, eval("7 % 3"));
        // Unary minus binds looser than ^, so -2^2 is −4, and ^ is right-associative, so 2^3^2 is
        // 2^9.
        assertEquals(-4, eval("-2^2"));
        assertEquals(512, eval("2^3^2"));
        assertEquals(0.5, eval("2^-1"));
        // Comparisons and ! yield 1 or 0, == compares doubles exactly, and division or modulo by
        // zero gives 0.
        assertEquals(1, eval("1 + 1 >= 2 && !0"));
        assertEquals(0, eval("0.1 + 0.2 == 0.3"));
        assertEquals(0, eval("5 / 0 + 5 % 0"));
    }

    @Test
    void logicShortCircuitsButArithmeticEvaluatesBothSides() {
        // The right side of && and || is skipped once the left decides the result, while *
        // evaluates both sides.
        assertEquals(0, eval("0 && unknown"));
        assertEquals(1, eval("1 || unknown"));
        assertThrows(ExprContext.UnknownVariableException.class, () -> eval("1 && unknown"));
        assertThrows(ExprContext.UnknownVariableException.class, () -> eval("0 * unknown"));
    }

    @Test
    void syntaxErrorsAreRejected() {
        // Comparisons do not chain, and empty input and stray characters fail at compile.
        for (String bad : new String[] {"1 < 2 < 3", "1 +", "(1 + 2", "1 2", "2x", "*3", "()", "", "1 # 2"}) {
            assertThrows(IllegalArgumentException.class, () -> ExprParser.compile(bad), bad);
        }
    }
}
