// Stand-in for Minecraft's Player: inventory, cooldowns, messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** The part of a player's persistent data that the game carries over to the new player on respawn. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final String name;
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    protected Player(Level level, String name) { super(EntityType.PLAYER, level); this.name = name; }

    public Inventory m_150109_() { return inventory; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    /**
     * Fixed false here; Minecraft reads the game mode.
     */
    public boolean m_7500_() { return false; }
    public boolean m_5833_() { return false; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    @Override public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(inventory.selected) : super.m_21120_(hand);
    }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack); else super.setItemInHand(hand, stack);
    }

    public void m_213846_(Component message) { lines.add(message.getString()); }
    /**
     * actionBar is ignored: both go to lines, while Minecraft shows action-bar text above the
     * hotbar, not in chat.
     */
    public void m_5661_(Component message, boolean actionBar) { lines.add(message.getString()); }
    /** Host-side: every chat and action-bar line sent to this player, in order. */
    public List<String> lines() { synchronized (lines) { return new ArrayList<>(lines); } }

    @Override public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }
}
