// Stand-in for Minecraft's Inventory (not the real class): 36 slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    public final List<ItemStack> items = new ArrayList<>();

    /** False when the stack is empty or the inventory is full. */
    public boolean add(ItemStack stack) {
        return !stack.isEmpty() && items.size() < 36 && items.add(stack);
    }
}
