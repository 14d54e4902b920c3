/*
 * Cuts a target's health directly whenever a living mob from a configured mod attacks it, by an
 * amount derived from the attacker's m_21233_ value. Each attack event whose m_7640_ source is
 * living first lets through only player targets that fail both the m_7500_ and m_5833_ checks. It
 * then keeps only attackers whose namespace is in the configured list, optionally skips
 * same-namespace targets, and writes the new health. The event itself is left uncancelled.
 */
package com.yourname.srpsystem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 最低攻击伤害处理器
 * 处理特定mod生物对玩家或非当前mod生物的伤害计算
 */
public class MinimumDamageHandler {
    private static final Logger LOGGER = LogManager.getLogger();
    
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        // 检查攻击者是否为生物且是特定mod的生物
        if (!(event.getSource().m_7640_() instanceof LivingEntity)) {
            return;
        }
        
        LivingEntity attacker = (LivingEntity) event.getSource().m_7640_();
        LivingEntity target = event.getEntity();
        
        // 如果目标是创造或旁观模式的玩家，则跳过
        if (target instanceof Player) {
            Player playerTarget = (Player) target;
            // Players passing neither check fall through to the mod test below; non-player targets
            // are never skipped here.
            if (playerTarget.m_7500_() || playerTarget.m_5833_()) {
                return;
            }
        }
        
        // 检查攻击者是否为特定mod的生物
        if (isFromTargetMod(attacker)) {
            // 检查是否允许友军伤害
            if (!Config.isFriendlyFireEnabled() && isFromSameMod(attacker, target)) {
                // Reaching here means friendly fire is off and both share a namespace; returning
                // skips the health cut while the attack event itself goes on.
                LOGGER.debug("跳过友军伤害: {} 攻击 {}", 
                    attacker.m_7755_().getString(), 
                    target.m_7755_().getString());
                return;
            }
            
            // 处理攻击伤害
            processAttack(attacker, target, event.getSource());
        }
    }
    
    /**
     * 检查生物是否来自目标mod
     */
    private boolean isFromTargetMod(LivingEntity entity) {
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // Unkeyed attackers are treated as outside every target mod.
        if (entityId == null) {
            return false;
        }
        
        String modId = entityId.m_135827_();
        List<? extends String> targetModIds = Config.getTargetModIds();
        
        // 检查是否在目标mod列表中
        for (String targetModId : targetModIds) {
            // Namespaces compare by exact, case-sensitive string equality; an empty list makes
            // every attacker fail.
            if (modId.equals(targetModId)) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 检查两个实体是否来自同一个mod
     */
    private boolean isFromSameMod(LivingEntity entity1, LivingEntity entity2) {
        ResourceLocation entity1Id = ForgeRegistries.ENTITY_TYPES.getKey(entity1.m_6095_());
        ResourceLocation entity2Id = ForgeRegistries.ENTITY_TYPES.getKey(entity2.m_6095_());
        
        // An unkeyed entity counts as a different mod, so friendly fire is never skipped for it.
        if (entity1Id == null || entity2Id == null) {
            return false;
        }
        
        return entity1Id.m_135827_().equals(entity2Id.m_135827_());
    }
    
    /**
     * 处理攻击伤害
     */
    private void processAttack(LivingEntity attacker, LivingEntity target, DamageSource source) {
        // 获取攻击者的血量上限
        float attackerMaxHealth = attacker.m_21233_();
        
        // 计算公式: 0.4 * (maxHealth/10)^0.6
        double baseDamage = calculateDamage(attackerMaxHealth);
        // 获取配置中的伤害倍率
        double damageMultiplier = Config.getDamageMultiplier();
        // 最终伤害 = 基础伤害 * 配置倍率
        double finalDamage = baseDamage * damageMultiplier;
        
        // 记录目标当前的血量
        float targetHealth = target.m_21223_();
        
        // 计算新的血量
        float newHealth = targetHealth - (float)finalDamage;
        
        // 如果新的血量低于等于0.5，则直接设置为0
        if (newHealth <= 0.5f) {
            // Anything at or below 0.5 becomes zero: with m_21233_ of 20 the base is 0.4 * 2^0.6 ≈
            // 0.61, so at multiplier 1 a target at 1.0 would land on 0.39 and is set to 0; with
            // 100 the base is about 1.59, and multiplier 5 takes a target from 20 to 12.04.
            newHealth = 0.0f;
        } else if (newHealth < 0.0f) {
            newHealth = 0.0f;
        }
        
        // 直接设置目标生物的血量
        target.m_21153_(newHealth);
        // The hit then stops at zero health, so a lethal one runs the death (event, drops) here.
        if (newHealth <= 0.0f) {
            target.m_6667_(source);
        }
        
        // 只对玩家显示日志
        if (target instanceof Player) {
            LOGGER.debug("玩家受到 {} 攻击，血量从 {} 减少到 {} (基础伤害: {}, 最终伤害: {}, 系数: {}, 攻击者最大生命值: {})", 
                attacker.m_7755_().getString(), 
                targetHealth, 
                newHealth, 
                baseDamage, 
                finalDamage,
                damageMultiplier,
                attackerMaxHealth);
        }
    }
    
    /**
     * 计算伤害值
     * @param maxHealth 攻击者的最大生命值
     * @return 计算出的伤害值
     */
    private double calculateDamage(float maxHealth) {
        // 公式: 0.4 * (maxHealth/10)^0.6
        // 这里的0.4是系数，maxHealth/10是将最大血量缩小10倍，^0.6是0.6次方
        return 0.4 * Math.pow(maxHealth / 10.0, 0.6);
    }
}
