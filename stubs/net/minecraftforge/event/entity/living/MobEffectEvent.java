// Stand-in for the loader (Forge 47), not the loader: an effect is added to or removed from a
// living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent {
    public MobEffectEvent(LivingEntity entity) {
        super(entity);
    }

    /** Posted before the instance is stored. */
    public static class Added extends MobEffectEvent {
        private final MobEffectInstance instance;

        public Added(LivingEntity entity, MobEffectInstance instance) {
            super(entity);
            this.instance = instance;
        }

        public MobEffectInstance getEffectInstance() {
            return instance;
        }
    }

    /** Posted before the effect is taken off. */
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;

        public Remove(LivingEntity entity, MobEffect effect) {
            super(entity);
            this.effect = effect;
        }

        public MobEffect getEffect() {
            return effect;
        }
    }
}
