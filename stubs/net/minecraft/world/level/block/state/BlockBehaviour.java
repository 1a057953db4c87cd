// Stand-in for Minecraft's BlockBehaviour: the block base with its Properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public boolean occludes = true, solid = true, air = false;
        float strength;
        public static Properties m_284310_() { return new Properties(); }
        public Properties m_60978_(float strength) { this.strength = strength; return this; }
        public Properties m_60955_() { occludes = false; return this; }
        /** Host-side: a block that neither blocks movement nor sight (torches, air). */
        public Properties noCollision() { solid = false; return this; }
        public Properties air() { air = true; solid = false; return this; }
    }
}
