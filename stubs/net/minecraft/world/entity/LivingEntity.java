// Stand-in for the game (Minecraft 1.20.1), not the game: an entity with health, attributes and
// effects, which ticks, is hurt, heals and dies, posting Forge's events on the way.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<Attribute, Double> baseValues = new HashMap<>();
    private float health;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    /** The base value (or the attribute's default), scaled by the active effects' modifiers. */
    public double getAttributeValue(Attribute attribute) {
        double value = baseValues.getOrDefault(attribute, attribute.defaultValue());
        for (MobEffectInstance instance : activeEffects.values()) {
            value = instance.m_19544_().modify(attribute, value, instance.m_19564_());
        }
        return value;
    }

    public void setBaseValue(Attribute attribute, double value) {
        baseValues.put(attribute, value);
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth, kept between 0 and max health */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    /**
     * addEffect: posts MobEffectEvent.Added, then stores the instance; where the entity had the
     * effect before the event, the new instance is merged into that earlier one instead.
     */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, instance));
        if (old == null) {
            activeEffects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.update(instance);
    }

    /** removeEffect: posts MobEffectEvent.Remove, then removes it. */
    public boolean m_21195_(MobEffect effect) {
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect));
        return activeEffects.remove(effect) != null;
    }

    /** One tick: LivingTickEvent, then each effect ticks and runs out at 0 (expiry, not removal). */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this)) {
                activeEffects.remove(instance.m_19544_(), instance);
            }
        }
    }

    /**
     * LivingAttackEvent; an entity then at 0 health (dead or dying) takes no more. Else
     * LivingHurtEvent, whose amount is taken off; dies at 0 health.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved()) {
            return false;
        }
        MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source));
        if (health <= 0.0F) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, amount);
        MinecraftForge.EVENT_BUS.post(event);
        m_21153_(health - event.getAmount());
        if (health <= 0.0F && !isRemoved()) {
            m_6667_(source);
        }
        return true;
    }

    /** LivingHealEvent, whose amount is added. */
    public void heal(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        MinecraftForge.EVENT_BUS.post(event);
        m_21153_(health + event.getAmount());
    }

    /** kill: health 0 and death, whatever protects it from hits. */
    public void m_6074_() {
        health = 0.0F;
        m_6667_(new DamageSource(null));
    }

    /** die: LivingDeathEvent, then out of the level. */
    public void m_6667_(DamageSource source) {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        m_146870_();
    }
}
