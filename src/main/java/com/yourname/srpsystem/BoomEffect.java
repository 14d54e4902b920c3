package com.yourname.srpsystem;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Its levels and the explosion at level 7 are handled by BoomEffectHandler.
 */
public class BoomEffect extends MobEffect {
    public BoomEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
