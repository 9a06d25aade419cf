/*
 * Turns the player's empty-handed clicks into combat requests sent to the server. Each handler
 * first checks the player with canCombat, which requires all four armor slots to be filled and an
 * empty main hand. It then sends a MightyCombatPacket carrying 0 for left-click paths and 1 for
 * right-click paths. Right-clicks on blocks are also screened by isInteractiveBlock so usable
 * blocks keep their normal behavior, and right-clicking a Monster cancels the vanilla interaction
 * after the packet is sent.
 */
package com.example.generichenshin.client;

import com.example.generichenshin.network.MightyCombatPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.CartographyTableBlock;
import net.minecraft.world.level.block.CauldronBlock;
import net.minecraft.world.level.block.ComparatorBlock;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.DaylightDetectorBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.FletchingTableBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.GrindstoneBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.LoomBlock;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.RepeaterBlock;
import net.minecraft.world.level.block.ScaffoldingBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.SmithingTableBlock;
import net.minecraft.world.level.block.StonecutterBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ClientMightyCombat {
    private ClientMightyCombat() {
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        if (!canCombat(event.getEntity())) {
            return;
        }
        PacketDistributor.sendToServer(new MightyCombatPacket(0));
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        // LeftClickBlock is posted on both logical sides, so the client-side check keeps the
        // server's copy of the event from ever reaching sendToServer.
        if (!canCombat(player) || !player.level().isClientSide()) {
            return;
        }
        // Shift + 左键：允许正常挖掘，不启动格闘攻击
        if (player.isShiftKeyDown()) {
            return;
        }
        // 只在按下开始挖掘时触发攻击动作
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) {
            return;
        }
        PacketDistributor.sendToServer(new MightyCombatPacket(0));
    }

    @SubscribeEvent
    public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
        if (!canCombat(event.getEntity())) {
            return;
        }
        PacketDistributor.sendToServer(new MightyCombatPacket(1));
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // RightClickBlock is posted once per hand, so only the main-hand pass sends, giving one
        // packet per click; an off-hand pass returns here.
        if (!canCombat(player) || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        // 右键容器等交互方块时不触发格闘踢
        if (isInteractiveBlock(player, event.getPos())) {
            return;
        }
        PacketDistributor.sendToServer(new MightyCombatPacket(1));
    }

    /**
     * 右键点击怪物实体时，改为踢腿攻击：
     * - 取消原版交互
     * - 发送踢击包
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // This is the same gate as the other handlers: a player missing any armor piece or holding
        // an item interacts with the entity as usual.
        if (!canCombat(event.getEntity())) {
            return;
        }
        // Non-monster targets such as villagers or animals keep their vanilla interaction; only
        // Monster targets are redirected.
        if (!(event.getTarget() instanceof Monster)) {
            return;
        }

        PacketDistributor.sendToServer(new MightyCombatPacket(1));
        // Cancelling after the send stops the vanilla entity interaction from also running for
        // this click.
        event.setCanceled(true);
    }

    /**
     * Decides, from the block state at pos in the player's current level, whether a right-click
     * belongs to the block rather than becoming a combat packet; true means the caller sends
     * nothing.
     */
    private static boolean isInteractiveBlock(Player player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        // 检查是否有方块实体（箱子、熔炉等）
        if (state.hasBlockEntity()) {
            return true;
        }
        // 检查是否是门、活板门、栅栏门等可交互方块
        Block block = state.getBlock();
        if (block instanceof DoorBlock
                || block instanceof TrapDoorBlock
                || block instanceof FenceGateBlock) {
            return true;
        }
        // 检查是否是按钮、拉杆、红石相关方块
        if (block instanceof ButtonBlock
                || block instanceof LeverBlock
                || block instanceof RepeaterBlock
                || block instanceof ComparatorBlock
                || block instanceof DaylightDetectorBlock
                || block instanceof RedStoneWireBlock
                || block instanceof NoteBlock) {
            return true;
        }
        // 检查是否是床、蛋糕
        if (block instanceof BedBlock
                || block instanceof CakeBlock
                || block instanceof CandleCakeBlock) {
            return true;
        }
        // 检查是否是营火
        if (block instanceof CampfireBlock) {
            return true;
        }
        // 检查是否是铁砧以及附魔台等交互方块
        if (block instanceof AnvilBlock
                || block instanceof EnchantingTableBlock
                || block instanceof StonecutterBlock
                || block instanceof LoomBlock
                || block instanceof SmithingTableBlock
                || block instanceof FletchingTableBlock
                || block instanceof CartographyTableBlock
                || block instanceof GrindstoneBlock
                || block instanceof LecternBlock) {
            return true;
        }
        // 容器/堆肥桶/唱片机/钟/盛花盆等交互方块
        if (block instanceof ComposterBlock
                || block instanceof CauldronBlock
                || block instanceof ShulkerBoxBlock
                || block instanceof JukeboxBlock
                || block instanceof BellBlock
                || block instanceof FlowerPotBlock) {
            return true;
        }
        // 脚手架也视为交互方块
        if (block instanceof ScaffoldingBlock) {
            return true;
        }
        // 其他情况视为普通方块，允许踢击
        return false;
    }

    /**
     * Shared precondition for every handler: all four armor slots must hold something and the main
     * hand must be empty. Example: full armor with an empty hand gives true, while full armor
     * holding a sword, or an empty hand with no helmet, gives false and no packet is sent. The
     * off-hand is not checked.
     */
    private static boolean canCombat(Player player) {
        return !player.getItemBySlot(EquipmentSlot.HEAD).isEmpty()
                && !player.getItemBySlot(EquipmentSlot.CHEST).isEmpty()
                && !player.getItemBySlot(EquipmentSlot.LEGS).isEmpty()
                && !player.getItemBySlot(EquipmentSlot.FEET).isEmpty()
                && player.getMainHandItem().isEmpty();
    }
}
