/*
 * Checks forced infection. An entity under an infection source gains infection at the source's
 * amplifier. An infected entity at low health is removed and replaced by the children its mapping
 * line names, or by spore:inf_human when no line names it. Also covered: the client-side skip, one
 * child for a line without a count, the original kept for an unknown child, the amplifier rising
 * to a cap, a player who only loses the effect, and a weaker source never lowering it.
 */
package com.yourname.srpsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ForcedInfectionHandlerTest {
    private final ModWorld world = new ModWorld();
    private final MobEffect infection = EffectRegistry.INFECTION_EFFECT.get();

    /**
     * Adds infection for 6000 ticks at the given amplifier before setting health, so the next tick
     * sees both.
     */
    private LivingEntity infected(String id, int amplifier, float health) {
        LivingEntity entity = world.spawn(id, 0, 0);
        entity.m_7292_(ModWorld.effect(infection, 6000, amplifier));
        entity.m_21153_(health);
        return entity;
    }

    @Test
    void sourceGivesInfectionAndLowHealthTurnsTheEntityIntoItsMapping() {
        LivingEntity host = world.spawn("srptest:host", 0, 0);
        host.m_7292_(ModWorld.effect(ModWorld.SPORES, 1000, 1));
        world.tick(1);
        assertEquals(1, ModWorld.amplifier(host, infection));
        assertFalse(host.isRemoved());
        // At amplifier 1, health 6 is low enough to turn the host; the two husks come from the
        // count in srptest:host;srptest:husk 2.
        host.m_21153_(6.0F);
        world.tick(1);
        assertTrue(host.isRemoved());
        assertEquals(2, world.near(host, "srptest:husk").size());
        assertTrue(world.level.records.contains("sound srpsystem:transformation at 0.00 65.62 0.00"));

        LivingEntity unmapped = infected("srptest:victim", 1, 5.0F);
        world.tick(1);
        assertTrue(unmapped.isRemoved());
        assertEquals(1, world.near(unmapped, "spore:inf_human").size());
    }

    @Test
    void theClientSideCopyIsLeftToTheServer() {
        // Overrides m_5776_ to return true, where ServerLevel gives false; the test name calls
        // this the client side, so ticking the copy must not add infection.
        Level client = new Level() {
            @Override
            public boolean m_5776_() {
                return true;
            }
        };
        LivingEntity copy = new LivingEntity(world.spawn("srptest:host", 0, 0).m_6095_(), client);
        copy.m_7292_(ModWorld.effect(ModWorld.SPORES, 1000, 1));
        copy.tick();
        assertFalse(copy.m_21023_(infection));
    }

    @Test
    void aLineWithoutCountGivesOneAndAnUnknownChildKeepsTheOriginal() {
        LivingEntity lone = infected("srptest:lone", 1, 5.0F);
        world.tick(1);
        assertEquals(1, world.near(lone, "srptest:husk").size());
        LivingEntity lost = infected("srptest:lost", 1, 5.0F);
        world.tick(1);
        assertFalse(lost.isRemoved());
    }

    @Test
    void infectionRisesAsItRunsOutAndStopsAtLevelThree() {
        LivingEntity entity = world.spawn("srptest:victim", 0, 0);
        entity.m_7292_(ModWorld.effect(infection, 20, 0));
        // The base duration is set after the effect is added. Over three ticks the amplifier goes
        // 0, 1, 2 and then holds, amplifier 2 being level 3. The finally restores 6000.
        Config.INFECTION_BASE_DURATION.set(20);
        try {
            world.tick(1);
            assertEquals(1, ModWorld.amplifier(entity, infection));
            world.tick(1);
            assertEquals(2, ModWorld.amplifier(entity, infection));
            world.tick(1);
            assertEquals(2, ModWorld.amplifier(entity, infection));
        } finally {
            Config.INFECTION_BASE_DURATION.set(6000);
        }
    }

    @Test
    void aPlayerAtTheThresholdOnlyLosesTheInfection() {
        Player player = (Player) infected("minecraft:player", 1, 6.0F);
        world.tick(1);
        assertFalse(player.m_21023_(infection));
        assertFalse(player.isRemoved());
        // Only the player itself is found within two blocks, so no replacement spawned.
        assertEquals(1, world.level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(2)).size());
    }

    @Test
    void aWeakerSourceNeverLowersTheInfection() {
        LivingEntity entity = infected("srptest:victim", 2, 20.0F);
        entity.m_7292_(ModWorld.effect(ModWorld.SPORES, 1000, 0));
        world.tick(1);
        assertEquals(2, ModWorld.amplifier(entity, infection));
    }
}
