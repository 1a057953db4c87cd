// Stand-in for Minecraft's EntityType: a factory with a size and an id.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new, 0.0F, 0.0F, "lightning_bolt");
    public static final EntityType<PrimedTnt> f_20515_ = new EntityType<>(PrimedTnt::new, 0.98F, 0.98F, "tnt");
    public static final EntityType<Cow> f_20557_ = new EntityType<>(Cow::new, 0.9F, 1.4F, "cow");
    /** Host-side types: players are made by the server, items by ItemEntity's constructor. */
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F, "player");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>(ItemEntity::new, 0.25F, 0.25F, "item");

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String id;
    private EntityType(EntityFactory<T> factory, float width, float height, String id) { this.factory = factory; this.width = width; this.height = height; this.id = id; }

    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    @Override public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        /**
         * The category is ignored, while the game stores it for spawning and despawning.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height, id); }
    }
}
