// Stand-in for Minecraft's Level: a superflat world of set blocks, entities, time, and what was heard and seen.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    private static final int MIN_Y = -64, MAX_Y = 320, GROUND = 64;
    public final RandomSource f_46441_ = new RandomSource();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final List<String> sounds = Collections.synchronizedList(new ArrayList<>());
    private final List<String> particles = Collections.synchronizedList(new ArrayList<>());
    protected long gameTime, dayTime;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public abstract MinecraftServer getServer();
    public boolean m_5776_() { return false; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Day is a fixed time window; Minecraft derives it from sky darkening, which weather raises.
     */
    public boolean m_46461_() { return dayTime % 24000 < 13000; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        // Unset positions are stone below 64, air above, at any height; Minecraft gives void air
        // outside the build range.
        return state != null ? state : (pos.m_123342_() < GROUND ? Blocks.STONE : Blocks.f_50016_).m_49966_();
    }
    /**
     * flags is ignored and success always reported; Minecraft returns false for an unchanged state
     * or out-of-range position.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        BlockEntity be = state.m_60734_().newBlockEntity(pos, state);
        if (be != null) blockEntities.put(pos, be); else blockEntities.remove(pos);
        return true;
    }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        m_46597_(pos, Blocks.f_50016_.m_49966_());
        BlockItem item = BlockItem.of(state.m_60734_());
        // Drops the block's item form only; Minecraft uses loot tables and plays the break effect.
        if (drop && item != null) m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item)));
        return true;
    }
    /** The first height above the highest solid block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // type is ignored: every heightmap counts the same solid blocks.
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) if (m_8055_(new BlockPos(x, y, z)).m_60734_().isSolid()) return y + 1;
        return MIN_Y;
    }
    public boolean m_45527_(BlockPos pos) { return m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_(); }

    /** Adds an entity unless EntityJoinLevelEvent is cancelled; players and the others are shown to each other. */
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        // Shows every entity to every player, with no tracking range as in Minecraft.
        for (Entity other : new ArrayList<>(entities)) {
            if (other == entity) continue;
            if (other instanceof ServerPlayer p) entity.m_6457_(p);
            if (entity instanceof ServerPlayer p) other.m_6457_(p);
        }
        return true;
    }
    public void removeEntity(Entity entity) {
        if (!entities.remove(entity)) return;
        for (Entity other : new ArrayList<>(entities)) {
            if (other instanceof ServerPlayer p) entity.m_6452_(p);
            if (entity instanceof ServerPlayer p) other.m_6452_(p);
        }
    }
    public List<Entity> entities() { return new ArrayList<>(entities); }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(box)) out.add(type.cast(e));
        return out;
    }
    public List<Player> players() { return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(Player.class::cast).toList(); }
    /** The nearest live player within the distance; a negative distance means no limit. */
    public Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : players()) {
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z, sq = dx * dx + dy * dy + dz * dz;
            // creativePlayers is ignored; in Minecraft it makes creative players skipped too.
            if (p.m_6084_() && (distance < 0 || sq < distance * distance) && sq < bestSq) { best = p; bestSq = sq; }
        }
        return best;
    }
    public Player m_45930_(Entity entity, double distance) { return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false); }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.location() + " " + x + " " + y + " " + z);
    }
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Recorded here though Minecraft's server level ignores addParticle; the speeds are
        // dropped.
        particles.add(particle.id() + " " + x + " " + y + " " + z + " 1");
    }
    protected void recordParticles(ParticleOptions particle, double x, double y, double z, int count) {
        particles.add(particle.id() + " " + x + " " + y + " " + z + " " + count);
    }
    /** Host-side: each sound played, as "id x y z", in order. */
    public List<String> sounds() { synchronized (sounds) { return new ArrayList<>(sounds); } }
    /** Host-side: each particle sent, as "id x y z count", in order. */
    public List<String> particles() { synchronized (particles) { return new ArrayList<>(particles); } }
}
