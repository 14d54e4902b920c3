/*
 * Checks rebirth on death: an entity carrying reborn leaves the children its mapping line names,
 * within a block of it, with the transformation sound. A line without a count gives one child and
 * an unknown child type gives none. Nothing spawns without the effect or with the feature off.
 */
package com.yourname.srpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class DeathRebirthHandlerTest {
    private final ModWorld world = new ModWorld();

    /**
     * Spawns at x 4, z 4, adds reborn for 200 ticks at amplifier 0, then deals 100 damage with no
     * attacker, which the tests expect to kill it.
     */
    private LivingEntity dieWithReborn(String id) {
        LivingEntity parent = world.spawn(id, 4, 4);
        parent.m_7292_(ModWorld.effect(EffectRegistry.REBORN_EFFECT.get(), 200, 0));
        parent.hurt(new DamageSource(null), 100);
        return parent;
    }

    @Test
    void rebornEntityLeavesItsMappedChildrenBesideIt() {
        LivingEntity parent = dieWithReborn("spore:brood");
        assertTrue(parent.isRemoved());
        assertEquals(3, world.near(parent, "spore:child").size());
        for (LivingEntity child : world.near(parent, "spore:child")) {
            assertTrue(Math.abs(child.m_20185_() - 4) <= 1 && child.m_20186_() == 64 && Math.abs(child.m_20189_() - 4) <= 1);
        }
        assertTrue(world.level.records.contains("sound srpsystem:transformation at 4.00 65.62 4.00"));
    }

    @Test
    void aLineWithoutCountGivesOneAndAnUnknownChildGivesNone() {
        LivingEntity orphan = dieWithReborn("spore:orphan");
        // An empty box means neither children nor the orphan itself remain within two blocks.
        assertTrue(world.level.m_45976_(LivingEntity.class, orphan.m_20191_().m_82400_(2)).isEmpty());
        assertEquals(1, world.near(dieWithReborn("spore:single"), "spore:child").size());
    }

    @Test
    void nothingIsRebornWithoutTheEffectOrWhenDisabled() {
        LivingEntity plain = world.spawn("spore:brood", 4, 4);
        plain.hurt(new DamageSource(null), 100);
        Config.ENABLE_DEATH_REBIRTH.set(false);
        try {
            // This second brood spawns at the same spot as plain, so the one near check covers
            // both deaths.
            dieWithReborn("spore:brood");
        } finally {
            Config.ENABLE_DEATH_REBIRTH.set(true);
        }
        assertTrue(world.near(plain, "spore:child").isEmpty());
    }
}
