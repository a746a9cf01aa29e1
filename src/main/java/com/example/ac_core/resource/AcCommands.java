/*
 * Builds the op-level-2 /ac_core command tree on the game bus. The resource branch resolves the
 * executing player's resource pool and a ResourceType from the typed word, then reads, adds to, or
 * sets the amount. The definitions branch lists every loaded AccessoryDefinition. The private
 * helpers throw CommandSyntaxException, which Brigadier reports to the sender, so a failed lookup
 * stops a command before anything changes.
 */
package com.example.ac_core.resource;

import com.example.ac_core.AcCore;
import com.example.ac_core.chain.AccessoryDefinition;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Registers the {@code /ac_core} debug command group:
 *
 * <ul>
 *   <li>{@code resource <id> get|add <amount>|set <amount>} — inspect or mutate a player's
 *       {@link ResourceType} pool.</li>
 *   <li>{@code definitions} — list the loaded {@link AccessoryDefinition}s.</li>
 * </ul>
 *
 * <p>Registered from the game bus via {@link RegisterCommandsEvent}; requires op level 2.
 */
public final class AcCommands {

    /** Hooks the command registration listener on the game bus. */
    public static void register(IEventBus forgeBus) {
        // Must be given the game event bus: the listener only runs when that bus fires
        // RegisterCommandsEvent.
        forgeBus.addListener(AcCommands::onRegisterCommands);
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("ac_core")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("resource")
                                .then(Commands.argument("resource", StringArgumentType.word())
                                        .then(Commands.literal("get").executes(ctx -> {
                                            IPlayerResources res = resources(ctx);
                                            ResourceType type = resource(ctx);
                                            // Prints the current amount, the quota from getMax and
                                            // the reserved amount, each to two decimals.
                                            return feedback(ctx, String.format(
                                                    "%s = %.2f / %.2f (占用 %.2f)",
                                                    type, res.get(type), res.getMax(type),
                                                    res.occupied(type)));
                                        }))
                                        .then(Commands.literal("add")
                                                .then(Commands.argument("amount", DoubleArgumentType.doubleArg())
                                                        .executes(ctx -> {
                                                            resources(ctx).add(resource(ctx),
                                                                    DoubleArgumentType.getDouble(ctx, "amount"));
                                                            return feedback(ctx, "added");
                                                        })))
                                        .then(Commands.literal("set")
                                                .then(Commands.argument("amount", DoubleArgumentType.doubleArg())
                                                        .executes(ctx -> {
                                                            IPlayerResources res = resources(ctx);
                                                            ResourceType type = resource(ctx);
                                                            // set is turned into a relative change. Example:
                                                            // current 30 and target 50 give delta 20, which goes
                                                            // through add; target 10 gives delta -20, so 20 is
                                                            // paid.
                                                            double current = res.get(type);
                                                            double delta = DoubleArgumentType.getDouble(ctx, "amount") - current;
                                                            // add() ignores non-positive amounts, so lowering goes through tryPay
                                                            if (delta >= 0) {
                                                                // add clamps to the quota, so a target above the
                                                                // quota ends at the quota, not at the typed amount.
                                                                res.add(type, delta);
                                                            } else {
                                                                // tryPay pays nothing when short. A negative target,
                                                                // such as -5 with 30 held, asks for 35 and leaves
                                                                // the amount unchanged, yet "set" is still reported.
                                                                res.tryPay(type, -delta);
                                                            }
                                                            return feedback(ctx, "set");
                                                        }))))
                        )
                        .then(Commands.literal("definitions")
                                .executes(ctx -> {
                                    // The command result is the number of definitions, so 0 is
                                    // returned when none are loaded.
                                    var defs = AccessoryDefinition.REGISTRY.values();
                                    ctx.getSource().sendSuccess(() ->
                                            Component.literal("[AC Core] " + defs.size() + " accessory definitions loaded:"), false);
                                    for (var def : defs) {
                                        // Each definition gets its own chat line, marked when
                                        // isAvailable() is false.
                                        ctx.getSource().sendSuccess(() ->
                                                Component.literal(" - " + def.id() + (def.isAvailable() ? "" : " (unavailable)")), false);
                                    }
                                    return defs.size();
                                }))
        );
    }

    private static ResourceType resource(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String word = StringArgumentType.getString(ctx, "resource");
        // A word containing a colon is split at its first colon into namespace and path. Otherwise
        // the mod's namespace is used, so "fe" resolves to the same id as ResourceType.FE.
        String ns = word.contains(":") ? word.substring(0, word.indexOf(':')) : AcCore.MOD_ID;
        String path = word.contains(":") ? word.substring(word.indexOf(':') + 1) : word;
        ResourceType type = ResourceType.REGISTRY.get(ResourceLocation.fromNamespaceAndPath(ns, path));
        if (type == null) {
            // An unregistered id raises Brigadier's unknown-argument error before resources() or
            // any mutation runs.
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }
        return type;
    }

    private static IPlayerResources resources(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Sources that are not players, such as the server console, fail here, so every resource
        // subcommand needs a player; definitions does not call this.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        return AcCapabilities.get(player);
    }

    private static int feedback(CommandContext<CommandSourceStack> ctx, String message) {
        // Returns 1 as the success count. Passing false keeps the message from being broadcast to
        // other operators.
        ctx.getSource().sendSuccess(() -> Component.literal("[AC Core] " + message), false);
        return 1;
    }

    private AcCommands() {}
}
