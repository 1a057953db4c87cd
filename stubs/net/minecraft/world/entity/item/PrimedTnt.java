// Stand-in for Minecraft's PrimedTnt: counts its fuse down and explodes.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;
    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) { super(type, level); }
    /**
     * owner is dropped, and there is no initial hop or gravity as in Minecraft.
     */
    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.f_20515_, level);
        m_6034_(x, y, z);
    }
    public void m_32085_(int fuse) { this.fuse = fuse; }
    public int getFuse() { return fuse; }
    @Override public void m_8119_() {
        super.m_8119_();
        if (--fuse <= 0) {
            m_146870_();
            new Explosion(m_9236_(), this, m_20185_(), m_20186_(), m_20189_(), 4.0F).explode();
        }
    }
}
