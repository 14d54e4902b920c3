/*
 * Caps the damage that configured creatures take from one hit at a fixed share of their maximum
 * health. On each hurt event it checks the enable flag and, the first time through, loads the
 * configured ids into a set. It then looks up the victim's registry id and lowers the event amount
 * when it exceeds the cap.
 */
package com.yourname.srpsystem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DamageLimitHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    
    // 缓存的限伤生物ID集合
    private final Set<ResourceLocation> damageLimitEntities = new HashSet<>();
    /**
     * Set once and never cleared, so edits to the list after the first load are not picked up by
     * this handler instance.
     */
    private boolean entitiesLoaded = false;

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // 检查限伤功能是否启用
        if (!Config.isDamageLimitEnabled()) {
            return;
        }

        // 延迟加载限伤生物列表
        if (!entitiesLoaded) {
            loadDamageLimitEntities();
            entitiesLoaded = true;
        }

        LivingEntity entity = event.getEntity();
        // getKey can return null for a type with no registry entry; that case is handled just
        // below.
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        
        if (entityId == null) {
            return;
        }

        // 检查是否为限伤生物
        if (isDamageLimitEntity(entityId)) {
            float maxHealth = entity.m_21233_();
            int minKillCount = Config.getMinKillCount();
            // Float division: for a value of 300 here and a count of 10 the cap is 30, so a 45 hit
            // becomes 30 and a 12 hit is untouched; 100 / 3 gives about 33.33.
            float maxAllowedDamage = maxHealth / minKillCount;
            
            float originalDamage = event.getAmount();
            if (originalDamage > maxAllowedDamage) {
                event.setAmount(maxAllowedDamage);
                LOGGER.debug("限伤生物 {} 受到伤害被限制: {} -> {} (最大生命值: {}, 最小击杀次数: {})", 
                    entityId, originalDamage, maxAllowedDamage, maxHealth, minKillCount);
            }
        }
    }

    private void loadDamageLimitEntities() {
        // Cleared first so a repeat call rebuilds the set rather than adding to it.
        damageLimitEntities.clear();
        
        List<? extends String> entityStrings = Config.getDamageLimitEntities();
        for (String entityString : entityStrings) {
            try {
                // A string with characters a resource location does not allow throws here, and
                // that entry alone is logged and skipped; duplicate ids collapse into one set
                // entry.
                ResourceLocation entityId = new ResourceLocation(entityString);
                damageLimitEntities.add(entityId);
                LOGGER.debug("加载限伤生物: {}", entityId);
            } catch (Exception e) {
                LOGGER.error("解析限伤生物时出错: {}", entityString, e);
            }
        }
        
        LOGGER.info("已加载 {} 个限伤生物", damageLimitEntities.size());
    }

    private boolean isDamageLimitEntity(ResourceLocation entityId) {
        return damageLimitEntities.contains(entityId);
    }
}
