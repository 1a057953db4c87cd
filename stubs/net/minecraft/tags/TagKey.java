// Stand-in for Minecraft's TagKey: a named set of entries that the host fills.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Equal only to itself here, while the game's TagKey is a record, equal by registry and location.
 */
public class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> entries = new HashSet<>();
    public TagKey(ResourceLocation location) { this.location = location; }
    public ResourceLocation location() { return location; }
    public void add(T entry) { entries.add(entry); }
    public boolean contains(T entry) { return entries.contains(entry); }
}
