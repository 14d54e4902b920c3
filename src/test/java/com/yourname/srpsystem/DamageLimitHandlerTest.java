/*
 * Checks that a hit on the listed spore:proto is capped at a tenth of its 200 max health, as 200 -
 * 20 = 180 shows. Hits under the cap pass whole, and so does any hit once the limit is disabled.
 */
package com.yourname.srpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class DamageLimitHandlerTest {
    private final ModWorld world = new ModWorld();
    private final LivingEntity listed = world.spawn("spore:proto", 0, 0);

    DamageLimitHandlerTest() {
        listed.setBaseValue(Attributes.MAX_HEALTH, 200.0);
        listed.m_21153_(200.0F);
    }

    @Test
    void aHitOnAListedEntityIsCutToMaxHealthOverMinKillCount() {
        listed.hurt(new DamageSource(null), 100);
        assertEquals(180.0F, listed.m_21223_());
    }

    @Test
    void aSmallerHitPassesAndNothingIsCutWhenDisabled() {
        listed.hurt(new DamageSource(null), 15);
        assertEquals(185.0F, listed.m_21223_());
        // With the limit off, the 100 hit lands in full: 185 - 100 = 85. The finally turns the
        // limit back on for the other tests.
        Config.ENABLE_DAMAGE_LIMIT.set(false);
        try {
            listed.hurt(new DamageSource(null), 100);
        } finally {
            Config.ENABLE_DAMAGE_LIMIT.set(true);
        }
        assertEquals(85.0F, listed.m_21223_());
    }
}
