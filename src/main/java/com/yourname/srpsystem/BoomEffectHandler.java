/*
 * Lets some non-player attackers apply a stacking "boom" effect to their targets, and makes an
 * entity explode once that effect's amplifier reaches 6. onLivingAttack applies the effect only
 * when the attacker's entity-type namespace is in Config.getEnabledModIds() and a random roll
 * passes Config.getBoomEffectChance(). onEffectAdded raises the amplifier each time the effect is
 * added to an entity that already has it. Both onEffectAdded and onLivingTick call
 * triggerBoomExplosion when the amplifier is 6 or more.
 */
package com.yourname.srpsystem;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BoomEffectHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * One generator is shared by every attack event. It is only drawn from when the attacker
     * passes the m_21233_ check, because the && short-circuits.
     */
    private static final Random RANDOM = new Random();

    /**
     * 监听生物攻击事件，实现boom效果
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        // 检查攻击来源是否是生物
        if (!(event.getSource().m_7640_() instanceof LivingEntity)) {
            return;
        }

        // The instanceof check above makes this cast valid. The chance test below compares
        // nextDouble, which lies in [0,1), with the configured chance: 0.25 succeeds about one
        // time in four, 0 never succeeds and 1 or more always does.
        LivingEntity attacker = (LivingEntity) event.getSource().m_7640_();
        LivingEntity target = event.getEntity();

        // 忽略玩家发动的攻击
        if (attacker instanceof Player) {
            return;
        }

        // 检查攻击者是否来自启用的模组
        if (!isFromEnabledMod(attacker)) {
            return;
        }

        // 攻击者最大生命值大于50时，按配置概率施加boom效果
        if (attacker.m_21233_() > 50.0F &&
                RANDOM.nextDouble() < Config.getBoomEffectChance()) {

            // A fresh application starts at amplifier 0 for 6000 ticks, which is five minutes at
            // 20 ticks per second.
            target.m_7292_(new MobEffectInstance(
                    EffectRegistry.BOOM_EFFECT.get(),
                    6000,  // 持续时间
                    0,     // 效果等级
                    false, // ambient
                    true,  // visible
                    true   // showIcon
            ));

            LOGGER.debug("模组 {} 的生物 {} 攻击时给 {} 施加boom效果",
                    getModId(attacker),
                    ForgeRegistries.ENTITY_TYPES.getKey(attacker.m_6095_()),
                    ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_()));
        }
    }

    /**
     * 监听效果添加事件，处理boom效果的层级提升
     */
    @SubscribeEvent
    public void onEffectAdded(MobEffectEvent.Added event) {
        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }

        LivingEntity entity = event.getEntity();

        // 检查是否是boom效果
        if (event.getEffectInstance().m_19544_() == EffectRegistry.BOOM_EFFECT.get()) {
            MobEffectInstance newEffect = event.getEffectInstance();

            // 如果实体已经有boom效果，提升等级
            if (entity.m_21023_(EffectRegistry.BOOM_EFFECT.get())) {
                MobEffectInstance existingEffect = entity.m_21124_(EffectRegistry.BOOM_EFFECT.get());

                // 计算新等级
                int newAmplifier = existingEffect.m_19564_() + 1;
                // Durations are not added together. Example: an existing 1200 and an incoming 6000
                // give 6000, while the amplifier goes from 2 to 3.
                int newDuration = Math.max(newEffect.m_19557_(), existingEffect.m_19557_());

                // 移除旧效果，添加升级效果
                entity.m_21195_(EffectRegistry.BOOM_EFFECT.get());
                // The replacement keeps the same three flags used for a fresh application, so only
                // the amplifier and duration change.
                entity.m_7292_(new MobEffectInstance(
                        EffectRegistry.BOOM_EFFECT.get(),
                        newDuration,
                        newAmplifier,
                        false,
                        true,
                        true
                ));

                // The log shows a 1-based level, so amplifier 3 is logged as 4.
                LOGGER.debug("生物 {} boom效果等级提升到 {}",
                        ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                        newAmplifier + 1);

                // 如果等级达到7级(索引为6)，触发爆炸
                if (newAmplifier >= 6) {
                    // Example: an existing amplifier of 5 becomes 6 here and the entity explodes.
                    triggerBoomExplosion(entity);
                }
            } else {
                // 首次添加boom效果
                if (newEffect.m_19564_() >= 6) {  // 等级7
                    // Without an existing effect, the incoming amplifier is used unchanged, so
                    // only an effect added at 6 or above explodes here.
                    triggerBoomExplosion(entity);
                }
            }
        }
    }

    /**
     * 每tick检查boom效果
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // 检查是否有boom效果
        if (entity.m_21023_(EffectRegistry.BOOM_EFFECT.get())) {
            MobEffectInstance boomEffect = entity.m_21124_(EffectRegistry.BOOM_EFFECT.get());

            // 如果达到7级，触发爆炸
            if (boomEffect.m_19564_() >= 6) {
                // This per-tick check also catches an amplifier of 6 or more that was reached
                // without going through onEffectAdded.
                triggerBoomExplosion(entity);
            }
        }
    }

    /**
     * 触发boom爆炸效果
     */
    private void triggerBoomExplosion(LivingEntity entity) {
        // 仅在服务端且实体存活时触发，防止重复爆炸
        if (!entity.m_9236_().m_5776_() && entity.m_21223_() > 0) {

            // 杀死实体，防止重复触发
            entity.m_6074_();

            // 在实体位置创建爆炸效果
            float explosionStrength = Config.getBoomExplosionStrength();
            // The strength is read from Config on every call, so a changed setting applies to the
            // next explosion.
            entity.m_9236_().m_254849_(
                    entity,                   // 爆炸源
                    entity.m_20185_(),        // x坐标
                    entity.m_20186_(),        // y坐标
                    entity.m_20189_(),        // z坐标
                    explosionStrength,        // 爆炸强度
                    Level.ExplosionInteraction.MOB  // 交互方式
            );

            LOGGER.info("生物 {} (来自模组 {}) boom效果达到7级，触发爆炸",
                    ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                    getModId(entity));
        }
    }

    /**
     * 获取实体所属模组ID
     */
    private String getModId(LivingEntity entity) {
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Only the namespace of the registry key is kept. An entity type with no key maps to
        // "unknown".
        return entityId != null ? entityId.m_135827_() : "unknown";
    }

    /**
     * 检查实体是否来自启用的模组
     */
    private boolean isFromEnabledMod(LivingEntity entity) {
        String modId = getModId(entity);
        // An entity type with no key passes only if "unknown" itself is listed in the configured
        // IDs.
        return Config.getEnabledModIds().contains(modId);
    }
}
