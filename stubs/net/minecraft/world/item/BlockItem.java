// Stand-in for Minecraft's BlockItem: the item form of a block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private static final Map<Block, BlockItem> BY_BLOCK = new HashMap<>();
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }
    public Block getBlock() { return block; }
    /** The item form of a block, or null. */
    public static BlockItem of(Block block) { return BY_BLOCK.get(block); }
}
