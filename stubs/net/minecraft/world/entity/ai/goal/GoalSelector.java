// Stand-in for Minecraft's GoalSelector: starts, ticks and stops goals by priority and flags.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> holders = new EnumMap<>(Goal.Flag.class);

    private static final class Entry {
        final int priority; final Goal goal; boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }
    /** Host-side: the goals running now. */
    public List<Goal> running() { return entries.stream().filter(e -> e.running).map(e -> e.goal).toList(); }

    /** Stops goals that may not go on, starts those that may run and whose flags are free or held by a lower priority, then ticks the running ones. */
    public void tick() {
        for (Entry e : entries) if (e.running && !e.goal.m_8045_()) stop(e);
        for (Entry e : entries) {
            if (e.running || !canTakeFlags(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.getFlags()) {
                Entry holder = holders.get(f);
                // Minecraft takes a flag only from an interruptable goal; this always takes it.
                if (holder != null) stop(holder);
                holders.put(f, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : entries) if (e.running) e.goal.m_8037_();
    }
    private boolean canTakeFlags(Entry e) {
        for (Goal.Flag f : e.goal.getFlags()) {
            Entry holder = holders.get(f);
            if (holder != null && holder.priority <= e.priority) return false;
        }
        return true;
    }
    private void stop(Entry e) {
        e.running = false;
        holders.values().removeIf(h -> h == e);
        e.goal.m_8041_();
    }
}
