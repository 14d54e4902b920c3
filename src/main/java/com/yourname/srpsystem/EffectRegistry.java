/*
 * Declares the mod's four mob effects on a deferred register under the mod ID, each as a
 * RegistryObject whose supplier builds the effect with its category and hex color. The handlers
 * call get() on these objects, which under Forge works only once the register's entries have been
 * registered.
 */
package com.yourname.srpsystem;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, SRPsystem.MODID);

    public static final RegistryObject<MobEffect> NUDE_EFFECT =
            EFFECTS.register("nude",
                          () -> new NudeEffect(MobEffectCategory.NEUTRAL, 0xCCCCCC));

    public static final RegistryObject<MobEffect> REBORN_EFFECT =
            EFFECTS.register("reborn",
                          () -> new RebornEffect(MobEffectCategory.BENEFICIAL, 0x00FF00));
    
    public static final RegistryObject<MobEffect> INFECTION_EFFECT =
            EFFECTS.register("infection",
                          () -> new InfectionEffect(MobEffectCategory.HARMFUL, 0x8B0000));
    
    public static final RegistryObject<MobEffect> BOOM_EFFECT =
            EFFECTS.register("boom",
                          () -> new BoomEffect(MobEffectCategory.HARMFUL, 0xff4500));
}
