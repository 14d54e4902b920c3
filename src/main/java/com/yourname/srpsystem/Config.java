/*
 * Declares every setting of the mod as a Forge config spec and offers static getters for them. A
 * static initializer walks one ForgeConfigSpec.Builder through seven pushed sections in turn. It
 * binds each returned value handle to a public static field and seals the result into SPEC last.
 * The getters read through those handles on every call, so callers see whatever values the loaded
 * file holds at that moment. Consumers such as DamageLimitHandler read the lists and numbers and
 * give the strings their own meaning.
 */
package com.yourname.srpsystem;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Every member is static, so the class holds no instance state and only serves as a holder for the
 * spec and its value handles.
 */
public class Config {
    /**
     * Assigned at the very end of the static block, after every define call, so the built spec
     * contains all keys declared below.
     */
    public static final ForgeConfigSpec SPEC;
    
    // 目标MOD列表
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> TARGET_MOD_IDS;
    
    // 启用的MOD列表 - 只有这些MOD的生物会触发SRP系统功能
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENABLED_MOD_IDS;
    
    // 伤害放大系数
    public static final ForgeConfigSpec.DoubleValue DAMAGE_MULTIPLIER;
    
    // 死亡重生提升系统配置
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DEATH_REBIRTH_MAPPINGS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DEATH_REBIRTH;
    
    // 母体系统配置
    public static final ForgeConfigSpec.IntValue COLONY_RADIUS;
    public static final ForgeConfigSpec.IntValue REBORN_EFFECT_DURATION;
    public static final ForgeConfigSpec.IntValue NUDE_EFFECT_BASE_DURATION;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOTHER_ENTITIES;
    
    // 强制感染系统配置
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> INFECTION_SOURCES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> INFECTION_MAPPINGS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_FORCED_INFECTION;
    public static final ForgeConfigSpec.IntValue INFECTION_BASE_DURATION;
    public static final ForgeConfigSpec.DoubleValue INFECTION_TRANSFORM_THRESHOLD;
    
    // colony标签回血削弱功能
    public static final ForgeConfigSpec.BooleanValue ENABLE_COLONY_HEAL_REDUCTION;
    
    // Boom效果配置
    public static final ForgeConfigSpec.DoubleValue BOOM_EFFECT_CHANCE;
    public static final ForgeConfigSpec.IntValue BOOM_EXPLOSION_STRENGTH;
    
    // 限伤功能配置
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DAMAGE_LIMIT_ENTITIES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_DAMAGE_LIMIT;
    public static final ForgeConfigSpec.IntValue MIN_KILL_COUNT;
    
    // 友军系统配置
    public static final ForgeConfigSpec.BooleanValue FRIENDLY_FIRE;
    
    // 默认感染转换生物配置
    public static final ForgeConfigSpec.ConfigValue<String> DEFAULT_INFECTION_ENTITY;

    
    static {
        // The builder is local: only the handles it returns and the built spec outlive the
        // initializer.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        
        // push opens a nested section, so keys defined before the matching pop are stored under
        // "general"; each push in this block is paired with one pop before the next section opens.
        builder.comment("SRP System 配置").push("general");
        
        // Each element must pass the instanceof String predicate or the list fails validation; the
        // default holds two ids.
        ENABLED_MOD_IDS = builder
                .comment("总开关 - 启用系统的模组ID列表",
                        "只有这些模组的生物会触发SRP系统功能",
                        "例如: [\"iceandfire\", \"twilightforest\", \"alexsmobs\"]")
                .defineList("enabled_mod_ids", Arrays.asList("sopre","dotf"), obj -> obj instanceof String);
        
        // Closing the section here keeps later keys out of "general"; dropping a pop would nest
        // every following section inside the previous one.
        builder.pop();
        
        // 最小伤害功能配置
        builder.comment("最小伤害功能配置").push("minimum_damage");
        
        // The default list holds the single id "spore", and like every list here only the element
        // type is checked.
        TARGET_MOD_IDS = builder
                .comment("要监测的模组ID列表",
                        "来自这些模组的生物攻击时会触发额外伤害",
                        "默认: [\"iceandfire\", \"twilightforest\", \"alexsmobs\"]")
                .defineList("target_mod_ids", Arrays.asList("spore"), obj -> obj instanceof String);
        
        // Bounded to 0.01–100.0, so the stored factor is never zero or negative; per the formula
        // in its comment, a 6-point hit stays 6 at 1.0 and becomes 9 at 1.5.
        DAMAGE_MULTIPLIER = builder
                .comment("伤害放大系数", 
                        "最终伤害 = 基础伤害 × 此系数",
                        "设置为1.0使用原版伤害，大于1.0增加伤害，小于1.0减少伤害",
                        "默认: 1")
                .defineInRange("damage_multiplier", 1.0, 0.01, 100.0);
        
        // Defined while minimum_damage is pushed, so its full path is minimum_damage.friendly_fire
        // even though its getter sits apart at the end of the class.
        FRIENDLY_FIRE = builder
                .comment("友军伤害",
                        "如果为true，来自同一模组的生物可以互相造成伤害",
                        "如果为false，来自同一模组的生物不会互相造成伤害",
                        "默认: false")
                .define("friendly_fire", false);
        
        builder.pop();
        
        // 死亡重生提升系统配置
        builder.comment("死亡重生功能配置").push("death_rebirth");
        
        // The key name "enable" appears in three sections; the three values stay distinct only
        // because each is defined under a different pushed path.
        ENABLE_DEATH_REBIRTH = builder
                .comment("启用死亡重生功能",
                        "如果为true，父本生物死亡时会生成子本生物",
                        "默认: true")
                .define("enable", true);
        
        // Entries are plain strings checked only for type here; splitting on ";" and reading the
        // optional count is left to whatever code consumes getDeathRebirthMappings. The first
        // default entry carries no count, and no id is checked against a registry at load.
        DEATH_REBIRTH_MAPPINGS = builder
                .comment("死亡重生映射表",
                        "格式: 父本modid:实体id;子本modid:实体id [数量]",
                        "示例:",
                        "  \"iceandfire:fire_dragon;iceandfire:fire_dragonling 2\"",
                        "  \"twilightforest:naga;twilightforest:naga_segment 3\"",
                        "数量可选，默认为1")
                .defineList("mappings", Arrays.asList(
                    "spore:proto;spore:arena_tendril",
                    "spore:verva;spore:gastgaber 1",
                    "spore:verva;spore:gastgaber 1",
                    "spore:gastgaber;spore:scamper 1",
                    "spore:scamper;spore:mound 1",
                    "spore:spitter;spore:inf_villager 1",
                    "spore:leaper;spore:inf_villager 1",
                    "spore:slasher;spore:inf_villager 1",
                    "spore:specter;spore:inf_wanderer 1",
                    "spore:delusioner;spore:inf_wanderer 1",
                    "spore:inebriater;spore:inf_hazmat 1",
                    "spore:thorn;spore:inf_husk 1",
                    "spore:scavenger;spore:inf_husk 1",
                    "spore:Jagd;spore:inf_husk 1",
                    "spore:bloater;spore:inf_drowned 1",
                    "spore:howler;spore:inf_pillager 1",
                    "spore:stalker;spore:inf_pillager 1",
                    "spore:brute;spore:inf_pillager 1",
                    "spore:volatele;spore:inf_witch 1",
                    "spore:mephitic;spore:inf_witch 1",
                    "spore:braurei;spore:mephitic 1",
                    "spore:prot_spawnegg;spore:inf_player 1",
                    "spore:nuclea;spore:inf_player 1",
                    "spore:griefer;spore:inf_human 1",
                    "spore:knight;spore:inf_human 1",
                    "spore:braiomil;spore:inf_human 1",
                    "spore:busser;spore:inf_human 1",
                    "spore:hvindicator;spore:inf_vindicator 1",
                    "spore:hevoker;spore:inf_evoker 1",
                    "spore:ogre;spore:brute 1",
                    "spore:brot;spore:braiomil 1",
                    "spore:inquisitor;spore:knight 1",
                    "spore:wendigo;spore:stalker 1"
                ), obj -> obj instanceof String);
        
        // Returns to the top level before the mother_system section is pushed.
        builder.pop();
        
        // 母体系统配置
        builder.comment("母体系统配置").push("mother_system");
        
        // Holds entity ids as raw strings; nothing here checks that they parse as resource
        // locations.
        MOTHER_ENTITIES = builder
                .comment("母体生物列表",
                        "这些生物在生成时会被赋予一级nude效果",
                        "当它们达到三级nude效果时会被添加colony标签",
                        "格式: modid:entity_id",
                        "示例:",
                        "  \"iceandfire:fire_dragon\"",
                        "  \"twilightforest:naga\"")
                .defineList("mother_entities", Arrays.asList(
                    "spore:proto"
                ), obj -> obj instanceof String);
        
        // Integer range 1–1000 blocks, with 100 as the default; a file value outside the range
        // fails the spec's validation.
        COLONY_RADIUS = builder
                .comment("colony标签影响半径",
                        "拥有colony标签的生物会对该半径内的非己方单位施加回血削弱效果",
                        "以及对同模组生物施加reborn效果",
                        "单位: 格",
                        "默认: 100")
                .defineInRange("colony_radius", 100, 1, 1000);
        
        // Measured in ticks: the default 6000 at 20 ticks per second is 300 seconds, and the floor
        // of 20 keeps it at one second or more.
        REBORN_EFFECT_DURATION = builder
                .comment("reborn效果持续时间",
                        "被colony标签辐射的reborn效果持续时间",
                        "单位: 刻 (20刻=1秒)",
                        "默认: 6000 (5分钟)")
                .defineInRange("reborn_effect_duration", 6000, 20, 72000);
        
        // The floor is 100 ticks (5 seconds) and the default 9600 ticks is 480 seconds.
        NUDE_EFFECT_BASE_DURATION = builder
                .comment("nude效果基础持续时间",
                        "nude效果1级和2级的持续时间",
                        "单位: 刻 (20刻=1秒)",
                        "默认: 9600 (8分钟)")
                .defineInRange("nude_effect_base_duration", 9600, 100, 72000);
        
        // Kept in mother_system beside the colony radius it is described together with.
        ENABLE_COLONY_HEAL_REDUCTION = builder
                .comment("启用colony回血削弱效果",
                        "如果为true，colony标签生物会削弱周围非己方单位的回血效果",
                        "默认: true")
                .define("enable_colony_heal_reduction", true);
        
        builder.pop();
        
        // 强制感染系统配置
        builder.comment("强制感染功能配置").push("forced_infection");
        
        // Same "enable" key as the rebirth and damage-limit sections, kept apart by the
        // forced_infection path.
        ENABLE_FORCED_INFECTION = builder
                .comment("启用强制感染功能",
                        "如果为true，感染源药水效果会触发强制感染",
                        "默认: true")
                .define("enable", true);
        
        // Effect ids as raw strings in modid:effect_id form, with one default entry.
        INFECTION_SOURCES = builder
                .comment("感染源药水效果列表",
                        "拥有这些药水效果的生物会自动获得infection效果",
                        "格式: modid:effect_id",
                        "示例:",
                        "  \"spore:mycelium_ef\"")
                .defineList("infection_sources", Arrays.asList(
                    "spore:mycelium_ef"
                ), obj -> obj instanceof String);
        
        // Arrays.asList() with no arguments makes the default an empty list; entries follow the
        // same string format as the rebirth mappings.
        INFECTION_MAPPINGS = builder
                .comment("感染转换映射表",
                        "格式: 父本modid:实体id;子本modid:实体id [数量]",
                        "示例:",
                        "  \"minecraft:zombie;minecraft:skeleton 1\"",
                        "  \"iceandfire:fire_dragon;iceandfire:ice_dragon 1\"",
                        "数量可选，默认为1")
                .defineList("infection_mappings", Arrays.asList(), obj -> obj instanceof String);
        
        // Same tick range as the reborn duration, 20–72000, with a default of 6000.
        INFECTION_BASE_DURATION = builder
                .comment("infection效果基础持续时间",
                        "infection效果每级的持续时间",
                        "单位: 刻 (20刻=1秒)",
                        "默认: 6000 (5分钟)")
                .defineInRange("infection_base_duration", 6000, 20, 72000);
        
        // A fraction, not a percent: 0.3 stands for 30% of health, and the bounds are 0.01–1.0.
        INFECTION_TRANSFORM_THRESHOLD = builder
                .comment("感染转换血量阈值",
                        "当生物血量低于此百分比时触发感染转换",
                        "单位: 百分比 (0.0-1.0)",
                        "默认: 0.3 (30%)")
                .defineInRange("infection_transform_threshold", 0.3, 0.01, 1.0);
        
        // define with a String default only checks that the stored value is a string, so any text
        // is accepted as the id.
        DEFAULT_INFECTION_ENTITY = builder
                .comment("默认感染转换生物",
                        "当感染映射表中没有对应映射时，将生物转换为此生物",
                        "格式: modid:entity_id",
                        "示例: \"minecraft:zombie\"")
                .define("default_infection_entity", "spore:inf_human");
        
        builder.pop();
        
        // Boom效果配置
        builder.comment("Boom效果配置").push("boom_effect");
        
        // The 0.0–1.0 range keeps the value usable as a probability, and 0.0 is allowed.
        BOOM_EFFECT_CHANCE = builder
                .comment("Boom效果触发概率",
                        "血量100以上的非玩家生物攻击时触发boom效果的概率",
                        "单位: 百分比 (0.0-1.0)",
                        "默认: 0.1 (10%)")
                .defineInRange("boom_effect_chance", 0.1, 0.0, 1.0);
        
        // Integer range 1–10, with a default of 2.
        BOOM_EXPLOSION_STRENGTH = builder
                .comment("Boom爆炸强度",
                        "当boom效果达到7级时产生的爆炸强度",
                        "默认: 2")
                .defineInRange("boom_explosion_strength", 2, 1, 10);
        
        builder.pop();
        
        // 限伤功能配置
        builder.comment("限伤功能配置").push("damage_limit");
        
        // DamageLimitHandler checks this flag on every hurt event before anything else, so
        // switching it off skips the cap without touching the cached entity list.
        ENABLE_DAMAGE_LIMIT = builder
                .comment("启用限伤功能",
                        "如果为true，特定生物的单次伤害将被限制",
                        "默认: true")
                .define("enable", true);
        
        // DamageLimitHandler reads this list once, on the first hurt event it handles while the
        // feature is enabled; each string must parse as a ResourceLocation or that entry is
        // dropped with an error log.
        DAMAGE_LIMIT_ENTITIES = builder
                .comment("限伤生物列表",
                        "这些生物的单次伤害将被限制",
                        "格式: modid:entity_id",
                        "示例:",
                        "  \"iceandfire:fire_dragon\"",
                        "  \"twilightforest:naga\"")
                .defineList("entities", Arrays.asList(
                    "spore:proto"
                ), obj -> obj instanceof String);
        
        // The minimum of 1 guarantees DamageLimitHandler never divides by zero; with the default
        // 10, a creature with 200 max health takes at most 20 per hit.
        MIN_KILL_COUNT = builder
                .comment("最小击杀次数",
                        "击杀限伤生物所需的最小攻击次数",
                        "单次最大伤害 = 生物最大生命值 / 最小击杀次数",
                        "默认: 10")
                .defineInRange("min_kill_count", 10, 1, 1000);
        
        builder.pop();
        
        // Built only after every pop, so all seven sections are closed when the spec is sealed.
        SPEC = builder.build();
    }
    
    // 获取目标MOD列表
    public static List<? extends String> getTargetModIds() {
        // Returns the list held by the handle, reflecting the file as last loaded rather than a
        // snapshot taken here.
        return TARGET_MOD_IDS.get();
    }
    
    // 获取启用的MOD列表
    public static List<? extends String> getEnabledModIds() {
        return ENABLED_MOD_IDS.get();
    }
    
    // 获取伤害放大系数
    public static double getDamageMultiplier() {
        // Always within 0.01–100.0 because of the range set above.
        return DAMAGE_MULTIPLIER.get();
    }
    
    // 获取死亡重生配置
    public static boolean isDeathRebirthEnabled() {
        return ENABLE_DEATH_REBIRTH.get();
    }
    
    public static List<? extends String> getDeathRebirthMappings() {
        return DEATH_REBIRTH_MAPPINGS.get();
    }
    
    // 获取母体系统配置
    public static List<? extends String> getMotherEntities() {
        return MOTHER_ENTITIES.get();
    }
    
    public static int getColonyRadius() {
        // Radius in blocks, within 1–1000.
        return COLONY_RADIUS.get();
    }
    
    public static int getRebornEffectDuration() {
        return REBORN_EFFECT_DURATION.get();
    }
    
    public static int getNudeEffectBaseDuration() {
        return NUDE_EFFECT_BASE_DURATION.get();
    }
    
    // 获取强制感染配置
    public static boolean isForcedInfectionEnabled() {
        return ENABLE_FORCED_INFECTION.get();
    }
    
    public static List<? extends String> getInfectionSources() {
        return INFECTION_SOURCES.get();
    }
    
    public static List<? extends String> getInfectionMappings() {
        return INFECTION_MAPPINGS.get();
    }
    
    public static int getInfectionBaseDuration() {
        // Ticks per level of the infection effect, 20–72000.
        return INFECTION_BASE_DURATION.get();
    }
    
    public static double getInfectionTransformThreshold() {
        // A fraction between 0.01 and 1.0, not a percentage.
        return INFECTION_TRANSFORM_THRESHOLD.get();
    }
    
    // 获取colony回血削弱配置
    public static boolean isColonyHealReductionEnabled() {
        return ENABLE_COLONY_HEAL_REDUCTION.get();
    }
    
    // 获取Boom效果配置
    public static double getBoomEffectChance() {
        // Between 0.0 and 1.0 inclusive.
        return BOOM_EFFECT_CHANCE.get();
    }
    
    public static int getBoomExplosionStrength() {
        return BOOM_EXPLOSION_STRENGTH.get();
    }
    
    // 获取限伤功能配置
    public static boolean isDamageLimitEnabled() {
        return ENABLE_DAMAGE_LIMIT.get();
    }
    
    public static List<? extends String> getDamageLimitEntities() {
        return DAMAGE_LIMIT_ENTITIES.get();
    }
    
    public static int getMinKillCount() {
        // Always at least 1 because of the defineInRange floor, which makes it a safe divisor.
        return MIN_KILL_COUNT.get();
    }
    
    // 获取友军系统配置
    public static boolean isFriendlyFireEnabled() {
        return FRIENDLY_FIRE.get();
    }
    
    // 获取默认感染转换生物配置
    public static String getDefaultInfectionEntity() {
        // Returns the raw string; callers must parse it as an entity id themselves.
        return DEFAULT_INFECTION_ENTITY.get();
    }
}
