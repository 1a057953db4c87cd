// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: now and then walks to a random spot on the ground nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; m_7021_(EnumSet.of(Flag.MOVE)); }
    /**
     * Skips Minecraft's checks for a ridden mob and idle time; only the one-in-120 roll remains.
     */
    @Override public boolean m_8036_() { return mob.m_217043_().m_188503_(120) == 0; }
    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
    @Override public void m_8056_() {
        int x = (int) Math.floor(mob.m_20185_()) + mob.m_217043_().m_188503_(21) - 10;
        int z = (int) Math.floor(mob.m_20189_()) + mob.m_217043_().m_188503_(21) - 10;
        mob.m_21573_().m_26519_(x + 0.5, mob.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z + 0.5, speed);
    }
}
