/*
 * Checks that loading the mod registers its four effects and two sounds under srpsystem ids. It
 * also checks that nude and infection scale attribute values by level. Last, it checks that the
 * transformation effects record one sound, one particle and twenty scattered particles at a given
 * place.
 */
package com.yourname.srpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingAndEffectsTest {
    private final ModWorld world = new ModWorld();

    @Test
    void loadingRegistersTheEffectsAndSounds() {
        assertInstanceOf(NudeEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("srpsystem:nude")));
        assertInstanceOf(RebornEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("srpsystem:reborn")));
        assertInstanceOf(InfectionEffect.class,
                ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("srpsystem:infection")));
        assertInstanceOf(BoomEffect.class, ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("srpsystem:boom")));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("srpsystem:nude")));
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("srpsystem:transformation")));
    }

    @Test
    void nudeAtLevelThreeCutsArmorAndInfectionAtLevelOneCutsSpeed() {
        LivingEntity entity = world.spawn("srptest:victim", 0, 0);
        entity.setBaseValue(Attributes.f_22284_, 10.0);
        entity.setBaseValue(Attributes.f_22279_, 0.25);
        // The expected values fit an amount of -0.1 per level. For nude at amplifier 2 (level 3):
        // 10 × (1 - 0.1 × 3) = 7. For infection at amplifier 0: 0.25 × (1 - 0.1 × 1) = 0.225.
        entity.m_7292_(ModWorld.effect(EffectRegistry.NUDE_EFFECT.get(), 200, 2));
        entity.m_7292_(ModWorld.effect(EffectRegistry.INFECTION_EFFECT.get(), 200, 0));
        assertEquals(7.0, entity.getAttributeValue(Attributes.f_22284_), 1e-9);
        assertEquals(0.225, entity.getAttributeValue(Attributes.f_22279_), 1e-9);
    }

    @Test
    void transformationEffectsPlayTheSoundAndParticlesAtThePlace() {
        TransformationEffects.playTransformationEffectsAt(world.level, 1, 2, 3);
        assertEquals("sound srpsystem:transformation at 1.00 2.00 3.00", world.level.records.get(0));
        assertEquals("particle f_123812_ at 1.00 2.00 3.00", world.level.records.get(1));
        assertEquals(20, world.level.records.stream().filter(r -> r.startsWith("particle f_123813_")).count());
        // Records 2 to 21 are the twenty scattered particles. Split on spaces, tokens 3 to 5 are
        // x, y and z, each expected within one block of 1, 2 and 3.
        for (String record : world.level.records.subList(2, 22)) {
            String[] at = record.split(" ");
            assertTrue(Math.abs(Double.parseDouble(at[3]) - 1) <= 1 && Math.abs(Double.parseDouble(at[4]) - 2) <= 1
                    && Math.abs(Double.parseDouble(at[5]) - 3) <= 1, record);
        }
    }
}
