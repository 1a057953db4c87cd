// Stand-in for Minecraft's BlockTags: only the tags abadimod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13038_ = new TagKey<>(new ResourceLocation("minecraft", "f_13038_"));
    public static final TagKey<Block> f_13049_ = new TagKey<>(new ResourceLocation("minecraft", "f_13049_"));
}
