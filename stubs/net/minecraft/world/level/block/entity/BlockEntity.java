// Stand-in for Minecraft's BlockEntity: position, state and Forge's persistent data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos pos;
    protected final BlockState state;
    private final CompoundTag persistentData = new CompoundTag();
    /**
     * Takes no BlockEntityType, unlike Minecraft's constructor.
     */
    public BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }
    public CompoundTag getPersistentData() { return persistentData; }
}
