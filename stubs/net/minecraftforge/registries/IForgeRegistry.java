// Stand-in for Forge's IForgeRegistry: ids to values of one kind.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class IForgeRegistry<T> {
    private final String name;
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    IForgeRegistry(String name) { this.name = name; }
    public void register(ResourceLocation id, T value) {
        values.put(id, value);
        if (value instanceof Item item) item.named(id.toString());
        if (value instanceof Block block) block.named(id.toString());
    }
    /**
     * An unknown id gives null here; Forge's block and item registries give their default entry,
     * air.
     */
    public T getValue(ResourceLocation id) { return values.get(id); }
    @Override public String toString() { return name; }
}
