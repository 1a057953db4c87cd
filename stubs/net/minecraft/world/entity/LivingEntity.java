// Stand-in for Minecraft's LivingEntity: health, attributes, effects, hands, swinging and hurt.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    private int invulnerableTime;
    public boolean f_20911_;
    public int f_20913_;
    protected float xxa, yya, zza;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.get(type).createInstances();
        health = m_21233_();
    }
    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22278_);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    /**
     * A missing attribute gives 0 here, while the game throws.
     */
    public double getAttributeValue(Attribute attribute) { AttributeInstance a = attributes.get(attribute); return a == null ? 0.0 : a.m_22135_(); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    /**
     * This replaces any instance of the same effect and always succeeds, while the game checks
     * whether the effect can apply, posts events and merges with the existing instance.
     */
    public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.getEffect(), effect); return true; }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public boolean m_21219_() { boolean any = !effects.isEmpty(); effects.clear(); return any; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public void m_21190_(InteractionHand hand) { m_9236_().m_5594_(null, m_20183_(), SoundEvents.ITEM_BREAK, SoundSource.PLAYERS, 0.8F, 1.0F); }
    /** Starts a swing; f_20913_ then counts the swing's ticks up to 6 while f_20911_ is set. */
    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) { f_20913_ = -1; f_20911_ = true; }
    }
    public void m_21564_(float zza) { this.zza = zza; }
    public void m_21567_(float yya) { this.yya = yya; }
    public void m_21570_(float xxa) { this.xxa = xxa; }

    /** No solid block on the straight line between the two eyes. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_()), to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        Vec3 step = to.m_82546_(from);
        int n = (int) Math.ceil(step.m_82553_() * 4);
        for (int i = 1; i < n; i++) {
            Vec3 p = from.add(step.m_82490_((double) i / n));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (m_9236_().m_8055_(pos).m_60804_(m_9236_(), pos)) return false;
        }
        return true;
    }

    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.GENERIC_HURT; }
    /** Invulnerability, then LivingDamageEvent, then the health; death removes all but players. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game, a harder hit during invulnerability deals nothing, and no attack or
        // hurt event, armor or absorption comes before LivingDamageEvent.
        if (m_6673_(source) || !m_6084_() || invulnerableTime > 10) return false;
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        invulnerableTime = 20;
        m_21153_(health - event.getAmount());
        SoundEvent sound = m_7975_(source);
        if (sound != null) m_9236_().m_5594_(null, m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
        // The game plays a death animation before removal, but here removal is immediate.
        if (health <= 0.0F && !(this instanceof Player)) m_146870_();
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(e -> !e.tick());
        if (invulnerableTime > 0) invulnerableTime--;
        if (f_20911_ && ++f_20913_ >= 6) { f_20913_ = 0; f_20911_ = false; }
    }
}
