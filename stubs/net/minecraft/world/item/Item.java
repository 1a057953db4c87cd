// Stand-in for Minecraft's Item: only the members abadimod calls or overrides.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    final int maxStackSize, maxDamage;
    /**
     * Defaults to the simple class name; Minecraft's toString gives the registry path.
     */
    private String name = getClass().getSimpleName();
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; maxDamage = properties.maxDamage; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.m_21120_(hand)); }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public Item m_5456_() { return this; }
    public int getMaxStackSize() { return maxStackSize; }
    public Item named(String name) { this.name = name; return this; }
    @Override public String toString() { return name; }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Properties m_41503_(int durability) { maxDamage = durability; maxStackSize = 1; return this; }
    }
}
