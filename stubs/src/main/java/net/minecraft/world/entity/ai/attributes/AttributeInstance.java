// Stand-in for Minecraft's AttributeInstance (not the real class): a base value, no modifiers.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {

    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getValue() {
        return attribute.sanitizeValue(baseValue);
    }
}
