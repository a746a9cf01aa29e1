/*
 * Reloads accessory definitions from JSON data whenever resources reload. apply empties the
 * accessory registry, turns each file's object into a definition and registers it under the file's
 * own id, counting the successes. Parsing runs from the root through parseEffect to parseOp, which
 * calls itself for conditional ops. Damage types, resource types, slot positions and state actions
 * are looked up in their registries, and an unknown one throws, so those registries must be filled
 * before a reload. Any exception in one file is logged and that file is skipped, while a
 * definition whose required mod is absent is dropped silently.
 */
package com.example.ac_core.data;

import com.example.ac_core.AcCore;
import com.example.ac_core.chain.AccessoryDefinition;
import com.example.ac_core.chain.AccessoryEffect;
import com.example.ac_core.chain.ChainOp;
import com.example.ac_core.damage.AcDamageType;
import com.example.ac_core.expr.ExprParser;
import com.example.ac_core.expr.Expression;
import com.example.ac_core.position.SlotPosition;
import com.example.ac_core.resource.ResourceType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.fml.ModList;

/**
 * Loads accessory definitions from {@code data/<namespace>/accessories/*.json}
 * and registers them into {@link AccessoryDefinition#REGISTRY}.
 *
 * <p>Supports the {@code require} field — definitions are only loaded when the
 * named mod is present. Failures in one file are logged and skipped so a single
 * bad file cannot abort the rest of the load cycle.
 */
public class AccessoryDataManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();

    public AccessoryDataManager() {
        // Each JSON file found in this directory under a namespace's data folder reaches apply,
        // keyed by its id.
        super(GSON, "accessories");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files,
                         ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        // Clearing first means a definition whose file was removed, or now fails to parse, does
        // not stay registered from an earlier load.
        AccessoryDefinition.REGISTRY.clear();
        int loaded = 0;
        for (Map.Entry<ResourceLocation, JsonElement> e : files.entrySet()) {
            try {
                // getAsJsonObject throws when a file's top-level element is not an object, and the
                // catch below turns that into a logged skip.
                AccessoryDefinition def = parse(e.getKey(), e.getValue().getAsJsonObject());
                if (def == null) {
                    continue; // required mod absent
                }
                AccessoryDefinition.REGISTRY.register(def.id(), def);
                loaded++;
            } catch (Exception ex) {
                // Only the exception message is logged, not the stack trace, and files that fail
                // are not counted in the total.
                AcCore.LOGGER.error("[AC Core] Failed to parse accessory definition {}: {}",
                        e.getKey(), ex.getMessage());
            }
        }
        AcCore.LOGGER.info("[AC Core] Loaded {} accessory definitions", loaded);
    }

    @Nullable
    static AccessoryDefinition parse(ResourceLocation fileId, JsonObject root) {
        // A missing or empty require loads the definition unconditionally, while a named mod that
        // is not loaded yields null.
        String require = GsonHelper.getAsString(root, "require", "");
        if (!require.isEmpty() && !ModList.get().isLoaded(require)) {
            return null;
        }
        // item is optional and stays null when absent, but effects is required, and GsonHelper
        // throws if it is missing.
        ResourceLocation item = root.has("item")
                ? parseId(GsonHelper.getAsString(root, "item"))
                : null;
        List<AccessoryEffect> effects = new ArrayList<>();
        for (JsonElement el : GsonHelper.getAsJsonArray(root, "effects")) {
            effects.add(parseEffect(fileId, el.getAsJsonObject()));
        }
        return new AccessoryDefinition(fileId, require, item, effects);
    }

    private static AccessoryEffect parseEffect(ResourceLocation fileId, JsonObject json) {
        // The trigger id is only parsed here and is not checked against any registry, unlike
        // positions.
        ResourceLocation trigger = parseId(GsonHelper.getAsString(json, "trigger"));
        List<ResourceLocation> positions = new ArrayList<>();
        if (json.has("positions")) {
            for (JsonElement el : GsonHelper.getAsJsonArray(json, "positions")) {
                ResourceLocation pos = parseId(el.getAsString());
                if (SlotPosition.REGISTRY.get(pos) == null) {
                    throw new JsonParseException("Unknown position '" + pos + "' in " + fileId);
                }
                positions.add(pos);
            }
        }
        List<Expression> conditions = new ArrayList<>();
        // conditions defaults to an empty array, and each string is compiled here at load time
        // rather than when the effect fires.
        for (JsonElement el : GsonHelper.getAsJsonArray(json, "conditions", new JsonArray())) {
            conditions.add(ExprParser.compile(el.getAsString()));
        }
        List<ChainOp> ops = new ArrayList<>();
        for (JsonElement el : GsonHelper.getAsJsonArray(json, "ops")) {
            ops.add(parseOp(fileId, el.getAsJsonObject()));
        }
        // loop_cap defaults to 1 when it is omitted.
        int loopCap = GsonHelper.getAsInt(json, "loop_cap", 1);
        return new AccessoryEffect(trigger, positions, conditions, ops, loopCap);
    }

    private static ChainOp parseOp(ResourceLocation fileId, JsonObject json) {
        String type = GsonHelper.getAsString(json, "type");
        return switch (type) {
            case "damage" -> {
                ResourceLocation dmgId = parseId(GsonHelper.getAsString(json, "damage"));
                AcDamageType dmg = AcDamageType.byId(dmgId);
                if (dmg == null) {
                    throw new JsonParseException("Unknown damage type '" + dmgId + "' in " + fileId);
                }
                // independent_hit defaults to false, and the amount expression is compiled once at
                // load time.
                yield new ChainOp.DamageOp(dmg,
                        ExprParser.compile(GsonHelper.getAsString(json, "amount")),
                        GsonHelper.getAsBoolean(json, "independent_hit", false));
            }
            case "resource" -> {
                ResourceLocation resId = parseId(GsonHelper.getAsString(json, "resource"));
                ResourceType res = ResourceType.REGISTRY.get(resId);
                if (res == null) {
                    throw new JsonParseException("Unknown resource type '" + resId + "' in " + fileId);
                }
                ChainOp.ResourceOp.Mode mode = parseMode(GsonHelper.getAsString(json, "mode"), fileId);
                yield new ChainOp.ResourceOp(res, mode,
                        ExprParser.compile(GsonHelper.getAsString(json, "amount")));
            }
            case "state" -> {
                ResourceLocation action = parseId(GsonHelper.getAsString(json, "action"));
                // The action passes through parseId, so a bare name such as "foo" must match the
                // id with the mod namespace, not "foo" alone.
                if (!ChainOp.STATE_ACTIONS.contains(action)) {
                    throw new JsonParseException("Unknown state action '" + action + "' in " + fileId);
                }
                // params defaults to an empty object and is passed on without being checked here.
                yield new ChainOp.StateOp(action, GsonHelper.getAsJsonObject(json, "params", new JsonObject()));
            }
            case "conditional" -> {
                // The subtree runs only when the condition is non-zero; its ops nest like the outer list.
                List<ChainOp> ops = new ArrayList<>();
                // Nested ops go through this same method, so conditionals can nest to any depth,
                // and one bad op anywhere inside fails the whole file.
                for (JsonElement el : GsonHelper.getAsJsonArray(json, "ops")) {
                    ops.add(parseOp(fileId, el.getAsJsonObject()));
                }
                yield new ChainOp.ConditionalOp(ExprParser.compile(GsonHelper.getAsString(json, "condition")), ops);
            }
            default -> throw new JsonParseException("Unknown op type '" + type + "' in " + fileId);
        };
    }

    private static ChainOp.ResourceOp.Mode parseMode(String mode, ResourceLocation fileId) {
        // Mode names must match exactly, so "Gain" or "GAIN" throws.
        return switch (mode) {
            case "gain" -> ChainOp.ResourceOp.Mode.GAIN;
            case "occupy" -> ChainOp.ResourceOp.Mode.OCCUPY;
            case "consume" -> ChainOp.ResourceOp.Mode.CONSUME;
            default -> throw new JsonParseException("Unknown resource mode '" + mode + "' in " + fileId);
        };
    }

    /** Parses {@code namespace:path}; bare ids default to the {@code ac_core} namespace. */
    static ResourceLocation parseId(String raw) {
        // For example, "mymod:fire" splits into namespace mymod and path fire, and "fire" becomes
        // path fire under AcCore.MOD_ID. ":fire" (colon at index 0) and "mymod:" (colon last) fail
        // the bounds test, so the whole raw string becomes the path.
        int i = raw.indexOf(':');
        return i > 0 && i < raw.length() - 1
                ? ResourceLocation.fromNamespaceAndPath(raw.substring(0, i), raw.substring(i + 1))
                : ResourceLocation.fromNamespaceAndPath(AcCore.MOD_ID, raw);
    }
}
