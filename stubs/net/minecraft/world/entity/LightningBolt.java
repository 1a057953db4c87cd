// Stand-in for Minecraft's LightningBolt: a visual-only flag and a short life.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }
    public boolean isVisualOnly() { return visualOnly; }
    /**
     * Unlike Minecraft's bolt, this sets no fire and deals no damage.
     */
    @Override public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= 3) m_146870_();
    }
}
