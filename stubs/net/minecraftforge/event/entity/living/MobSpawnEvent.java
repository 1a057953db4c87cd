// Stand-in for Forge's MobSpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event also carries position, spawner, difficulty and spawn data; this one does not.
 */
public class MobSpawnEvent extends Event {
    private final Mob mob;
    private final ServerLevel level;
    protected MobSpawnEvent(Mob mob, ServerLevel level) { this.mob = mob; this.level = level; }
    public Mob getEntity() { return mob; }
    public ServerLevel getLevel() { return level; }

    public static class FinalizeSpawn extends MobSpawnEvent {
        private final MobSpawnType spawnType;
        private boolean spawnCancelled;
        public FinalizeSpawn(Mob mob, ServerLevel level, MobSpawnType spawnType) { super(mob, level); this.spawnType = spawnType; }
        public MobSpawnType getSpawnType() { return spawnType; }
        public void setSpawnCancelled(boolean cancel) { spawnCancelled = cancel; }
        public boolean isSpawnCancelled() { return spawnCancelled; }
    }
}
