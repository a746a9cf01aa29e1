// Stand-in for Minecraft's ResourceLocation (not the real class): a namespace:path id that checks its characters.
package net.minecraft.resources;

import javax.annotation.Nullable;

public final class ResourceLocation {

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        if (!isValid(namespace, false) || !isValid(path, true)) {
            // Minecraft throws ResourceLocationException here, not an IllegalArgumentException.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace or path of location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean isValid(String s, boolean allowSlash) {
        for (char c : s.toCharArray()) {
            boolean ok = c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (allowSlash && c == '/');
            if (!ok) return false;
        }
        // Rejects an empty string, while Minecraft accepts an empty path.
        return !s.isEmpty();
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /** {@code "path"} alone takes the minecraft namespace. */
    public static ResourceLocation parse(String location) {
        int i = location.indexOf(':');
        // ":stone" throws here because its namespace is empty, while Minecraft reads it as
        // minecraft:stone.
        return i < 0 ? withDefaultNamespace(location) : new ResourceLocation(location.substring(0, i), location.substring(i + 1));
    }

    /** Returns null instead of throwing when a character is not allowed. */
    @Nullable
    public static ResourceLocation tryBuild(String namespace, String path) {
        return isValid(namespace, false) && isValid(path, true) ? new ResourceLocation(namespace, path) : null;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
