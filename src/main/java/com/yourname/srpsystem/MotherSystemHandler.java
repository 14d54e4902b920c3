/*
 * Runs the mod's "mother" rules on every living entity through Forge events. Entities whose type
 * id is listed in Config get nude effect level 0 when they join a level. Each time it nearly runs
 * out, it is re-applied one level higher, up to level 2, which lasts Integer.MAX_VALUE ticks and
 * sets the colony flag. The colony flag and the announced flag are boolean keys in each entity's
 * persistent data. Any colony-flagged entity halves nearby healing for entities of other
 * namespaces and gives reborn to entities of its own namespace.
 */
package com.yourname.srpsystem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MotherSystemHandler {

    private static final Logger LOGGER = LogManager.getLogger();

    // 定义全局图层标签
    private static final String COLONY_TAG = "srpsystem:colony";

    // 定义全图效果已播放标签
    private static final String COLONY_ANNOUNCED_TAG = "srpsystem:colony_announced";

    /**
     * 处理母体生物生成事件 - 赋予一级nude效果
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        LivingEntity entity = (LivingEntity) event.getEntity();
        // The registry key can be null, and every mother check depends on it, so such entities are
        // skipped.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

        if (entityId == null) {
            return;
        }

        // 检查是否是母体生物
        // A mother loaded again keeps the nude effect it was saved with, and its timer.
        if (isMotherEntity(entityId) && !entity.m_21023_(EffectRegistry.NUDE_EFFECT.get())) {
            // 赋予一级nude效果
            entity.m_7292_(new MobEffectInstance(EffectRegistry.NUDE_EFFECT.get(),
                    Config.getNudeEffectBaseDuration(), 0, false, true, true));

            LOGGER.debug("母体生物 {} 生成，赋予一级nude效果", entityId);
        }
    }

    /**
     * 处理nude效果升级和三级效果
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Fires every tick for every living entity, so the mother filter runs first;
        // isMotherEntity returns false for a null key.
        LivingEntity entity = event.getEntity();

        // 只处理母体生物
        if (!isMotherEntity(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()))) {
            return;
        }

        // 检查nude效果
        if (entity.m_21023_(EffectRegistry.NUDE_EFFECT.get())) {
            MobEffectInstance nudeEffect = entity.m_21124_(EffectRegistry.NUDE_EFFECT.get());

            // Escalates only while the level is below 2 and the m_19557_ reading is 20 or less:
            // level 0 becomes 1, then 1 becomes 2, after which the check never passes again.
            if (nudeEffect != null && nudeEffect.m_19557_() <= 20 && nudeEffect.m_19564_() < 2) {
                // 当效果即将结束时，升级到下一级
                int newAmplifier = nudeEffect.m_19564_() + 1;
                int newDuration;

                if (newAmplifier == 2) {
                    // 升级到三级时，设置为无限时间
                    newDuration = Integer.MAX_VALUE;

                    // 添加colony标签
                    CompoundTag persistentData = entity.getPersistentData();
                    // The flag is read before it is written so the announcement below fires only
                    // on the first transition into colony.
                    boolean hadColonyTag = persistentData.m_128471_(COLONY_TAG);

                    persistentData.m_128379_(COLONY_TAG, true);

                    // 如果之前没有colony标签，则播放全图效果
                    if (!hadColonyTag) {
                        // triggerColonyEffects sets the announced flag, which stops the catch-up
                        // call at the end of this method from firing a second time.
                        triggerColonyEffects(entity);
                    }

                    LOGGER.debug("母体生物 {} 达到三级nude效果，添加colony标签",
                            ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
                } else {
                    // 其他等级使用基础持续时间
                    newDuration = Config.getNudeEffectBaseDuration();
                }

                // 应用新等级的效果
                entity.m_7292_(new MobEffectInstance(EffectRegistry.NUDE_EFFECT.get(),
                        newDuration, newAmplifier, false, true, true));

                // Logged level is one-based: amplifier 2 appears as level 3.
                LOGGER.debug("母体生物 {} nude效果升级到等级 {}",
                        ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()), newAmplifier + 1);
            }
        }

        // 检查colony标签（确保全图效果只播放一次）
        if (hasColonyTag(entity) && !hasColonyAnnounced(entity)) {
            // Only mothers get this far; a mother that has the colony flag but not the announced
            // flag announces here once.
            triggerColonyEffects(entity);
        }
    }

    /**
     * 处理回血削弱效果
     */
    @SubscribeEvent
    public void onLivingHeal(LivingHealEvent event) {
        if (!Config.isColonyHealReductionEnabled()) {
            return;
        }

        LivingEntity entity = event.getEntity();

        int radius = Config.getColonyRadius();
        // Searches the box built from the healing entity and the configured radius; the list can
        // include the healing entity itself, but it never halves its own healing because
        // isFromSameMod with itself is true.
        List<LivingEntity> nearbyEntities = entity.m_9236_().m_45976_(LivingEntity.class,
                entity.m_20191_().m_82400_(radius));

        // 检查附近是否有colony生物
        for (LivingEntity nearbyEntity : nearbyEntities) {
            // isFromSameMod returns false when either key is null, so such a colony entity still
            // reduces healing.
            if (hasColonyTag(nearbyEntity)) {
                // 只削弱来自其他模组的实体
                if (!isFromSameMod(nearbyEntity, entity)) {
                    float originalHeal = event.getAmount();
                    // Halving example: a heal of 4.0 becomes 2.0.
                    float reducedHeal = originalHeal * 0.5f; // 回血削弱一半

                    event.setAmount(reducedHeal);

                    LOGGER.debug("生物 {} 的回血被colony生物 {} 削弱: {} -> {}",
                            ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                            ForgeRegistries.ENTITY_TYPES.getKey(nearbyEntity.m_6095_()),
                            originalHeal, reducedHeal);
                    // Stops after the first match, so several colony entities nearby still give
                    // 2.0, not 1.0.
                    break;
                }
            }
        }
    }

    /**
     * 处理nude效果被移除
     */
    @SubscribeEvent
    public void onEffectRemoved(MobEffectEvent.Remove event) {
        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        LivingEntity entity = event.getEntity();
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

        if (entityId == null) {
            return;
        }

        // 检查是否是母体生物
        if (isMotherEntity(entityId)) {
            // 检查是否移除的是nude效果
            if (event.getEffect() == EffectRegistry.NUDE_EFFECT.get()) {
                // 在下一帧重新赋予一级效果
                if (entity.m_9236_() instanceof ServerLevel serverLevel) {
                    // Re-application is queued on the server executor so it runs after this
                    // removal has finished; it restarts at level 0 with the base duration, even
                    // for a mother that was at level 2.
                    serverLevel.m_7654_().execute(() -> {
                        // 赋予一级nude效果
                        entity.m_7292_(new MobEffectInstance(EffectRegistry.NUDE_EFFECT.get(),
                                Config.getNudeEffectBaseDuration(), 0, false, true, true));

                        LOGGER.debug("母体生物 {} 的nude效果被清除，重新赋予一级效果", entityId);
                    });
                }
            }
        }
    }

    /**
     * 处理colony生物的周围效果
     */
    @SubscribeEvent
    public void onColonyEntityTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // 只处理colony图层的生物
        if (!hasColonyTag(entity)) {
            return;
        }

        int radius = Config.getColonyRadius();
        int duration = Config.getRebornEffectDuration();

        // 获取周围实体
        List<LivingEntity> nearbyEntities = entity.m_9236_().m_45976_(LivingEntity.class,
                entity.m_20191_().m_82400_(radius));

        // 同图层免疫 + 赋予即死保护
        for (LivingEntity nearbyEntity : nearbyEntities) {
            // 检查是否是同一个模组的实体
            if (isFromSameMod(entity, nearbyEntity)) {
                // 赋予即死保护
                nearbyEntity.m_7292_(new MobEffectInstance(EffectRegistry.REBORN_EFFECT.get(),
                        duration, 0, false, true, true));
            }
        }
    }

    /**
     * 触发colony图层的全图效果
     */
    private void triggerColonyEffects(LivingEntity entity) {
        // 标记已播放全图效果
        CompoundTag persistentData = entity.getPersistentData();
        // The flag is written on both logical sides, but sound and chat run only when the level is
        // not the client side.
        persistentData.m_128379_(COLONY_ANNOUNCED_TAG, true);

        // 在服务器端播放音效和显示消息
        if (!entity.m_9236_().m_5776_()) {
            // 播放音效
            SoundEvent soundEvent = SoundRegistry.NUDE_SOUND.get();
            for (Player player : entity.m_9236_().m_6907_()) {
                // Played at each player's own position so every player in this level hears it
                // wherever they are.
                player.m_9236_().m_5594_(null, player.m_20183_(), soundEvent,
                        SoundSource.AMBIENT, 1.0f, 1.0f);
            }

            // 显示消息
            MutableComponent component = Component.m_237113_("nude")
                    .m_130940_(ChatFormatting.RED);

            // Every player in the entity's level gets the same red literal "nude" line.
            for (Player player : entity.m_9236_().m_6907_()) {
                player.m_5661_(component, false);
            }

            LOGGER.info("生物 {} 获得colony标签，触发全图效果",
                    ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
        }
    }

    /**
     * 检查生物是否是母体生物
     */
    private boolean isMotherEntity(ResourceLocation entityId) {
        if (entityId == null) {
            return false;
        }

        List<? extends String> motherEntities = Config.getMotherEntities();
        String entityIdStr = entityId.toString();

        // Needs an exact match of the full id string, such as a namespace-colon-path entry in the
        // config; an empty list makes every entity non-mother.
        for (String motherEntity : motherEntities) {
            if (entityIdStr.equals(motherEntity)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检查生物是否拥有colony标签
     */
    private boolean hasColonyTag(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(COLONY_TAG);
    }

    /**
     * 检查生物是否已经播放过全图效果
     */
    private boolean hasColonyAnnounced(LivingEntity entity) {
        return entity.getPersistentData().m_128471_(COLONY_ANNOUNCED_TAG);
    }

    /**
     * 检查两个实体是否来自同一个模组
     */
    private boolean isFromSameMod(LivingEntity entity1, LivingEntity entity2) {
        ResourceLocation entity1Id = ForgeRegistries.ENTITY_TYPES.getKey(entity1.m_6095_());
        ResourceLocation entity2Id = ForgeRegistries.ENTITY_TYPES.getKey(entity2.m_6095_());

        if (entity1Id == null || entity2Id == null) {
            return false;
        }

        // Compares the m_135827_ part of the two registry keys; a null key on either side makes
        // the pair count as different.
        return entity1Id.m_135827_().equals(entity2Id.m_135827_());
    }
}
