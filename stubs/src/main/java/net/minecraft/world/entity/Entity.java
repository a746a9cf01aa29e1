// Stand-in for Minecraft's Entity (not the real class): a type, a level, persistent data and attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public class Entity implements IAttachmentHolder {

    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    /** Ticks of hurt cooldown left; the stand-in keeps no cooldown, so nothing reads it. */
    public int invulnerableTime;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> attachment) {
        return (T) attachments.computeIfAbsent(attachment, a -> attachment.create(this));
    }
}
