// Stand-in for Minecraft's PlayerAdvancements: the criteria one player has.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> done = new HashMap<>();
    /** Grants one criterion; false when the advancement has no such criterion or it was granted already. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        return advancement.criteria().contains(criterion) && done.computeIfAbsent(advancement.id(), k -> new HashSet<>()).add(criterion);
    }
    /** Host-side: whether every criterion of the advancement is granted. */
    public boolean isDone(Advancement advancement) { return done.getOrDefault(advancement.id(), Set.of()).containsAll(advancement.criteria()); }
}
