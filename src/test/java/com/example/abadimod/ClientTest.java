/*
 * JUnit tests of client output. Each test first starts a server in a temporary world with one
 * player and then drives the Minecraft client. GUI frames and entity renders come back as lists of
 * draw-call strings, and animate returns the current clip of each animation controller. The tests
 * cover the jumpscare overlay after its packet, the blinking REC marker, each entity type's render
 * passes, and the clips chosen by the anomaly, the speed decoy and Theyab as their state changes.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.entity.SpeedDecoyEntity;
import com.example.abadimod.entity.TheyabEntity;
import com.example.abadimod.network.ModMessages;
import com.example.abadimod.network.packet.S2CJumpscarePacket;
import com.example.abadimod.registry.ModEntities;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client: jumpscare packet and overlay, REC overlay, renderers and animations. */
class ClientTest {
    /**
     * Prefix of the anomaly's clip names; for example ANOMALY + "run" gives animation.anomaly.run.
     */
    static final String ANOMALY = "animation.anomaly.";
    @TempDir
    Path world;
    /**
     * A single client obtained from m_91087_, which is why start resets its GUI size, its pause
     * state and any overlay.
     */
    final Minecraft mc = Minecraft.m_91087_();

    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;

    /**
     * Every test must call this first, because server, level and player stay null until it runs.
     */
    void start() {
        server = MinecraftServer.start(world);
        level = server.overworld();
        player = server.addPlayer("p");
        // Every overlay assertion measures against this 320 by 180 scaled size, for example the
        // full-screen fill 0 0 320 180.
        mc.m_91268_().setGuiScaledSize(320, 180);
        mc.setPaused(false);
        for (int i = 0; i < 15; i++) mc.tick(); // ends any jumpscare left by another test
    }

    /**
     * Copies the values of the map in its own order, so a list position identifies a controller;
     * an entry is a clip name, "STOP" or "".
     */
    List<String> anim(Entity entity) {
        return List.copyOf(mc.animate(entity).values());
    }

    /**
     * Sets the entity's velocity along x only, runs the given server ticks and then reads the
     * clips.
     */
    List<String> move(Entity entity, double speed, int ticks) {
        entity.m_20334_(speed, 0, 0);
        server.tick(ticks);
        return anim(entity);
    }

    /** A frame drawn in the first (on) or second (off) half of a second, clear of the edges. */
    List<String> frame(boolean on) {
        while (true) {
            // t is the millisecond within the current second, moved back by 500 for the off half,
            // and the window from 50 to 449 stays clear of both edges. For example, at millisecond
            // 730 with on false, t is 230 and the frame is drawn.
            long t = System.currentTimeMillis() % 1000 - (on ? 0 : 500);
            if (t >= 50 && t < 450) return mc.renderGui();
            // This busy-waits instead of sleeping, and the window opens in less than a second.
            Thread.onSpinWait();
        }
    }

    @Test
    void theJumpscarePacketShowsTheOverlayFor15ClientTicksUnlessPaused() {
        start();
        player.getPersistentData().m_128379_("broadcast_ended", true); // no REC lines in the frame
        assertEquals(List.of(), mc.renderGui());
        ModMessages.sendToPlayer(new S2CJumpscarePacket(), player);
        // The packet goes to the player's client, and the very next frame shows the overlay.
        List<String> frame = mc.renderGui();
        // There are six draw calls. Index 0 is the dark fill over the whole screen, 2 is the
        // static texture, 4 is the jumpscare image at offsets that may be negative, and 5 resets
        // the colour; 1 and 3 are not checked.
        assertEquals(6, frame.size());
        assertEquals("fill 0 0 320 180 0xAA000000", frame.get(0));
        assertTrue(frame.get(2).matches("blit abadimod:textures/gui/static_overlay.png -?\\d+ -?\\d+ 320 180"));
        assertTrue(frame.get(4).matches("blit abadimod:textures/gui/jumpscare.png -?\\d+ -?\\d+ 256 144"));
        assertEquals("setColor 1.0 1.0 1.0 1.0", frame.get(5));

        mc.setPaused(true);
        // A paused client draws none of the overlay.
        assertEquals(List.of(), mc.renderGui());
        mc.setPaused(false);
        // After 14 more ticks the image is still drawn but at 375 by 211 instead of 256 by 144,
        // and the 15th tick ends the overlay.
        for (int i = 0; i < 14; i++) mc.tick();
        assertTrue(mc.renderGui().get(4).endsWith(" 375 211"));
        mc.tick();
        assertEquals(List.of(), mc.renderGui());
    }

    @Test
    void recBlinksAtTheRightEdgeUntilTheBroadcastEnds() {
        start();
        // The red dot at x 280 and the white REC at x 290, both at y 10, appear only in the first
        // half of each second.
        assertEquals(List.of("drawString \"●\" 280 10 0xFF0000", "drawString \"REC\" 290 10 0xFFFFFF"), frame(true));
        assertEquals(List.of(), frame(false));
        // The broadcast_ended flag in the player's persistent data stops the marker, so even an
        // on-half frame is empty.
        player.getPersistentData().m_128379_("broadcast_ended", true);
        assertEquals(List.of(), frame(true));
    }

    @Test
    void eachEntityTypeIsDrawnByItsRendererWithItsModelsFiles() {
        start();
        // The plain anomaly and the transformed 3baadi share this two-pass output, while the decoy
        // and Theyab each get a single cutout pass.
        List<String> anomaly = List.of("entityCutout abadimod:textures/entity/anomaly.png 15728640",
                "eyes abadimod:textures/entity/anomaly_eyes.png 15728880");
        assertEquals(anomaly, mc.render(ModEntities.ANOMALY.get().m_20615_(level)));
        assertEquals(anomaly, mc.render(ModEntities.TRANSFORMED_3BAADI.get().m_20615_(level)));
        assertEquals(List.of("entityCutout abadimod:textures/entity/decoy.png 15728640"),
                mc.render(ModEntities.SPEED_DECOY.get().m_20615_(level)));
        assertEquals(List.of("entityCutout abadimod:textures/entity/theyab.png 15728640"),
                mc.render(ModEntities.THEYAB.get().m_20615_(level)));
    }

    @Test
    void theAnomalysControllersFollowTransformMovementAndSwing() {
        start();
        AnomalyEntity anomaly = level.spawn(ModEntities.ANOMALY.get(), new BlockPos(10, 64, 10));
        anomaly.m_21557_(true); // no AI: only the test moves it
        // The three controllers are transform, movement and attack, in that order; when idle the
        // movement controller is empty and the other two read STOP.
        assertEquals(List.of("STOP", "", "STOP"), anim(anomaly));
        assertEquals(List.of("STOP", ANOMALY + "run", "STOP"), move(anomaly, 0.1, 1));
        // After setRunning(false), the same motion reads walk instead of run.
        anomaly.setRunning(false);
        assertEquals(List.of("STOP", ANOMALY + "walk", "STOP"), anim(anomaly));
        // A main-hand swing makes the attack controller play attack from the next read onwards.
        anomaly.m_6674_(InteractionHand.MAIN_HAND);
        assertEquals(List.of("STOP", ANOMALY + "run", ANOMALY + "attack"), move(anomaly, 0.1, 2));

        // The player's hit starts the transformation, so the transform controller plays at once.
        player.attack(anomaly);
        assertEquals(List.of(ANOMALY + "transform", "STOP", ANOMALY + "attack"), anim(anomaly));
        // 40 ticks is the transformation's length, as EntityTest shows with a hit followed by the
        // transformed state 40 ticks later.
        server.tick(40);
        assertEquals(List.of(ANOMALY + "transform", ANOMALY + "walk", "STOP"), move(anomaly, 0.1, 1));
        // Once transformed, with running cleared, a speed of 0.1 gives walk and a speed of 1 gives
        // transformed_run.
        assertEquals(List.of(ANOMALY + "transform", ANOMALY + "transformed_run", "STOP"), move(anomaly, 1, 1));
        // A freshly spawned transformed 3baadi already plays transform.
        assertEquals(ANOMALY + "transform", anim(level.spawn(ModEntities.TRANSFORMED_3BAADI.get(), new BlockPos(9, 64, -9))).get(0));
    }

    @Test
    void theDecoyCriesUntilItsJumpscare() {
        start();
        SpeedDecoyEntity decoy = level.spawn(ModEntities.SPEED_DECOY.get(), new BlockPos(3, 64, 0));
        // For 259 ticks after it spawns, the decoy's one controller plays crying decoy, and tick
        // 260 switches it to jumpscare.
        server.tick(259);
        assertEquals(List.of("crying decoy"), anim(decoy));
        server.tick(1);
        assertEquals(List.of("jumpscare"), anim(decoy));
    }

    @Test
    void theyabsClipFollowsPhaseAttackStateAndMovement() {
        start();
        TheyabEntity theyab = level.spawn(ModEntities.THEYAB.get(), new BlockPos(-5, 64, 0));
        assertEquals(List.of("standing"), anim(theyab));
        // Boss phase 1 begins on the first tick, and the clip stays standing.
        server.tick(1);
        assertEquals(1, theyab.getBossPhase());
        assertEquals(List.of("standing"), anim(theyab));
        // By tick 141 in all, the phase change plays the clip into fighting. EntityTest shows
        // phase 2 starting on that same tick.
        server.tick(140);
        assertEquals(List.of("from standing to fighting"), anim(theyab));
        server.tick(20);
        // Attack states 0 to 3 map in order to these clips while the boss stands still.
        String[] clips = {"standing", "attack two", "attack one", "blocking"};
        for (int state = 0; state < 4; state++) {
            theyab.setAttackState(state);
            assertEquals(List.of(clips[state]), anim(theyab));
        }
        theyab.setAttackState(0);
        // Attack state 0 with motion gives walk.
        assertEquals(List.of("walk"), move(theyab, 0.1, 1));
        theyab.setAttackState(1);
        // Phase 4 overrides attack state 1, and the clip reads standing.
        theyab.setBossPhase(4);
        assertEquals(List.of("standing"), anim(theyab));
    }
}
