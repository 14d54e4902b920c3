package com.yourname.srpsystem;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * The mark that DeathRebirthHandler looks for on a dying entity. MotherSystemHandler hands it out
 * to same-mod entities around a colony entity.
 */
public class RebornEffect extends MobEffect {
    public RebornEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
