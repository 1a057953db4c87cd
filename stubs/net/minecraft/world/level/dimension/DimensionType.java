// Stand-in for Minecraft's DimensionType: a type marker for its resource keys.
package net.minecraft.world.level.dimension;

public class DimensionType {
}
