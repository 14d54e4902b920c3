/*
 * Checks boom stacking on hits, with the chance forced to 1.0. A big attacker from an enabled mod
 * raises the target's boom amplifier by one per hit, and the seventh hit explodes the target.
 * Players, small mobs and mobs of other mods give no boom. JUnit builds a new instance per test,
 * so each test gets its own world and target.
 */
package com.yourname.srpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BoomEffectHandlerTest {
    private final ModWorld world = new ModWorld();
    private final LivingEntity target = world.spawn("srptest:victim", 3, 5);
    private final MobEffect boom = EffectRegistry.BOOM_EFFECT.get();

    /**
     * Forces every hit to roll a boom, so the stack counts below are exact; the after-each hook
     * puts the chance back to 0.1.
     */
    @BeforeEach
    void alwaysBoom() {
        Config.BOOM_EFFECT_CHANCE.set(1.0);
    }

    @AfterEach
    void defaultChance() {
        Config.BOOM_EFFECT_CHANCE.set(0.1);
    }

    private LivingEntity attacker(String id, double maxHealth) {
        LivingEntity attacker = world.spawn(id, 0, 0);
        attacker.setBaseValue(Attributes.MAX_HEALTH, maxHealth);
        return attacker;
    }

    @Test
    void bigMobOfAnEnabledModStacksBoomUntilTheTargetExplodesAtSeven() {
        LivingEntity attacker = attacker("sopre:giant", 60);
        // Hit n leaves amplifier n - 1, so six hits reach amplifier 5 and no explosion yet.
        for (int level = 1; level <= 6; level++) {
            target.hurt(new DamageSource(attacker), 0);
            assertEquals(level - 1, ModWorld.amplifier(target, boom));
        }
        assertFalse(world.level.records.stream().anyMatch(r -> r.startsWith("explosion")));
        target.hurt(new DamageSource(attacker), 0);
        assertTrue(target.isRemoved());
        assertEquals(0.0F, target.m_21223_());
        assertEquals(1, world.level.records.stream().filter(r -> r.startsWith("explosion")).count());
        // The explosion is recorded with power 2.0 at the target's spawn point: x 3, height 64, z
        // 5.
        assertTrue(world.level.records.contains("explosion 2.0 at 3.00 64.00 5.00"));
    }

    @Test
    void playersAndMobsOfFiftyMaxHealthOrLessGiveNoBoom() {
        // Lists minecraft as enabled, so the player attacker is refused for being a player and not
        // for its mod; the finally restores the list.
        Config.ENABLED_MOD_IDS.set(List.of("sopre", "minecraft"));
        try {
            target.hurt(new DamageSource(attacker("minecraft:player", 60)), 0);
        } finally {
            Config.ENABLED_MOD_IDS.set(List.of("sopre", "dotf"));
        }
        target.hurt(new DamageSource(attacker("sopre:giant", 50)), 0);
        target.hurt(new DamageSource(attacker("srptest:victim", 60)), 0);
        assertFalse(target.m_21023_(boom));
    }
}
