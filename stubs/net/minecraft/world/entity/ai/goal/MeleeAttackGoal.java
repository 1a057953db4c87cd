// Stand-in for Minecraft's MeleeAttackGoal: runs at the target and hits it within reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private int ticksUntilNextAttack;

    /**
     * The last argument is ignored, while the game uses it to keep chasing a target it cannot see.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    /**
     * The game also needs a path to the target, or the target within reach.
     */
    @Override public boolean m_8036_() { LivingEntity t = mob.m_5448_(); return t != null && t.m_6084_(); }
    @Override public void m_8056_() { mob.m_21573_().m_5624_(mob.m_5448_(), speed); ticksUntilNextAttack = 0; }
    @Override public void m_8041_() { mob.m_21573_().m_26573_(); }
    @Override public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (mob.m_21573_().m_26571_()) mob.m_21573_().m_5624_(target, speed);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double dx = target.m_20185_() - mob.m_20185_(), dy = target.m_20186_() - mob.m_20186_(), dz = target.m_20189_() - mob.m_20189_();
        m_6739_(target, dx * dx + dy * dy + dz * dz);
    }
    /** Within reach and off cooldown: swing and hit. */
    protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
        double reach = mob.m_6095_().getWidth() * 2.0F * mob.m_6095_().getWidth() * 2.0F + enemy.m_6095_().getWidth();
        if (distToEnemySqr <= reach && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(enemy);
        }
    }
}
