/*
 * Holds the mod's deferred sound register with two sound events, each named under MODID; SRPsystem
 * attaches it to the mod event bus, and get() on either entry only works after registration has
 * run.
 */
package com.yourname.srpsystem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SRPsystem.MODID);

    // 注册nude音效（colony标签触发时播放）
    public static final RegistryObject<SoundEvent> NUDE_SOUND = SOUND_EVENTS.register("nude",
            () -> SoundEvent.m_262824_(new ResourceLocation(SRPsystem.MODID, "nude")));

    /**
     * Read by TransformationEffects as a static field when that class loads.
     */
    public static final RegistryObject<SoundEvent> TRANSFORMATION_SOUND =
            SOUND_EVENTS.register("transformation",
                    () -> SoundEvent.m_262824_(new ResourceLocation(SRPsystem.MODID, "transformation")));
}
