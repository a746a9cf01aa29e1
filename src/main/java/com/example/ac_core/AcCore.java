/*
 * Mod entry point. The constructor puts the attribute, effect and data-attachment registries on
 * the mod event bus, along with two listeners that attach attributes to players and hostile mobs.
 * Chain events, commands and the guide-book login listener go on the game-wide NeoForge bus
 * instead, so the two buses must not be swapped.
 */
package com.example.ac_core;

import com.example.ac_core.attr.AcCoreAttributes;
import com.example.ac_core.chain.AcChainEvents;
import com.example.ac_core.effect.AcCoreEffects;
import com.example.ac_core.item.AcGuideBookEvents;
import com.example.ac_core.resource.AcCapabilities;
import com.example.ac_core.resource.AcCommands;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * 模组入口。
 *
 * <p>职责仅限于「注册」与「暴露总线」——业务逻辑以独立类/事件监听器形式挂载在下方。
 */
@Mod(AcCore.MOD_ID)
public class AcCore {

    /** 统一命名空间，全局唯一。 */
    public static final String MOD_ID = "ac_core";

    /** 模组专用日志器。 */
    public static final Logger LOGGER = LogUtils.getLogger();

    public AcCore(IEventBus modEventBus) {
        // 注册自定义属性。
        AcCoreAttributes.ATTRIBUTES.register(modEventBus);
        // 注册效果。
        AcCoreEffects.EFFECTS.register(modEventBus);
        // Runs on the mod bus rather than the game bus, because attribute attachment is a
        // mod-lifecycle event.
        modEventBus.addListener(AcCoreAttributes::addAttributesToPlayer);
        // 给敌对生物挂上魔法抗性属性。
        modEventBus.addListener(AcCoreAttributes::addMagicResistToHostileMobs);

        // 注册资源系统的 Data Attachment。
        AcCapabilities.ATTACHMENT_TYPES.register(modEventBus);

        // accessory chain 事件接线。
        var forgeBus = NeoForge.EVENT_BUS;
        // Besides adding event listeners, this also registers the built-in equipment provider with
        // LoadoutGraph, so it must run only once.
        AcChainEvents.register(forgeBus);

        // 注册指令。
        AcCommands.register(forgeBus);

        // 玩家登录时处理指南书发放。
        forgeBus.addListener(AcGuideBookEvents::onPlayerLoggedIn);

    }
}
