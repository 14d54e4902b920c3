/*
 * Spawns configured child entities where an entity dies, if that entity passes the m_21023_ check
 * against REBORN_EFFECT. Each death event first checks the config switch and that check. On the
 * first death that passes both, it builds the parent-to-child map from config. It then looks up
 * the dying entity's type ID, plays the transformation effects and spawns the children around the
 * death spot. The map is filled once per handler instance and never reloaded, and nothing here
 * cancels the death.
 */
package com.yourname.srpsystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 生物死亡重生处理器
 * 处理持有srpsystem:reborn效果的生物的死亡重生逻辑
 */
public class DeathRebirthHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    
    // 重生映射缓存
    private final Map<ResourceLocation, RebirthMapping> rebirthMappings = new HashMap<>();
    /**
     * Starts false and is only ever set true, so the map is built lazily on the first death that
     * passes the effect check, even if no line parsed.
     */
    private boolean mappingsLoaded = false;
    
    /**
     * 重生映射数据结构
     */
    private static class RebirthMapping {
        public final ResourceLocation childEntity;
        public final int count;
        
        public RebirthMapping(ResourceLocation childEntity, int count) {
            this.childEntity = childEntity;
            this.count = count;
        }
    }
    
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // 检查功能是否启用
        if (!Config.isDeathRebirthEnabled()) {
            return;
        }
        
        LivingEntity entity = event.getEntity();
        
        // 检查实体是否有srpsystem:reborn效果
        if (!entity.m_21023_(EffectRegistry.REBORN_EFFECT.get())) {
            return;
        }
        
        // 确保映射已加载
        if (!mappingsLoaded) {
            loadRebirthMappings();
            mappingsLoaded = true;
        }
        
        // 获取实体的资源位置
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Without a registry key there is nothing to match against the map, so the death goes on
        // with no children.
        if (entityId == null) {
            return;
        }
        
        // 查找重生映射
        RebirthMapping mapping = rebirthMappings.get(entityId);
        // Types absent from the map can pass the effect check yet get no effects and no children.
        if (mapping != null) {
            // 播放转换效果
            TransformationEffects.playTransformationEffects(entity);
            
            // 在父本死亡位置生成子本
            spawnChildEntities(entity, mapping);
        }
    }
    
    /**
     * 加载重生映射配置
     */
    private void loadRebirthMappings() {
        rebirthMappings.clear();
        List<? extends String> mappingStrings = Config.getDeathRebirthMappings();
        
        for (String mappingString : mappingStrings) {
            parseMapping(mappingString);
        }
        
        LOGGER.info("已加载 {} 个死亡重生映射", rebirthMappings.size());
    }
    
    /**
     * 解析映射字符串
     */
    private void parseMapping(String mappingString) {
        try {
            // 格式: 父实体ID;子实体ID 数量
            // 例如: minecraft:leave_children;bibocraft:baby_pig 2
            Pattern pattern = Pattern.compile("([^:]+:[^;]+);([^\\s]+)(?:\\s+(\\d+))?");
            Matcher matcher = pattern.matcher(mappingString.trim());
            
            if (matcher.matches()) {
                String parentEntityStr = matcher.group(1);
                String childEntityStr = matcher.group(2);
                String countStr = matcher.group(3);
                
                ResourceLocation parentEntity = new ResourceLocation(parentEntityStr);
                ResourceLocation childEntity = new ResourceLocation(childEntityStr);
                // A missing count means one child; digits too large for an int make parseInt
                // throw, which the catch below logs.
                int count = countStr != null ? Integer.parseInt(countStr) : 1;
                
                rebirthMappings.put(parentEntity, new RebirthMapping(childEntity, count));
                
                LOGGER.debug("死亡重生映射: {} -> {} x{}", parentEntity, childEntity, count);
            } else {
                LOGGER.warn("无法解析死亡重生映射: {}", mappingString);
            }
        } catch (Exception e) {
            // Each line fails alone: an invalid ID or count is logged and the remaining lines
            // still load.
            LOGGER.error("解析死亡重生映射时出错: {}", mappingString, e);
        }
    }
    
    /**
     * 在父本位置生成子本
     */
    private void spawnChildEntities(LivingEntity parent, RebirthMapping mapping) {
        Level level = parent.m_9236_();
        ResourceLocation childEntityId = mapping.childEntity;
        
        // 获取子本的实体类型
        var childType = ForgeRegistries.ENTITY_TYPES.getValue(childEntityId);
        if (childType == null) {
            LOGGER.warn("未知的实体类型: {}", childEntityId);
            return;
        }
        
        // 生成指定数量的子本
        for (int i = 0; i < mapping.count; i++) {
            Entity childEntity = childType.m_20615_(level);
            if (childEntity != null) {
                // 设置位置（稍微随机偏移）
                childEntity.m_6034_(
                    parent.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 2.0,
                    parent.m_20186_(),
                    parent.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 2.0
                );
                
                // 生成实体到世界中
                level.m_7967_(childEntity);
                
                LOGGER.debug("在父本 {} 死亡位置生成子本 {}", 
                    ForgeRegistries.ENTITY_TYPES.getKey(parent.m_6095_()), 
                    childEntityId);
            } else {
                // A failed creation skips only this child; the loop goes on, and the summary still
                // reports the configured count.
                LOGGER.warn("无法创建实体: {}", childEntityId);
            }
        }
        
        LOGGER.info("父本 {} 死亡，生成 {} 个子本 {}", 
            ForgeRegistries.ENTITY_TYPES.getKey(parent.m_6095_()),
            mapping.count,
            childEntityId);
    }
}
