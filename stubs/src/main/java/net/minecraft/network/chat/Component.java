// Stand-in for Minecraft's chat Component (not the real interface): plain text; a translatable one shows its key.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key) {
        return () -> key;
    }
}
