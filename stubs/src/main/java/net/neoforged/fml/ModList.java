// Stand-in for FML's ModList (not the real loader): the host says which mods are loaded.
package net.neoforged.fml;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Stand-in only: the host (or a test standing in for another mod) marks a mod loaded or not. */
    public void setLoaded(String modId, boolean isLoaded) {
        if (isLoaded) loaded.add(modId);
        else loaded.remove(modId);
    }
}
