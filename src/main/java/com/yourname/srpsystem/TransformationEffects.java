/*
 * Plays the transformation sound and particles at an entity's position or at a given point. Both
 * public entry points do nothing on the client side and share one private particle helper. On the
 * server, the sound is played and particles are sent through the ServerLevel.
 */
package com.yourname.srpsystem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransformationEffects {
    private static final Logger LOGGER = LogManager.getLogger();

    // 类加载时获取音效对象
    public static final SoundEvent TRANSFORMATION_SOUND = SoundRegistry.TRANSFORMATION_SOUND.get();

    /**
     * 播放转换效果（音效和粒子）
     */
    public static void playTransformationEffects(Entity entity) {
        Level level = entity.m_9236_();
        double x = entity.m_20185_();
        // The y coordinate is raised from the entity's base by the m_20192_ value, so the effects
        // appear above its feet.
        double y = entity.m_20186_() + entity.m_20192_();
        double z = entity.m_20189_();

        // Client-side calls do nothing; this check is what makes the later cast to ServerLevel
        // hold.
        if (!level.m_5776_()) {
            // 播放音效
            level.m_6263_(null, x, y, z, TRANSFORMATION_SOUND, SoundSource.AMBIENT, 1.0F, 1.0F);

            // 生成粒子效果
            spawnTransformationParticles(level, x, y, z);

            LOGGER.debug("在位置 ({}, {}, {}) 播放转换效果", x, y, z);
        }
    }

    /**
     * 生成转换粒子效果
     */
    private static void spawnTransformationParticles(Level level, double x, double y, double z) {
        // Callers come here on the server side only, where particles must be sent to the players.
        // With a count of 0, one particle is sent and the offsets times the speed are its motion.
        ServerLevel serverLevel = (ServerLevel) level;
        // 生成中心粒子
        serverLevel.m_8767_(ParticleTypes.f_123812_, x, y, z, 0, 1.0, 0.0, 0.0, 1.0);

        // 生成附加粒子效果
        for (int i = 0; i < 20; i++) {
            // Each offset is (draw − 0.5) × 2: a draw of 0.8 gives 0.6 blocks, one of 0.2 gives
            // −0.6.
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetY = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.0;

            // Twenty particles scattered around the point; with count 0 and zero speed they are
            // sent without motion.
            serverLevel.m_8767_(ParticleTypes.f_123813_, x + offsetX, y + offsetY, z + offsetZ, 0, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * 播放转换效果（指定位置）
     */
    public static void playTransformationEffectsAt(Level level, double x, double y, double z) {
        // Same rules as playTransformationEffects, using the given coordinates as they are, with
        // no height offset.
        if (!level.m_5776_()) {
            // 播放音效
            level.m_6263_(null, x, y, z, TRANSFORMATION_SOUND, SoundSource.AMBIENT, 1.0F, 1.0F);

            // 生成粒子效果
            spawnTransformationParticles(level, x, y, z);

            LOGGER.debug("在指定位置 ({}, {}, {}) 播放转换效果", x, y, z);
        }
    }
}
