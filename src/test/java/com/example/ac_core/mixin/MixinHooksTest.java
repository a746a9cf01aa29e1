/*
 * Calls the armour-pierce injector of CombatRulesArmorPierceMixin by reflection with a chosen
 * pierce and shred snapshot. It also checks that the mixin config lists exactly the classes in the
 * mixin source folder.
 */
package com.example.ac_core.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.ac_core.event.AcCombatAttributeEvents;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Mixins are not applied under the stand-in; the armour formula is called as the injector would. */
class MixinHooksTest {

    /**
     * The snapshot is set before the call because the hook's result depends on it; entity and
     * source are passed as null, and toughness as 0.
     */
    private static CallbackInfoReturnable<Float> absorb(double pierce, double shred, float damage, float armor) throws Exception {
        Method hook = CombatRulesArmorPierceMixin.class.getDeclaredMethod("ac_core$armorPierce",
                LivingEntity.class, float.class, DamageSource.class, float.class, float.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        AcCombatAttributeEvents.PIERCE_SHRED.set(new double[] {pierce, shred});
        CallbackInfoReturnable<Float> cir = new CallbackInfoReturnable<>("getDamageAfterAbsorb", true);
        hook.invoke(null, null, damage, null, armor, 0F, cir);
        return cir;
    }

    @Test
    void armourPierceAndShredLowerTheArmourOnlyWhenSet() throws Exception {
        // Shred halves armour 20 to 10, and pierce 2 leaves 8; then 8 − 10/2 = 3 gives 10 × (1 −
        // 3/25) = 8.8.
        assertEquals(8.8F, absorb(2, 0.5, 10, 20).getReturnValue(), 1e-4);
        // As vanilla, a harder hit goes through more of the armour, and the armour counts for 20 at most.
        assertEquals(33.6F, absorb(1, 0, 40, 21).getReturnValue(), 1e-4);
        // Armour 199 is capped at 20, so 10 × (1 − 20/25) = 2; pierce 50 above armour 20 leaves no
        // armour, so the full 10 lands.
        assertEquals(2F, absorb(1, 0, 10, 200).getReturnValue(), 1e-4);
        assertEquals(10F, absorb(50, 0, 10, 20).getReturnValue(), 1e-4);
        // With neither set the callback is not cancelled, and vanilla computes the value.
        assertFalse(absorb(0, 0, 10, 20).isCancelled());
    }

    @Test
    void mixinConfigListsEveryMixinClass() throws Exception {
        var config = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/ac_core.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Set<String> listed = config.getAsJsonArray("mixins").asList().stream().map(e -> e.getAsString()).collect(Collectors.toSet());
        try (Stream<Path> files = Files.list(Path.of("src/main/java/com/example/ac_core/mixin"))) {
            // Every file in the folder counts and only the mixins array is read, so the two sets
            // must match exactly.
            assertEquals(files.map(f -> f.getFileName().toString().replace(".java", "")).collect(Collectors.toSet()), listed);
        }
    }
}
