// Stand-in for Minecraft's ItemStack: only the members abadimod calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count, damage;
    private CompoundTag tag;
    private Component hoverName;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.m_5456_(); this.count = count; }
    /**
     * Null for an empty stack; Minecraft gives the air item.
     */
    public Item getItem() { return m_41619_() ? null : item; }
    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public boolean m_41619_() { return item == null || count <= 0; }
    public void m_41774_(int n) { count -= n; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }
    public ItemStack m_41777_() {
        ItemStack c = new ItemStack(item, count);
        c.damage = damage; c.hoverName = hoverName; c.enchantments.putAll(enchantments);
        if (tag != null) c.tag = tag.copy();
        return c;
    }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public CompoundTag getTag() { return tag; }
    public void m_41663_(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public Map<Enchantment, Integer> getEnchantments() { return enchantments; }
    public ItemStack m_41714_(Component name) { hoverName = name; return this; }
    public Component getHoverName() { return hoverName; }
    /** Damages a damageable item; when it breaks the callback runs and the stack shrinks by one. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // No Unbreaking roll or creative exemption here, unlike Minecraft, so each call adds the
        // full amount.
        if (item == null || item.maxDamage <= 0) return;
        damage += amount;
        if (damage >= item.maxDamage) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }
    @Override public String toString() { return count + " " + item; }
}
