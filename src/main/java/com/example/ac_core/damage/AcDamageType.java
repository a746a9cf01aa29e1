package com.example.ac_core.damage;

import com.example.ac_core.AcCore;
import com.example.ac_core.registry.AcRegistry;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * Registered damage types.
 *
 * <h2>Primary (7 single types)</h2>
 * Each primary type carries a distinct <b>status effect</b> name.
 * Per-category modifiers are available via {@link #modifierFor}.
 *
 * <h2>Composite (6 pairings)</h2>
 * Composed of 2 primary types, listed in {@link #components()}.
 *
 * <h2>True (1 type)</h2>
 * Ignores armor and carries no status effect.
 */
public final class AcDamageType {

    // ── Primaries ────────────────────────────────────────────────────────

    /** Physical impact (blunt). Status: stagger. */
    public static final AcDamageType IMPACT = new AcDamageType(
            "impact", false, "stagger");

    /** Physical puncture. Status: weakened. */
    public static final AcDamageType PUNCTURE = new AcDamageType(
            "puncture", false, "weakened");

    /** Physical slash. Status: bleed. Ignores armor. */
    public static final AcDamageType SLASH = new AcDamageType(
            "slash", true, "bleed");

    /**
     * Element heat. Status: ignite.
     */
    public static final AcDamageType HEAT = new AcDamageType(
            "heat", false, "ignite");

    /**
     * Element cold. Status: freeze.
     * {@code HEAT + COLD = BLAST}.
     */
    public static final AcDamageType COLD = new AcDamageType(
            "cold", false, "freeze");

    /**
     * Element electric. Status: chain.
     */
    public static final AcDamageType ELECTRIC = new AcDamageType(
            "electric", false, "chain");

    /**
     * Element toxin. Status: poison.
     * {@code HEAT + TOXIN = GAS}.
     */
    public static final AcDamageType TOXIN = new AcDamageType(
            "toxin", false, "poison");

    // ── Composites ───────────────────────────────────────────────────────

    /** {@code HEAT + COLD}. Status: explosion. */
    public static final AcDamageType BLAST = composite(
            "blast", "explosion", HEAT, COLD);

    /** {@code ELECTRIC + TOXIN}. Status: corrode. */
    public static final AcDamageType CORROSIVE = composite(
            "corrosive", "corrode", ELECTRIC, TOXIN);

    /**
     * {@code HEAT + TOXIN}. Status: gas cloud.
     */
    public static final AcDamageType GAS = composite(
            "gas", "gas_cloud", HEAT, TOXIN);

    /**
     * {@code COLD + ELECTRIC}. Status: disrupt.
     */
    public static final AcDamageType MAGNETIC = composite(
            "magnetic", "disrupt", COLD, ELECTRIC);

    /**
     * {@code HEAT + ELECTRIC}. Status: confusion.
     */
    public static final AcDamageType RADIATION = composite(
            "radiation", "confusion", HEAT, ELECTRIC);

    /**
     * {@code COLD + TOXIN}. Status: amplify.
     */
    public static final AcDamageType VIRAL = composite(
            "viral", "amplify", COLD, TOXIN);

    // ── True damage ──────────────────────────────────────────────────────

    /**
     * True damage: ignores armor and has no status effect.
     */
    public static final AcDamageType TRUE_DAMAGE = new AcDamageType(
            "true", true, null);

    // ── Registry ─────────────────────────────────────────────────────────

    public static final AcRegistry<AcDamageType> REGISTRY = new AcRegistry<>();

    static {
        // This block runs only after REGISTRY is assigned above it, so every constant is
        // registered into a live registry. Each id is registered in the order listed.
        register(IMPACT);
        register(PUNCTURE);
        register(SLASH);
        register(HEAT);
        register(COLD);
        register(ELECTRIC);
        register(TOXIN);
        register(BLAST);
        register(CORROSIVE);
        register(GAS);
        register(MAGNETIC);
        register(RADIATION);
        register(VIRAL);
        register(TRUE_DAMAGE);
    }

    /**
     * The key is the type's own id, so byId(type.resourceId()) returns that type.
     */
    public static void register(AcDamageType type) {
        REGISTRY.register(type.resourceId(), type);
    }

    @Nullable
    public static AcDamageType byId(ResourceLocation id) {
        // Returns null for any id never passed to register.
        return REGISTRY.get(id);
    }

    // ── Fields ───────────────────────────────────────────────────────────

    private final ResourceLocation id;
    /**
     * Empty for primaries and TRUE_DAMAGE. It holds exactly two ids for composites, stored as ids
     * rather than instances.
     */
    private final List<ResourceLocation> components;
    private final boolean ignoresArmor;
    @Nullable private final String statusEffect;
    /**
     * Every constructor call in this class passes Map.of(), so modifierFor returns 1.0 for every
     * type defined here.
     */
    private final Map<String, Double> categoryModifiers;

    /** Primary type constructor. */
    private AcDamageType(String path, boolean ignoresArmor, @Nullable String statusEffect) {
        // Primaries have no components, so isComposite() is false for them and for TRUE_DAMAGE.
        this(path, List.of(), ignoresArmor, statusEffect, Map.of());
    }

    /**
     * Composite factory built from two components.
     * Does not ignore armor.
     */
    private static AcDamageType composite(String path,
                                          @Nullable String statusEffect,
                                          AcDamageType first, AcDamageType second) {
        // This reads resourceId() from both components during static init. Primaries must
        // therefore be declared above composites, or the component field is still null and this
        // throws.
        return new AcDamageType(path,
                List.of(first.resourceId(), second.resourceId()),
                false, statusEffect, Map.of());
    }

    private AcDamageType(String path,
                         List<ResourceLocation> components,
                         boolean ignoresArmor,
                         @Nullable String statusEffect,
                         Map<String, Double> categoryModifiers) {
        // The namespace is always ac_core. For example, "heat" becomes ac_core:heat. A path with
        // characters a resource location rejects throws here and aborts class initialization.
        this.id = ResourceLocation.fromNamespaceAndPath(AcCore.MOD_ID, path);
        // Copies into an immutable list, so components() can hand it out directly.
        this.components = List.copyOf(components);
        this.ignoresArmor = ignoresArmor;
        this.statusEffect = statusEffect;
        // Immutable copy. Null keys or values throw here.
        this.categoryModifiers = Map.copyOf(categoryModifiers);
    }

    public ResourceLocation resourceId() {
        return id;
    }

    public boolean isComposite() {
        return !components.isEmpty();
    }

    public List<ResourceLocation> components() {
        return components;
    }

    public boolean ignoresArmor() {
        return ignoresArmor;
    }

    @Nullable
    public String statusEffect() {
        return statusEffect;
    }

    /**
     * Per-category damage modifier, keyed by category name string.
     * Returns 1.0 for unknown categories or {@code null} input.
     */
    public double modifierFor(@Nullable String targetCategory) {
        // Lookups on an immutable map throw NullPointerException for a null key, so null is
        // answered before getOrDefault.
        if (targetCategory == null) return 1.0;
        return categoryModifiers.getOrDefault(targetCategory, 1.0);
    }

    @Override
    public String toString() {
        // Prints the namespaced id, for example ac_core:blast.
        return id.toString();
    }
}
