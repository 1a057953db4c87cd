// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the nearest entity of a class for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookClass;
    private final float range;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookClass, float range) {
        this.mob = mob; this.lookClass = lookClass; this.range = range;
        m_7021_(EnumSet.of(Flag.LOOK));
    }
    @Override public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        // The game looks at the mob's current target first and grows the box only 3 blocks
        // vertically.
        lookAt = mob.m_9236_().m_45976_(lookClass, mob.m_20191_().m_82400_(range)).stream()
                .filter(e -> e != mob && mob.m_20270_(e) <= range)
                .min((a, b) -> Float.compare(mob.m_20270_(a), mob.m_20270_(b))).orElse(null);
        return lookAt != null;
    }
    @Override public boolean m_8045_() { return lookAt.m_6084_() && mob.m_20270_(lookAt) <= range && lookTime > 0; }
    @Override public void m_8056_() { lookTime = 40 + mob.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { lookAt = null; }
    @Override public void m_8037_() { mob.m_21563_().m_24960_(lookAt, 10.0F, 10.0F); lookTime--; }
}
