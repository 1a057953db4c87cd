// Stand-in for Minecraft's ServerLevel: ticks, saved data, spawn point, particles and the host's spawn-egg path.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private BlockPos sharedSpawn = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }
    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public BlockPos m_220360_() { return sharedSpawn; }
    /**
     * The angle is ignored here, while the game stores it with the spawn.
     */
    public void m_8733_(BlockPos pos, float angle) { sharedSpawn = pos; }

    /**
     * This returns the count asked for, unlike the game, which returns how many players the
     * particles were sent to.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        recordParticles(particle, x, y, z, count);
        return count;
    }

    /** Host-side: the spawn-egg path: makes the mob, posts MobSpawnEvent.FinalizeSpawn and adds it unless the spawn was cancelled. */
    public <T extends Entity> T spawn(EntityType<T> type, BlockPos pos) {
        T entity = type.m_20615_(this);
        entity.m_20035_(pos, 0.0F, 0.0F);
        if (entity instanceof Mob mob) {
            MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, this, MobSpawnType.SPAWN_EGG);
            MinecraftForge.EVENT_BUS.post(event);
            if (event.isSpawnCancelled()) return null;
        }
        return m_7967_(entity) ? entity : null;
    }

    /** One tick of this level: time moves on, every entity ticks, and each player between its PlayerTickEvent START and END. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved() || e.m_9236_() != this) continue;
            if (e instanceof ServerPlayer p) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                p.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            } else {
                e.m_8119_();
            }
        }
    }
}
