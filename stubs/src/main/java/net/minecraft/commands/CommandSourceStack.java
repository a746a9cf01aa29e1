// Stand-in for Minecraft's CommandSourceStack (not the real class): who runs a command, at which op level, and where feedback goes.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    @Nullable
    private final ServerPlayer player;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(@Nullable ServerPlayer player, int permissionLevel, Consumer<Component> output) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        // allowLogging is ignored here; in Minecraft it decides whether the message is also
        // broadcast to other ops and the log.
        output.accept(message.get());
    }
}
