// Stand-in for Minecraft's ItemStack (not the real class): an item with data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Only air counts as empty here, whereas Minecraft also treats a count of zero or less as
     * empty.
     */
    public boolean isEmpty() {
        return item == Items.AIR;
    }

    /** Returns the previous value. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return (T) components.put(type, value);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }
}
