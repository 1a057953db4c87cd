// Stand-in for Minecraft's Entity: only the members abadimod calls or overrides, plus the host's save and load.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot, yHeadRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed, noGravity, invulnerable;
    private final CompoundTag persistentData = new CompoundTag();
    public int f_19797_;
    public final RandomSource f_19796_ = new RandomSource();
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }
    protected void m_8097_() {}
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}

    /** Host-side: the entity's saved form, as the game writes it to the chunk. */
    public CompoundTag saveData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }
    /** Host-side: reads a saved form back into this entity. */
    public void loadData(CompoundTag tag) {
        persistentData.getAllKeys().clear();
        CompoundTag data = tag.m_128469_("ForgeData");
        for (String key : data.getAllKeys()) persistentData.m_128365_(key, data.get(key).copy());
        m_7378_(tag);
    }

    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public String m_20149_() { return uuid.toString(); }
    protected void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer m_20194_() { return level.getServer(); }
    public RandomSource m_217043_() { return f_19796_; }
    /**
     * A new DamageSources is made on every call, while the game returns the level's shared one.
     */
    public DamageSources m_269291_() { return new DamageSources(); }
    public CompoundTag getPersistentData() { return persistentData; }
    /**
     * This gives the type id as plain text, while the game gives the custom name or the type's
     * translated name.
     */
    public Component m_7755_() { return Component.m_237113_(type.toString()); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + type.getHeight() * 0.85; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6034_(x, y, z); m_146922_(yRot); m_146926_(xRot); m_5616_(yRot); }
    public void m_20035_(BlockPos pos, float yRot, float xRot) { m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot); }
    public AABB m_20191_() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }
    public float m_20270_(Entity other) { return (float) other.m_20182_().m_82546_(m_20182_()).m_82553_(); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float getYHeadRot() { return yHeadRot; }
    public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }
    /** The unit vector the entity looks along. */
    public Vec3 m_20252_(float partialTick) { return Vec3.m_82498_(xRot, yRot); }
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public boolean isNoGravity() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    /**
     * Any source is refused when the flag is set, while the game lets sources that bypass
     * invulnerability through.
     */
    public boolean m_6673_(DamageSource source) { return invulnerable; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean isRemoved() { return removed; }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() {
        if (removed) return;
        removed = true;
        if (level != null) level.removeEntity(this);
    }
    /**
     * Unlike the game, this does not return null for an empty stack or a client level, and it sets
     * no pickup delay.
     */
    public ItemEntity m_19998_(ItemLike item) {
        ItemEntity drop = new ItemEntity(level, x, y, z, new ItemStack(item));
        level.m_7967_(drop);
        return drop;
    }
    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}

    /** One tick: the age grows and the delta movement is added to the position, then slowed by friction. */
    public void m_8119_() {
        f_19797_++;
        m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
        deltaMovement = deltaMovement.m_82490_(0.6);
    }
    @Override public String toString() { return type + "#" + id + " at " + m_20182_(); }
}
