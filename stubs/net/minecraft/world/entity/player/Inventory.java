// Stand-in for Minecraft's Inventory: 36 slots, the first nine the hotbar.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    /**
     * Only the main 36 slots; Minecraft's inventory also keeps armor and offhand slots.
     */
    private final ItemStack[] items = new ItemStack[36];
    public int selected;
    public Inventory() { java.util.Arrays.fill(items, ItemStack.f_41583_); }
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < items.length; i++) if (items[i] == stack) items[i] = ItemStack.f_41583_;
    }
    /** Fills matching stacks, then empty slots; what does not fit stays in the stack. True when all fit. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
                ItemStack slot = items[i];
                if (pass == 1 && slot.m_41619_()) {
                    items[i] = stack.m_41777_();
                    stack.setCount(0);
                } else if (pass == 0 && slot.m_150930_(stack.getItem()) && slot.getTag() == null && stack.getTag() == null && slot.getDamageValue() == 0) {
                    int n = Math.min(stack.m_41613_(), stack.getItem().getMaxStackSize() - slot.m_41613_());
                    slot.setCount(slot.m_41613_() + n);
                    stack.m_41774_(n);
                }
            }
        }
        return stack.m_41619_();
    }
    /** Host-side: how many of an item all stacks hold. */
    public int count(net.minecraft.world.item.Item item) {
        int n = 0;
        for (ItemStack s : items) if (s.m_150930_(item)) n += s.m_41613_();
        return n;
    }
}
