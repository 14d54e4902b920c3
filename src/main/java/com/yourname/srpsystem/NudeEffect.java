/*
 * Defines the nude mob effect, which carries one attribute modifier of -0.1 with MULTIPLY_TOTAL on
 * Attributes.f_22284_ and asks to tick for every duration and level.
 */
package com.yourname.srpsystem;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NudeEffect extends MobEffect {
    /**
     * A fixed UUID gives the modifier one stable identity for every entity it is added to and
     * removed from.
     */
    private static final UUID ARMOR_MODIFIER_UUID = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");

    public NudeEffect(MobEffectCategory category, int color) {
        super(category, color);
        // 添加护甲削弱属性
        this.m_19472_(Attributes.f_22284_, ARMOR_MODIFIER_UUID.toString(), -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        super.m_6742_(entity, amplifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true for any duration and amplifier.
        return true;
    }
}
