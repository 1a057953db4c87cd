// Stand-in for Minecraft's ItemCooldowns: ticks left per item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();
    public void m_41524_(Item item, int ticks) { cooldowns.put(item, ticks); }
    public boolean isOnCooldown(Item item) { return cooldowns.getOrDefault(item, 0) > 0; }
    public void tick() { cooldowns.replaceAll((item, t) -> t - 1); cooldowns.values().removeIf(t -> t <= 0); }
}
