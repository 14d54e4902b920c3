/*
 * Spreads and advances an infection effect on the server and turns badly hurt infected mobs into
 * configured replacements. On every living tick it loads, once, a set of source-effect IDs and a
 * source-to-child map from config. It then finds the highest amplifier among the source effects
 * the entity holds and raises INFECTION_EFFECT to at least that amplifier. processInfection then
 * runs for every entity, source or not, stepping the infection up and, at amplifier 1 or more,
 * clearing it from players or replacing other entities once health falls to a configured fraction.
 */
package com.yourname.srpsystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 强制感染处理器
 * 处理持有配置文件中指定感染源效果的生物的强制感染功能
 */
public class ForcedInfectionHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    
    // 感染映射缓存
    private final Map<ResourceLocation, InfectionMapping> infectionMappings = new HashMap<>();
    /**
     * Source effect IDs; the set drops duplicate config entries, and each ID is resolved against
     * the registry again on every tick.
     */
    private final Set<ResourceLocation> infectionSources = new HashSet<>();
    /**
     * Each flag is only ever set true, so each cache is read from config once per handler
     * instance, even when it ends up empty.
     */
    private boolean mappingsLoaded = false;
    private boolean sourcesLoaded = false;
    
    /**
     * 感染映射数据结构
     */
    private static class InfectionMapping {
        public final ResourceLocation childEntity;
        public final int count;
        
        public InfectionMapping(ResourceLocation childEntity, int count) {
            this.childEntity = childEntity;
            this.count = count;
        }
    }
    
    /**
     * This runs every tick for every living entity, so all work here repeats per entity per tick.
     * Client-side copies are left to the server, which alone applies, transforms and loads caches.
     */
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        
        // 检查功能是否启用
        if (!Config.isForcedInfectionEnabled()) {
            return;
        }
        
        // 确保感染源和映射已加载
        if (!sourcesLoaded) {
            loadInfectionSources();
            sourcesLoaded = true;
        }
        
        if (!mappingsLoaded) {
            loadInfectionMappings();
            mappingsLoaded = true;
        }
        
        LivingEntity entity = event.getEntity();
        
        // 检查实体是否持有任何感染源效果
        int highestSourceLevel = -1;
        // Scans all sources and keeps the largest amplifier, with -1 meaning none held; with
        // sources at amplifiers 0 and 2 the result is 2.
        for (ResourceLocation infectionSource : infectionSources) {
            // 通过ResourceLocation获取MobEffect实例
            var effect = ForgeRegistries.MOB_EFFECTS.getValue(infectionSource);
            // A source ID that yields no registered effect gives null and is passed over.
            if (effect != null && entity.m_21023_(effect)) {
                MobEffectInstance sourceEffect = entity.m_21124_(effect);
                if (sourceEffect != null && sourceEffect.m_19564_() > highestSourceLevel) {
                    highestSourceLevel = sourceEffect.m_19564_();
                }
            }
        }
        
        // 如果找到感染源，检查是否需要应用infection效果
        if (highestSourceLevel >= 0) {
            // 检查当前是否已有infection效果
            int currentInfectionLevel = -1;
            if (entity.m_21023_(EffectRegistry.INFECTION_EFFECT.get())) {
                MobEffectInstance infectionEffect = entity.m_21124_(EffectRegistry.INFECTION_EFFECT.get());
                if (infectionEffect != null) {
                    currentInfectionLevel = infectionEffect.m_19564_();
                }
            }
            
            // 如果没有infection效果或需要升级到更高等级
            if (currentInfectionLevel == -1) {
                // 应用初始infection效果
                entity.m_7292_(new MobEffectInstance(
                    EffectRegistry.INFECTION_EFFECT.get(),
                    Config.getInfectionBaseDuration(),
                    highestSourceLevel, // 继承源效果的等级
                    false,
                    true,
                    true
                ));
                
                // Levels are logged as amplifier + 1, so amplifier 0 shows as level 1.
                LOGGER.debug("生物 {} 因感染源获得 {} 级infection效果", 
                    ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                    highestSourceLevel + 1);
            } else if (currentInfectionLevel < highestSourceLevel) {
                // 移除旧效果并应用新等级效果
                entity.m_21195_(EffectRegistry.INFECTION_EFFECT.get());
                // With the old instance removed, the stronger one starts over at the base
                // duration; when the current amplifier already equals or exceeds the source's,
                // neither branch runs.
                entity.m_7292_(new MobEffectInstance(
                    EffectRegistry.INFECTION_EFFECT.get(),
                    Config.getInfectionBaseDuration(),
                    highestSourceLevel, // 继承源效果的等级
                    false,
                    true,
                    true
                ));
                
                LOGGER.debug("生物 {} infection效果从 {} 级升级到 {} 级",
                    ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                    currentInfectionLevel + 1, highestSourceLevel + 1);
            }
        }
        
        // 处理感染效果逻辑
        processInfection(entity);
    }
    
    /**
     * 处理感染逻辑
     */
    private void processInfection(LivingEntity entity) {
        // 检查实体是否持有infection效果
        if (!entity.m_21023_(EffectRegistry.INFECTION_EFFECT.get())) {
            return; // 没有infection效果，直接返回
        }
        
        // 获取infection效果
        MobEffectInstance infectionEffect = entity.m_21124_(EffectRegistry.INFECTION_EFFECT.get());
        
        // 如果infection效果持续时间不足20tick且等级小于3级，自动升级
        if (infectionEffect != null && infectionEffect.m_19557_() <= 20 && infectionEffect.m_19564_() < 2) {
            // Once the m_19557_ value is 20 or less, amplifiers 0 and 1 step up by one with a
            // fresh base duration; amplifier 2 and above never step here, so a source-given
            // amplifier 3 stays 3.
            int newAmplifier = infectionEffect.m_19564_() + 1;
            entity.m_7292_(new MobEffectInstance(
                EffectRegistry.INFECTION_EFFECT.get(),
                Config.getInfectionBaseDuration(),
                newAmplifier,
                false,
                true,
                true
            ));
            LOGGER.debug("生物 {} infection效果升级到等级 {}", 
                ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()),
                newAmplifier + 1);
        }
        
        // 检查infection效果等级是否>=2级
        if (infectionEffect == null || infectionEffect.m_19564_() < 1) { // >= 2级对应amplifier >= 1
            // The upgrade above merges into this same instance, so a bump from 0 to 1 counts at
            // once.
            return;
        }
        
        // 计算感染生物阈值血量
        float healthThreshold = (float) (entity.m_21233_() * Config.getInfectionTransformThreshold());
        
        // 如果实体血量低于阈值时进行处理
        if (entity.m_21223_() <= healthThreshold) {
            // 如果是玩家，直接清除infection效果
            if (entity instanceof Player) {
                // Players are never transformed; at the threshold they only lose the infection,
                // which the source check above can reapply on a later tick if a source effect is
                // still held.
                entity.m_21195_(EffectRegistry.INFECTION_EFFECT.get());
                LOGGER.debug("玩家 {} 的infection效果被清除", 
                    entity.m_7755_().getString());
                return;
            }
            
            // Non-players reach here once m_21223_ is at or below m_21233_ times the configured
            // threshold; with 20 and 0.25 the cut-off is 5.0, so 4.0 qualifies.
            ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            
            // 查找感染映射
            InfectionMapping mapping = infectionMappings.get(entityId);
            // An unkeyed type also finds no mapping and so falls to the default.
            if (mapping == null) {
                // 如果没有找到映射，尝试使用默认感染实体
                String defaultEntity = Config.getDefaultInfectionEntity();
                // The default always makes exactly one replacement; an empty setting skips it.
                if (!defaultEntity.isEmpty()) {
                    try {
                        ResourceLocation defaultEntityId = new ResourceLocation(defaultEntity);
                        mapping = new InfectionMapping(defaultEntityId, 1);
                        LOGGER.debug("使用默认感染实体 {} 进行转换", defaultEntity);
                    } catch (Exception e) {
                        // A default that will not parse is logged and leaves mapping null, so the
                        // entity is removed below with no replacement.
                        LOGGER.error("解析默认感染实体时出错: {}", defaultEntity, e);
                    }
                }
            }
            
            // 播放转换效果
            TransformationEffects.playTransformationEffects(entity);
            
            // The transformation effects have already played, whether the entity is now replaced
            // or only removed.
            if (mapping != null) {
                // 执行感染转换
                transformEntity(entity, mapping);
            } else {
                // 如果没有映射也没有默认实体，直接移除原实体
                entity.m_146870_();
                
                LOGGER.info("生物 {} 因infection效果被清除", entityId);
            }
        }
    }
    
    /**
     * 转换实体为子本
     */
    private void transformEntity(LivingEntity originalEntity, InfectionMapping mapping) {
        Level level = originalEntity.m_9236_();
        ResourceLocation childEntityId = mapping.childEntity;
        
        // 获取子本的实体类型
        var childType = ForgeRegistries.ENTITY_TYPES.getValue(childEntityId);
        // A null type returns before m_146870_, so the original entity stays in the world.
        if (childType == null) {
            LOGGER.warn("未知的实体类型: {}", childEntityId);
            return;
        }
        
        // 生成指定数量的子本
        for (int i = 0; i < mapping.count; i++) {
            // Children are placed as in the death-rebirth spawns: separate draws r for x and z
            // shifted by (r - 0.5) * 2.0, y unchanged; a failed creation only skips that child.
            Entity childEntity = childType.m_20615_(level);
            if (childEntity != null) {
                // 设置位置（稍微随机偏移）
                childEntity.m_6034_(
                    originalEntity.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    originalEntity.m_20186_(),
                    originalEntity.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 2.0
                );
                
                // 生成实体到世界中
                level.m_7967_(childEntity);
                
                LOGGER.debug("生物 {} 因感染转换为 {}", 
                    ForgeRegistries.ENTITY_TYPES.getKey(originalEntity.m_6095_()), 
                    childEntityId);
            } else {
                LOGGER.warn("无法创建实体: {}", childEntityId);
            }
        }
        
        // 移除原实体
        originalEntity.m_146870_();
        
        LOGGER.info("生物 {} 因感染转换为 {} x{}", 
            ForgeRegistries.ENTITY_TYPES.getKey(originalEntity.m_6095_()),
            childEntityId,
            mapping.count);
    }
    
    /**
     * 加载感染源配置
     */
    private void loadInfectionSources() {
        infectionSources.clear();
        List<? extends String> sourceStrings = Config.getInfectionSources();
        
        for (String sourceString : sourceStrings) {
            try {
                ResourceLocation sourceId = new ResourceLocation(sourceString);
                infectionSources.add(sourceId);
                
                LOGGER.debug("加载感染源: {}", sourceId);
            } catch (Exception e) {
                // One bad ID is logged and skipped; the loop keeps loading the rest.
                LOGGER.error("解析感染源时出错: {}", sourceString, e);
            }
        }
        
        // The size counts distinct IDs, since duplicates collapse in the set.
        LOGGER.info("已加载 {} 个感染源", infectionSources.size());
    }
    
    /**
     * 加载感染映射配置
     */
    private void loadInfectionMappings() {
        infectionMappings.clear();
        List<? extends String> mappingStrings = Config.getInfectionMappings();
        
        for (String mappingString : mappingStrings) {
            parseInfectionMapping(mappingString);
        }
        
        LOGGER.info("已加载 {} 个感染映射", infectionMappings.size());
    }
    
    /**
     * 解析感染映射字符串
     */
    private void parseInfectionMapping(String mappingString) {
        try {
            // 格式: 源实体ID;子实体ID 数量
            // 例如: minecraft:zombie;minecraft:skeleton 1
            Pattern pattern = Pattern.compile("([^:]+:[^;]+);([^\\s]+)(?:\\s+(\\d+))?");
            Matcher matcher = pattern.matcher(mappingString.trim());
            
            if (matcher.matches()) {
                String parentEntityStr = matcher.group(1);
                String childEntityStr = matcher.group(2);
                String countStr = matcher.group(3);
                
                ResourceLocation parentEntity = new ResourceLocation(parentEntityStr);
                ResourceLocation childEntity = new ResourceLocation(childEntityStr);
                int count = countStr != null ? Integer.parseInt(countStr) : 1;
                
                // A later line with the same source replaces the earlier one; an oversized count
                // throws in parseInt and is logged by the catch.
                infectionMappings.put(parentEntity, new InfectionMapping(childEntity, count));
                
                LOGGER.debug("感染映射: {} -> {} x{}", parentEntity, childEntity, count);
            } else {
                LOGGER.warn("无法解析感染映射: {}", mappingString);
            }
        } catch (Exception e) {
            LOGGER.error("解析感染映射时出错: {}", mappingString, e);
        }
    }
}
