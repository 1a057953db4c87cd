/*
 * Drives the camera and the cursed play button through the in-process server host. Each test
 * starts a server in a fresh folder and gives one player the item in inventory slot 0. It then
 * spawns anomalies at chosen spots, uses the item and checks effects, sounds, chat lines,
 * durability and what follows over later ticks. The helpers share the level and player fields that
 * start fills, so start must run before any of them.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The camera and the cursed play button, used through the host. */
class ItemTest {
    /**
     * JUnit makes a new empty directory per test, so no saved world data carries over between
     * tests.
     */
    @TempDir
    Path world;
    ServerLevel level;
    ServerPlayer player;

    /** A player at (0.5, 64, 0.5) looking to +z with the items in the selected slot. */
    private MinecraftServer start(RegistryObject<Item> item, int count) {
        // Fills the level and player fields that anomaly, used and played read, and returns the
        // server so the test can tick it.
        MinecraftServer server = MinecraftServer.start(world);
        level = server.overworld();
        player = server.addPlayer("p");
        player.m_146922_(0);
        player.m_150109_().setItem(0, new ItemStack(item.get(), count));
        return server;
    }

    /**
     * Creates an anomaly, places it at y 64 on the given x and z, and adds it to the level so the
     * item use can find it.
     */
    private AnomalyEntity anomaly(double x, double z) {
        AnomalyEntity anomaly = ModEntities.ANOMALY.get().m_20615_(level);
        anomaly.m_6034_(x, 64, z);
        anomaly.m_21557_(true);
        level.m_7967_(anomaly);
        return anomaly;
    }

    /**
     * An anomaly counts as hit if it has either of the two effects the camera gives or has begun
     * transforming; any one of the three is enough.
     */
    private boolean used(AnomalyEntity a) {
        return a.m_21023_(MobEffects.f_19597_) || a.m_21023_(MobEffects.f_19610_) || a.isTransforming();
    }

    /**
     * Recorded sounds are "id x y z" strings, so matching the id plus a space keeps a longer id
     * with the same prefix from matching.
     */
    private boolean played(String sound) {
        return level.sounds().stream().anyMatch(s -> s.startsWith(sound + " "));
    }

    @Test
    void theCameraRevealsAndTransformsTheAnomalyInFrontThenCoolsDown() {
        MinecraftServer server = start(ModItems.CAMERA, 1);
        // With the player at z 0.5, front is 10 blocks ahead and behind is 10 blocks behind on the
        // same x.
        AnomalyEntity front = anomaly(0.5, 10.5), behind = anomaly(0.5, -9.5);
        // The front anomaly carries f_19609_ beforehand, so the checks after the shot can show the
        // camera strips it and adds f_19619_.
        front.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 1000, 0));

        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(played("abadimod:camera_sound"));
        // One shot costs one durability point, so damage goes from 0 to 1.
        assertEquals(1, player.m_21205_().getDamageValue());
        assertEquals(List.of("§cTHE STREAM HAS STARTED"), player.lines());
        MobEffectInstance slowness = front.getEffect(MobEffects.f_19597_);
        assertEquals(9, slowness.getAmplifier());
        assertEquals(100, slowness.getDuration());
        assertEquals(100, front.getEffect(MobEffects.f_19610_).getDuration());
        assertFalse(front.m_21023_(MobEffects.f_19609_));
        // The second test's anomaly had no f_19609_ and does not get f_19619_, so this effect
        // follows from the one removed.
        assertTrue(front.m_21023_(MobEffects.f_19619_));
        assertTrue(front.isTransforming());
        assertFalse(used(behind));

        // Transformation completes on the 40th tick after the shot: after 39 ticks it is not done,
        // and one more tick finishes it.
        server.tick(39);
        assertFalse(front.isTransformed());
        server.tick(1);
        assertTrue(front.isTransformed());
        assertEquals(3, front.getPhase());
        assertEquals(0.7, front.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);

        // Counting from the shot, 40 + 19 = 59 ticks in, the item still returns PASS and costs
        // nothing; at tick 60 it works again and damage reaches 2.
        server.tick(19);
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, player.m_21205_().getDamageValue());
        server.tick(1);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(2, player.m_21205_().getDamageValue());
    }

    @Test
    void onlyTheBoxAndTheConeCountAVisibleOneIsNotRevealedAndTheLastShotBreaks() {
        start(ModItems.CAMERA, 1);
        // At damage 63, the one point this shot costs is enough to break the stack, which the
        // empty-stack and break-sound checks confirm.
        player.m_21205_().setDamageValue(63);
        // From the player at x 0.5, z 0.5, inCone is 8 to the side and 5 ahead, and outOfCone is 9
        // to the side. inBox is 15 ahead on the sight line and outOfBox is 16, so the edges fall
        // between these pairs.
        AnomalyEntity inCone = anomaly(-7.5, 5.5), outOfCone = anomaly(-8.5, 5.5);
        AnomalyEntity inBox = anomaly(0.5, 15.5), outOfBox = anomaly(0.5, 16.5);

        player.useItem(InteractionHand.MAIN_HAND);
        assertTrue(used(inCone) && used(inBox));
        assertFalse(used(outOfCone) || used(outOfBox));
        assertFalse(inCone.m_21023_(MobEffects.f_19619_));
        // No chat line here, unlike the first test, where the front anomaly started with f_19609_
        // and the camera was fresh.
        assertTrue(player.lines().isEmpty());
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(played("minecraft:entity.item.break"));
    }

    @Test
    void theCursedPlayButtonSummonsAnAnomalyFifteenBlocksBehind() {
        // Two buttons, so the stack count after use shows exactly one is consumed.
        start(ModItems.CURSED_PLAY_BUTTON, 2);

        // The click is on the top face of the block under the spot 3 blocks ahead.
        assertEquals(InteractionResult.SUCCESS, player.useItemOn(new BlockPos(0, 63, 3), Direction.UP));
        assertTrue(played("abadimod:bell_sound"));
        assertEquals(List.of("§4خليك معنا يا عزيزي المتابع..."), player.lines());
        List<AnomalyEntity> anomalies = level.m_45976_(AnomalyEntity.class, player.m_20191_().m_82400_(100));
        assertEquals(1, anomalies.size());
        // The player stands at z 0.5 facing +z, so z -14.5 is 15 blocks straight behind, at the
        // same x and y.
        assertEquals("(0.5, 64.0, -14.5)", anomalies.get(0).m_20182_().toString());
        assertEquals(1, anomalies.get(0).getPhase());
        // The stack goes from 2 to 1.
        assertEquals(1, player.m_21205_().m_41613_());
    }
}
