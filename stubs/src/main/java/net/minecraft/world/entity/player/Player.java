// Stand-in for Minecraft's Player (not the real class).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public class Player extends LivingEntity {

    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The stand-in has no world to drop the stack into, so it is gone. */
    public void drop(ItemStack stack, boolean includeThrowerName) {}

    /** The console is the player's screen. */
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println(message.getString());
    }

    /** Posts the attack event, then hits a living target for the bare-hand damage of 1. */
    public void attack(Entity target) {
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        if (target instanceof LivingEntity living) living.hurt(damageSources().playerAttack(this), 1.0F);
    }
}
