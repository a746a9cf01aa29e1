// Stand-in for NeoForge's AttachmentType (not the real thing): a factory for per-holder data.
package net.neoforged.neoforge.attachment;

import java.util.function.Function;

import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {

    private final Function<IAttachmentHolder, T> factory;

    private AttachmentType(Function<IAttachmentHolder, T> factory) {
        this.factory = factory;
    }

    public static <T extends INBTSerializable<?>> Builder<T> serializable(Function<IAttachmentHolder, T> factory) {
        return new Builder<>(factory);
    }

    /** Stand-in only: the holder calls this on first access. */
    public T create(IAttachmentHolder holder) {
        return factory.apply(holder);
    }

    public static final class Builder<T> {
        private final Function<IAttachmentHolder, T> factory;

        private Builder(Function<IAttachmentHolder, T> factory) {
            this.factory = factory;
        }

        /** The stand-in has no death or respawn, so there is nothing to copy. */
        public Builder<T> copyOnDeath() {
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(factory);
        }
    }
}
