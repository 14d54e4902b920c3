// Stand-in for the game (Minecraft 1.20.1), not the game: an effect kind and its attribute
// modifiers.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Attribute, Double> totalMultipliers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** addAttributeModifier; the id keeps the modifier the same on every application. */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        totalMultipliers.put(attribute, amount);
        return this;
    }

    /** The value under this effect: each modifier's amount scaled by amplifier + 1. */
    public double modify(Attribute attribute, double value, int amplifier) {
        Double amount = totalMultipliers.get(attribute);
        return amount == null ? value : value * (1.0 + amount * (amplifier + 1));
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick: whether m_6742_ runs at this tick. */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
