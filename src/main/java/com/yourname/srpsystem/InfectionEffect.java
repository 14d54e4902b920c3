/*
 * The infection effect attaches one attribute modifier when it is constructed and answers true to
 * every tick query.
 */
package com.yourname.srpsystem;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class InfectionEffect extends MobEffect {
    // 感染效果速度修改器UUID
    private static final UUID SPEED_MODIFIER_UUID = UUID.fromString("123e4567-e89b-12d3-a456-426614174001");

    public InfectionEffect(MobEffectCategory category, int color) {
        super(category, color);
        // 为感染效果添加速度降低效果
        this.m_19472_(Attributes.f_22279_, SPEED_MODIFIER_UUID.toString(), -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        super.m_6742_(livingEntity, amplifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // 每1个tick都调用applyEffectTick
        return true;
    }
}
