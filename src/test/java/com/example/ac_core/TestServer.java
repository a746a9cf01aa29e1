package com.example.ac_core;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.StandInServer;
import net.minecraft.server.level.ServerPlayer;

/** Boots the stand-in server once per JVM with the example data pack, as its main does. */
public final class TestServer {

    public static final Path EXAMPLE_PACK = Path.of("src/test/resources/example_pack");

    public static StandInServer get() {
        try {
            return StandInServer.boot(List.of(EXAMPLE_PACK));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one command line as {@code player} at op {@code level}; returns the feedback lines. */
    public static List<String> run(ServerPlayer player, int level, String line) throws CommandSyntaxException {
        List<String> out = new ArrayList<>();
        get().commands.execute(line, new CommandSourceStack(player, level, message -> out.add(message.getString())));
        return out;
    }

    private TestServer() {}
}
