package com.yourname.srpsystem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.StandInHost;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Loads the mod once per test JVM through the start's loading part, as the game does, and opens a
 * fresh server level for each test. Namespaces: spore is the target mod and mother mod of the
 * default config, sopre a boom-enabled mod, srptest any other mod.
 */
class ModWorld {
    /** The infection source effect, as the other mod registers it. */
    static final MobEffect SPORES = new MobEffect(MobEffectCategory.HARMFUL, 0) { };

    static {
        // The handlers read these lists once, on first use. The broken lines come first, so the
        // valid ones load only if each broken line is skipped on its own.
        Config.DEATH_REBIRTH_MAPPINGS.set(List.of("not a mapping", "spore:Bad;spore:child 1",
                "spore:brood;spore:child 3", "spore:single;spore:child", "spore:orphan;spore:missing 2"));
        Config.INFECTION_SOURCES.set(List.of("Bad Source", "srptest:spores"));
        Config.INFECTION_MAPPINGS.set(List.of("garbage", "srptest:Bad;srptest:husk",
                "srptest:host;srptest:husk 2", "srptest:lone;srptest:husk", "srptest:lost;srptest:missing"));
        Config.NUDE_EFFECT_BASE_DURATION.set(100);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("srptest:spores"), SPORES);
        StandInHost.registerEntityType("minecraft:player", Player::new);
        for (String id : List.of("spore:proto", "spore:brood", "spore:single", "spore:orphan", "spore:child",
                "spore:inf_human", "sopre:giant", "srptest:victim", "srptest:host", "srptest:husk",
                "srptest:lone", "srptest:lost")) {
            StandInHost.registerEntityType(id, LivingEntity::new);
        }
        try {
            StandInHost.loadMod(SRPsystem.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    final ServerLevel level = new ServerLevel(new MinecraftServer());

    @SuppressWarnings("unchecked")
    <T extends Entity> T spawn(String id, double x, double z) {
        return StandInHost.spawn(level, (EntityType<T>) ForgeRegistries.ENTITY_TYPES
                .getValue(new ResourceLocation(id)), x, 64, z);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** The living entities of the type within two blocks of the entity. */
    List<LivingEntity> near(Entity entity, String id) {
        return level.m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(2)).stream()
                .filter(e -> ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()).toString().equals(id)).toList();
    }

    /** The amplifier of the effect on the entity, or -1 without it. */
    static int amplifier(LivingEntity entity, MobEffect effect) {
        MobEffectInstance instance = entity.m_21124_(effect);
        return instance == null ? -1 : instance.m_19564_();
    }

    static MobEffectInstance effect(MobEffect effect, int duration, int amplifier) {
        return new MobEffectInstance(effect, duration, amplifier, false, true, true);
    }
}
