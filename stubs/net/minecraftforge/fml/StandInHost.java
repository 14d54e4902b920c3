// Stand-in for the game and the loader (Minecraft 1.20.1, Forge 47), not them: the start. It loads
// a mod as the loader does, opens a server level with one player, spawns the mother entity and
// ticks the world until that has become a colony, printing what the world records on the way.
package net.minecraftforge.fml;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class StandInHost {
    private static final int MAX_TICKS = 100_000;

    /** Usage: StandInHost <the @Mod class> */
    public static void main(String[] args) throws ReflectiveOperationException {
        loadMod(Class.forName(args[0], false, StandInHost.class.getClassLoader()));
        ServerLevel level = new ServerLevel(new MinecraftServer());
        spawn(level, registerEntityType("minecraft:player", Player::new), 0, 64, 0);
        LivingEntity mother = spawn(level, registerEntityType("spore:proto", LivingEntity::new), 8, 64, 8);

        String seen = "";
        for (int tick = 1; tick <= MAX_TICKS; tick++) {
            level.tick();
            String state = mother.getActiveEffects() + " tags " + mother.getPersistentData();
            if (!state.equals(seen)) {
                System.out.println("[tick " + tick + "] spore:proto " + state);
                seen = state;
            }
            if (mother.getPersistentData().m_128471_("srpsystem:colony")) {
                System.out.println("spore:proto has become a colony at tick " + tick);
                return;
            }
        }
        System.out.println("spore:proto did not become a colony in " + MAX_TICKS + " ticks");
        System.exit(1);
    }

    /** The loader's part: constructs the @Mod class, runs the registrations, then common setup. */
    public static void loadMod(Class<?> modClass) throws ReflectiveOperationException {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalArgumentException(modClass + " is not a @Mod class");
        }
        modClass.getConstructor().newInstance();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new RegisterEvent());
        // The config values keep the spec's defaults until set: no config file is read.
        modBus.post(new FMLCommonSetupEvent());
    }

    /** Registers an entity type as the game or another mod would. */
    public static <T extends Entity> EntityType<T> registerEntityType(String id, EntityType.EntityFactory<T> factory) {
        EntityType<T> type = new EntityType<>(factory);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    public static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }
}
