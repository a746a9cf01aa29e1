// Stand-in for Minecraft's SimpleJsonResourceReloadListener (not the real class): reads data/<namespace>/<directory>/**.json.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;

public abstract class SimpleJsonResourceReloadListener {

    private static final Logger LOGGER = LogUtils.getLogger();

    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager, ProfilerFiller profiler);

    /** Keys are {@code namespace:relative/path} without {@code .json}; a later pack overrides an earlier one. */
    public void onResourceManagerReload(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        try {
            for (Path pack : manager.packs()) {
                if (!Files.isDirectory(pack.resolve("data"))) continue;
                try (Stream<Path> namespaces = Files.list(pack.resolve("data"))) {
                    for (Path namespace : namespaces.sorted().toList()) read(namespace, files);
                }
            }
        } catch (IOException e) {
            // An IOException ends the whole reload here, while Minecraft logs the unreadable file
            // and goes on with the rest.
            throw new UncheckedIOException(e);
        }
        // Reading and applying run in one step on the calling thread, while Minecraft prepares off
        // the main thread and then applies.
        apply(files, manager, ProfilerFiller.EMPTY);
    }

    private void read(Path namespace, Map<ResourceLocation, JsonElement> files) throws IOException {
        Path dir = namespace.resolve(directory);
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path file : walk.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                String relative = dir.relativize(file).toString().replace('\\', '/');
                try (Reader reader = Files.newBufferedReader(file)) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                            namespace.getFileName().toString(), relative.substring(0, relative.length() - 5));
                    files.put(id, gson.fromJson(reader, JsonElement.class));
                } catch (IllegalArgumentException | JsonParseException e) {
                    LOGGER.error("Couldn't parse data file {} from {}", relative, file, e);
                }
            }
        }
    }
}
