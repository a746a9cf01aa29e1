// Stand-in for NeoForge's IAttachmentHolder (not the real thing).
package net.neoforged.neoforge.attachment;

public interface IAttachmentHolder {
    /** Creates the attachment on first access. */
    <T> T getData(AttachmentType<T> type);
}
