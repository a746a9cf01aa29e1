// Stand-in for Minecraft's FoodData (not the real class): only a mixin target here.
package net.minecraft.world.food;

public class FoodData {}
