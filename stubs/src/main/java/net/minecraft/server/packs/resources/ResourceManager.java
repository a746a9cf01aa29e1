// Stand-in for Minecraft's ResourceManager (not the real interface): the data-pack folders, in load order.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;
import java.util.List;

public class ResourceManager {

    private final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = List.copyOf(packs);
    }

    public List<Path> packs() {
        return packs;
    }
}
