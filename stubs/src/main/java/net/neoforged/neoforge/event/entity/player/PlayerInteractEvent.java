// NeoForge stand-in.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final BlockPos pos;

    /**
     * The empty-click and entity events pass a null position, so getPos gives null for them, while
     * NeoForge fills in a block position.
     */
    protected PlayerInteractEvent(Player player, BlockPos pos) { this.player = player; this.pos = pos; }

    public Player getEntity() { return player; }
    public BlockPos getPos() { return pos; }

    public static class LeftClickEmpty extends PlayerInteractEvent {
        public LeftClickEmpty(Player player) { super(player, null); }
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        private final Action action;

        public LeftClickBlock(Player player, BlockPos pos, Action action) { super(player, pos); this.action = action; }

        public Action getAction() { return action; }

        /**
         * Only START here; NeoForge also has STOP, ABORT and CLIENT_HOLD.
         */
        public enum Action { START }
    }

    public static class RightClickEmpty extends PlayerInteractEvent {
        public RightClickEmpty(Player player) { super(player, null); }
    }

    /**
     * Not cancellable here, unlike NeoForge's RightClickBlock.
     */
    public static class RightClickBlock extends PlayerInteractEvent {
        private final InteractionHand hand;

        public RightClickBlock(Player player, BlockPos pos, InteractionHand hand) { super(player, pos); this.hand = hand; }

        public InteractionHand getHand() { return hand; }
    }

    public static class EntityInteract extends PlayerInteractEvent implements ICancellableEvent {
        private final Entity target;

        public EntityInteract(Player player, Entity target) { super(player, null); this.target = target; }

        public Entity getTarget() { return target; }
    }
}
