/*
 * Checks the minimum damage a target-mod attacker deals: even a zero hit takes a formula amount
 * off the target, scaled by the damage multiplier. Health left at or under half a point drops to
 * zero. Creative and spectator players are skipped, and so are targets of the attacker's own mod
 * unless friendly fire is on.
 */
package com.yourname.srpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

class MinimumDamageHandlerTest {
    private final ModWorld world = new ModWorld();
    /**
     * The attacker is a spore entity, of the target mod, with max health 100 set in the
     * constructor. The tests expect a hit of 0.4 × 10^0.6 from it, about 1.592.
     */
    private final LivingEntity attacker = world.spawn("spore:child", 1, 0);

    MinimumDamageHandlerTest() {
        attacker.setBaseValue(Attributes.MAX_HEALTH, 100.0);
    }

    @Test
    void attackerOfATargetModTakesTheFormulaOffTheHealth() {
        LivingEntity target = world.spawn("srptest:victim", 0, 0);
        Config.DAMAGE_MULTIPLIER.set(1.5);
        try {
            target.hurt(new DamageSource(attacker), 0);
        } finally {
            Config.DAMAGE_MULTIPLIER.set(1.0);
        }
        // With multiplier 1.5 the hit is about 1.592 × 1.5 = 2.389, leaving about 17.611; the 1e-5
        // tolerance absorbs float health.
        assertEquals(20 - 0.4 * Math.pow(10, 0.6) * 1.5, target.m_21223_(), 1e-5);
    }

    @Test
    void healthLeftAtOrUnderHalfBecomesZeroAndTheTargetDies() {
        LivingEntity target = world.spawn("srptest:victim", 0, 0);
        target.m_21153_(2.0F);
        // 2 - 1.592 leaves about 0.408, at or under half, so health becomes 0 and the target is
        // removed.
        target.hurt(new DamageSource(attacker), 0);
        assertEquals(0.0F, target.m_21223_());
        assertTrue(target.isRemoved());
    }

    @Test
    void creativeAndSpectatorPlayersAreSkipped() {
        Player creative = world.spawn("minecraft:player", 0, 0);
        creative.creative = true;
        Player spectator = world.spawn("minecraft:player", 0, 0);
        spectator.spectator = true;
        creative.hurt(new DamageSource(attacker), 0);
        spectator.hurt(new DamageSource(attacker), 0);
        assertEquals(20.0F, creative.m_21223_());
        assertEquals(20.0F, spectator.m_21223_());
    }

    @Test
    void sameModTargetsAreSkippedUnlessFriendlyFire() {
        LivingEntity target = world.spawn("spore:child", 0, 0);
        target.hurt(new DamageSource(attacker), 0);
        assertEquals(20.0F, target.m_21223_());
        Config.FRIENDLY_FIRE.set(true);
        try {
            target.hurt(new DamageSource(attacker), 0);
        } finally {
            Config.FRIENDLY_FIRE.set(false);
        }
        assertEquals(20 - 0.4 * Math.pow(10, 0.6), target.m_21223_(), 1e-5);
    }
}
