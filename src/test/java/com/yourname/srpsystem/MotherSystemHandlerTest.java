/*
 * Checks the mother system. A mother-mod entity gets nude at amplifier 0 on spawn, rising every
 * 100 ticks to amplifier 2, where it is tagged as a colony. The colony is announced once, in red,
 * with one nude sound, even when it was tagged early. A removed nude returns at amplifier 0. A
 * colony gives reborn to entities of its own mod and halves heals of other mods' entities.
 */
package com.yourname.srpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class MotherSystemHandlerTest {
    private final ModWorld world = new ModWorld();
    private final Player player = world.spawn("minecraft:player", 0, 0);
    private final MobEffect nude = EffectRegistry.NUDE_EFFECT.get();

    /**
     * Counts nude sounds recorded half a block off the player's spawn point on each axis, the
     * place the tests expect the announcement sound.
     */
    private long nudeSounds() {
        return world.level.records.stream().filter(r -> r.equals("sound srpsystem:nude at 0.50 64.50 0.50")).count();
    }

    @Test
    void motherGrowsToNudeThreeAndBecomesAColonyAnnouncedOnce() {
        // The 100-tick steps below match the NUDE_EFFECT_BASE_DURATION of 100 set in the shared
        // setup.
        LivingEntity mother = world.spawn("spore:proto", 8, 8);
        assertEquals(0, ModWorld.amplifier(mother, nude));
        world.tick(100);
        assertEquals(1, ModWorld.amplifier(mother, nude));
        assertFalse(mother.getPersistentData().m_128471_("srpsystem:colony"));
        world.tick(100);
        assertEquals(2, ModWorld.amplifier(mother, nude));
        assertTrue(mother.getPersistentData().m_128471_("srpsystem:colony"));
        world.tick(50);
        assertEquals(List.of("nude (RED)"), player.messages);
        assertEquals(1, nudeSounds());
    }

    @Test
    void anEntityTaggedColonyIsAnnouncedOnceEvenWhenItReachesNudeThree() {
        LivingEntity mother = world.spawn("spore:proto", 8, 8);
        mother.getPersistentData().m_128379_("srpsystem:colony", true);
        // A tag set before any tick is announced within three ticks. The 200 ticks after that
        // reach amplifier 2 without a second message or sound.
        world.tick(3);
        assertEquals(List.of("nude (RED)"), player.messages);
        world.tick(200);
        assertEquals(2, ModWorld.amplifier(mother, nude));
        assertEquals(List.of("nude (RED)"), player.messages);
        assertEquals(1, nudeSounds());
    }

    @Test
    void aRemovedNudeComesBackAtLevelOneOnTheNextTick() {
        LivingEntity mother = world.spawn("spore:proto", 8, 8);
        world.tick(100);
        mother.m_21195_(nude);
        assertFalse(mother.m_21023_(nude));
        world.tick(1);
        assertEquals(0, ModWorld.amplifier(mother, nude));
    }

    @Test
    void colonyGivesRebornToItsModAndHalvesOtherModsHeals() {
        LivingEntity colony = world.spawn("spore:proto", 8, 8);
        colony.getPersistentData().m_128379_("srpsystem:colony", true);
        // colony_announced is set too, so no announcement is expected; kin and stranger stand 12
        // blocks off along x.
        colony.getPersistentData().m_128379_("srpsystem:colony_announced", true);
        LivingEntity kin = world.spawn("spore:child", 20, 8);
        LivingEntity stranger = world.spawn("srptest:victim", 20, 8);
        world.tick(1);
        assertTrue(kin.m_21023_(EffectRegistry.REBORN_EFFECT.get()));
        assertFalse(stranger.m_21023_(EffectRegistry.REBORN_EFFECT.get()));
        for (LivingEntity entity : List.of(kin, stranger)) {
            entity.hurt(new DamageSource(null), 10);
            entity.heal(4);
        }
        // From 20 health the kin heals in full, 20 - 10 + 4 = 14, while the stranger gets half, 20
        // - 10 + 2 = 12.
        assertEquals(14.0F, kin.m_21223_());
        assertEquals(12.0F, stranger.m_21223_());
    }
}
