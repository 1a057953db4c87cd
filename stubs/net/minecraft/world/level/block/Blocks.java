// Stand-in for Minecraft's Blocks: the blocks abadimod names, by field, plus a few the host needs.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block f_50016_ = new Block(Properties.m_284310_().air()).named("air");
    // Light sources: they block neither movement nor sight.
    public static final Block f_50081_ = light("f_50081_"), f_50082_ = light("f_50082_"), f_50139_ = light("f_50139_"),
            f_50140_ = light("f_50140_"), f_50141_ = light("f_50141_"), f_50144_ = light("f_50144_"), f_50681_ = light("f_50681_"),
            f_50682_ = light("f_50682_"), f_50683_ = light("f_50683_"), f_50684_ = light("f_50684_"), f_152482_ = light("f_152482_"),
            f_50386_ = light("f_50386_"), f_50701_ = light("f_50701_"), f_50033_ = light("f_50033_");
    public static final Block f_50080_ = solid("f_50080_"), f_50723_ = solid("f_50723_"), f_50135_ = solid("f_50135_"),
            f_50310_ = solid("f_50310_"), f_50058_ = solid("f_50058_"), f_50185_ = solid("f_50185_"), f_152498_ = solid("f_152498_");
    /** Host-side: the superflat ground and the blocks a run puts in the world. */
    public static final Block STONE = solid("stone"), DIRT = solid("dirt");
    public static final Block OAK_DOOR = new DoorBlock(Properties.m_284310_()).named("oak_door");
    public static final Block BARREL = new BarrelBlock(Properties.m_284310_()).named("barrel");
    public static final Block HOPPER = new HopperBlock(Properties.m_284310_()).named("hopper");
    /**
     * A plain Block in this stub, unlike Minecraft, where the red bed is a BedBlock.
     */
    public static final Block RED_BED = new Block(Properties.m_284310_()).named("red_bed");

    private static Block solid(String name) { return new Block(Properties.m_284310_()).named(name); }
    private static Block light(String name) { return new Block(Properties.m_284310_().noCollision()).named(name); }
}
