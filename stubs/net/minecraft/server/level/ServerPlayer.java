// Stand-in for Minecraft's ServerPlayer: respawn point, advancements, permission, dimension change and the host's actions.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private BlockPos respawnPos;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private int permissionLevel;

    /** A player's UUID comes from its name, so it stays the same across log-ins, as on an offline server. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        f_8924_ = server;
        setUUID(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public PlayerAdvancements m_8960_() { return advancements; }
    public BlockPos m_8961_() { return respawnPos; }
    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }
    /**
     * Angle, forced and sendMessage are ignored; the game stores the angle and the forced flag and
     * may tell the player.
     */
    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) { respawnDimension = dimension; respawnPos = pos; }
    public int getPermissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }

    /** Moves the player; into another level it leaves the old one, joins the new one and posts PlayerChangedDimensionEvent. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        m_7678_(x, y, z, yRot, xRot);
        ServerLevel from = m_284548_();
        if (level == from) return;
        from.removeEntity(this);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
    }

    /** Host action: uses the item in the hand, unless it cools down. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_36335_().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        return stack.getItem().m_7203_(m_9236_(), this, hand).getResult();
    }
    /** Host action: right-clicks a block with the main hand: the event, then the block, then the item if the block passed. */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, InteractionHand.MAIN_HAND, pos, face);
        if (MinecraftForge.EVENT_BUS.post(event)) return InteractionResult.FAIL;
        BlockHitResult hit = new BlockHitResult(pos, face);
        BlockState state = m_9236_().m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, InteractionHand.MAIN_HAND, hit);
        ItemStack stack = m_21205_();
        if (result != InteractionResult.PASS || stack.m_41619_()) return result;
        return stack.getItem().m_6225_(new UseOnContext(this, InteractionHand.MAIN_HAND, hit));
    }
    /** Host action: places a block item's block at pos, in the state the block asks for. */
    public void placeBlock(BlockPos pos, BlockItem item) {
        BlockState state = item.getBlock().m_5573_(new BlockPlaceContext(this, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP)));
        m_9236_().m_7731_(pos, state, 3);
    }
    /** Host action: hits an entity with the player's attack damage. */
    public boolean attack(Entity target) {
        m_6674_(InteractionHand.MAIN_HAND);
        return target.m_6469_(m_269291_().playerAttack(this), (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_));
    }
}
