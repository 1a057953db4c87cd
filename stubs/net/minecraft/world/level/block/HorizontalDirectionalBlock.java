// Stand-in for Minecraft's HorizontalDirectionalBlock.
package net.minecraft.world.level.block;

/**
 * Unlike Minecraft's, declares no FACING property.
 */
public abstract class HorizontalDirectionalBlock extends Block {
    protected HorizontalDirectionalBlock(Properties properties) { super(properties); }
}
