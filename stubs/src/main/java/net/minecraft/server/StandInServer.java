// Stand-in for the Minecraft dedicated server and the NeoForge mod loader (not the real thing): it loads the mod
// as the loader would, runs the data-pack loaders over the folders given, logs in one op player and runs each line
// of standard input as that player's command, printing the feedback or the error, like a server console.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;

public final class StandInServer {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static StandInServer instance;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final ServerLevel level = new ServerLevel();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    private StandInServer() {}

    /** Boots once per JVM; later calls hand back the same server. */
    public static synchronized StandInServer boot(List<Path> dataPacks) throws Exception {
        if (instance == null) {
            instance = new StandInServer();
            instance.loadMods();
            instance.modBus.post(new RegisterEvent());
            instance.modBus.post(new EntityAttributeModificationEvent());
            instance.reload(dataPacks);
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(instance.commands));
        }
        return instance;
    }

    /** Finds the @Mod class beside META-INF/neoforge.mods.toml, constructs it with the mod bus, registers the subscribers. */
    private void loadMods() throws Exception {
        ModList.get().setLoaded("minecraft", true);
        ModList.get().setLoaded("neoforge", true);
        Path root = Path.of(StandInServer.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(f -> f.toString().endsWith(".class")).<Class<?>>map(f -> {
                String name = root.relativize(f).toString().replace(root.getFileSystem().getSeparator(), ".");
                try {
                    return Class.forName(name.substring(0, name.length() - 6), false, StandInServer.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }).toList();
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModList.get().setLoaded(mod.value(), true);
            c.getConstructor(IEventBus.class).newInstance(modBus);
            LOGGER.info("Loaded mod {}", mod.value());
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(EventBusSubscriber.class)) NeoForge.EVENT_BUS.register(c);
        }
    }

    /** Runs every data-pack loader that the mods add over the given pack folders. */
    public void reload(List<Path> dataPacks) {
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        ResourceManager manager = new ResourceManager(dataPacks);
        event.getListeners().forEach(listener -> listener.onResourceManagerReload(manager));
    }

    public ServerPlayer login() {
        ServerPlayer player = new ServerPlayer(level);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Arguments: data-pack folders. Standard input: one command a line, as the op player. */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        StandInServer server = boot(Arrays.stream(args).map(Path::of).toList());
        CommandSourceStack source = new CommandSourceStack(server.login(), 4, message -> out.println(message.getString()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            out.println("> " + line.strip());
            try {
                server.commands.execute(line.strip().replaceFirst("^/", ""), source);
            } catch (Exception e) {
                out.println("Error: " + e.getMessage());
            }
        }
    }
}
