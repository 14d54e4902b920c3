/*
 * Mod entry point. The constructor registers the COMMON config, attaches the effect and sound
 * deferred registers to the mod event bus and adds the setup listener. At common setup, setup
 * registers six handler objects on the Forge game bus, so their event methods run from then on.
 */
package com.yourname.srpsystem;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SRPsystem.MODID)
public class SRPsystem {
    public static final String MODID = "srpsystem";
    public static final Logger LOGGER = LogManager.getLogger();

    public SRPsystem() {
        // The config spec is registered in the constructor, so Config values exist before any
        // handler reads them.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // 注册所有效果
        EffectRegistry.EFFECTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        // 注册音效系统
        SoundRegistry.SOUND_EVENTS.register(FMLJavaModLoadingContext.get().getModEventBus());

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    private void setup(final FMLCommonSetupEvent event) {
        MinecraftForge.EVENT_BUS.register(new MinimumDamageHandler());
        MinecraftForge.EVENT_BUS.register(new DeathRebirthHandler());
        // 添加母体系统处理器
        MinecraftForge.EVENT_BUS.register(new MotherSystemHandler());
        // 添加强制感染系统处理器
        MinecraftForge.EVENT_BUS.register(new ForcedInfectionHandler());
        // 添加boom效果处理器
        MinecraftForge.EVENT_BUS.register(new BoomEffectHandler());
        // 添加伤害限制处理器
        MinecraftForge.EVENT_BUS.register(new DamageLimitHandler());

        LOGGER.info("SRP System 已加载");
    }
}
