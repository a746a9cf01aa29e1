// Stand-in for Minecraft's DataComponents (not the real class).
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public final class DataComponents {

    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();

    private DataComponents() {}
}
