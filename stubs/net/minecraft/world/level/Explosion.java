// Stand-in for Minecraft's Explosion: posts ExplosionEvent.Start and, unless cancelled, clears the blocks within its radius.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public class Explosion {
    private final Level level;
    private final Vec3 position;
    private final float radius;
    public Explosion(Level level, Entity source, double x, double y, double z, float radius) { this.level = level; this.position = new Vec3(x, y, z); this.radius = radius; }
    public Vec3 getPosition() { return position; }

    public void explode() {
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(level, this))) return;
        BlockPos c = BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
        int r = (int) Math.ceil(radius);
        // Removes every non-air block in the sphere, whatever its resistance, dropping nothing;
        // Minecraft casts weakened rays and hurts entities.
        for (BlockPos pos : BlockPos.m_121940_(c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r)))
            if (pos.m_123331_(c) <= radius * radius && !level.m_8055_(pos).m_60795_()) level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        level.m_6263_(null, position.f_82479_, position.f_82480_, position.f_82481_, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F, 1.0F);
    }
}
