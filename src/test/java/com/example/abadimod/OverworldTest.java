/*
 * Covers the overworld side of ModEvents, S6BookEvent and the old computer block through the host.
 * The tests cover computer clicks under a fixed random seed and the abduction countdown into the
 * S6 level. They also cover the midnight boss, the timed anomaly spawn, explosion protection near
 * fixed points, the per-level anomaly cap, anomalies pushed from the player, cursed animals and
 * the first-login kit. ModEvents keeps state in static fields that outlive a server, so each test
 * resets four of them by reflection before starting a new server. That server has one
 * permission-level-2 player at the default spot.
 */
package com.example.abadimod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.event.ModEvents;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;
import com.example.abadimod.registry.OldComputerBlock;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The overworld side of ModEvents, S6BookEvent and the old computer, run through the host. */
class OverworldTest {
    @TempDir
    Path world;
    MinecraftServer server;
    ServerLevel ow;
    ServerPlayer p;

    /**
     * Writes a private static field of ModEvents. A wrong name makes getDeclaredField throw
     * NoSuchFieldException, and a value of the wrong type makes set throw.
     */
    static void set(String field, Object value) throws Exception {
        Field f = ModEvents.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * A previous test may have left the midnight flag set, an abduction pending or the spawn timer
     * running, so all four are cleared before a server exists. Level 2 lets tests run abadi.
     */
    @BeforeEach
    void start() throws Exception {
        set("hasTriggeredMidnight", false);
        set("abductPlayer", null);
        set("abductTimer", 0);
        set("anomalySpawnTimer", 0);
        server = MinecraftServer.start(world);
        ow = server.overworld();
        p = server.addPlayer("p");
        p.setPermissionLevel(2);
    }

    /**
     * Spans 100000 blocks each way horizontally and 1000 vertically, which covers every spot these
     * tests use.
     */
    static List<AnomalyEntity> anomalies(ServerLevel level) {
        return level.m_45976_(AnomalyEntity.class, new AABB(-1e5, -1e3, -1e5, 1e5, 1e3, 1e5));
    }

    /**
     * The level's random is seeded just before the click, so the click's outcome repeats. In these
     * tests seed 42 leads to an anomaly and 12345 to an abduction.
     */
    BlockPos computer(BlockPos pos, long seed) {
        p.placeBlock(pos, (BlockItem) ModItems.OLD_COMPUTER.get());
        ow.f_46441_.setSeed(seed);
        p.useItemOn(pos, Direction.UP);
        return pos;
    }

    @Test
    void oldComputerFacesThePlayerAndOnFailureSummonsAnAnomalyDiagonally() {
        p.m_146922_(90); // looking west
        computer(new BlockPos(3, 64, 3), 42);
        // With the player looking west, the placed computer faces EAST, back toward the player.
        assertEquals(Direction.EAST, ow.m_8055_(new BlockPos(3, 64, 3)).getValue(OldComputerBlock.FACING));
        assertTrue(p.m_21023_(MobEffects.f_216964_) && p.m_21023_(MobEffects.f_19604_));
        assertTrue(ow.sounds().contains("abadimod:creepy_sound 3.5 64.5 3.5"));
        AnomalyEntity a = anomalies(ow).get(0);
        // Both horizontal offsets are checked by absolute value, so any of the four diagonals 5
        // blocks out, at the computer's own y of 64, passes.
        assertEquals(List.of(5.0, 64.0, 5.0), List.of(Math.abs(a.m_20185_() - 3.5), a.m_20186_(), Math.abs(a.m_20189_() - 3.5)));
    }

    @Test
    void withNoFreeSpotTheAnomalyStandsOnTheComputer() {
        // Up at y 200 no diagonal spot qualifies, so the anomaly stands in the block right above
        // the computer.
        computer(new BlockPos(3, 200, 3), 42);
        assertEquals(new BlockPos(3, 201, 3), anomalies(ow).get(0).m_20183_());
    }

    @Test
    void abductionCountsDownAndMovesThePlayerIntoS6WithoutDarkness() {
        // The player already has f_216964_ for 400 ticks, so the final check shows the move into
        // S6 clears it.
        p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 400, 0, false, false));
        computer(new BlockPos(3, 64, 3), 12345);
        assertEquals(List.of("§6رصدنا إشارة... سحب رقمي خلال 5 ثواني!"), p.lines());
        assertTrue(ow.sounds().contains("minecraft:f_11738_ 3.5 64.5 3.5"));
        assertTrue(anomalies(ow).isEmpty());
        // The countdown is 5 seconds, 100 ticks. After 99 ticks the 4 to 1 lines have all come and
        // the player is still in the overworld, and the 100th tick moves them.
        server.tick(99);
        assertEquals(List.of("§6السحب خلال 4...", "§6السحب خلال 3...", "§6السحب خلال 2...", "§6السحب خلال 1..."), p.lines().subList(1, 5));
        assertSame(ow, p.m_9236_());
        server.tick(1);
        assertSame(server.m_129880_(ModDimensions.ART_MINERS_S6_LEVEL), p.m_9236_());
        // The arrival spot is the top centre of block (-191, 71, 133), the S6 spawn checked in
        // S6Test.
        assertEquals(List.of(-191.5, 71.0, 133.5), List.of(p.m_20185_(), p.m_20186_(), p.m_20189_()));
        assertFalse(p.m_21023_(MobEffects.f_216964_));
    }

    @Test
    void aPendingAbductionIsDroppedWhileTheModIsOff() {
        computer(new BlockPos(3, 64, 3), 12345);
        // One tick with the mod off drops the pending abduction. Even 120 ticks after turning it
        // back on, no countdown line and no move follow.
        server.runCommand(p, "abadi off");
        server.tick(1);
        server.runCommand(p, "abadi on");
        server.tick(120);
        assertSame(ow, p.m_9236_());
        assertFalse(p.lines().stream().anyMatch(l -> l.startsWith("§6السحب")));
    }

    @Test
    void theMidnightBossComesOncePerNight() {
        // One tick from 17999 reaches 18000, midnight in the day cycle.
        ow.setDayTime(17999);
        server.tick(1);
        AnomalyEntity boss = anomalies(ow).get(0);
        assertEquals(15.0, boss.m_20182_().m_82546_(p.m_20182_()).m_82553_(), 1e-6);
        assertTrue(boss.m_21023_(MobEffects.f_19609_));
        assertEquals(List.of("§cالبث وصل مليون متابع... يا واد!"), p.lines());
        // The boss is removed so later counts show only new spawns.
        boss.m_146870_();
        server.tick(50);
        ow.setDayTime(24000 + 17999); // a day never ticked between: the same night's flag holds
        server.tick(1);
        assertTrue(anomalies(ow).isEmpty());
        // A tick at the start of a new day clears the flag, so the next midnight brings a second
        // boss and a second line.
        ow.setDayTime(24000);
        server.tick(1);
        ow.setDayTime(17999);
        server.tick(1);
        assertEquals(1, anomalies(ow).size());
        assertEquals(2, p.lines().size());
    }

    @Test
    void after12000PlayerTicksAnAnomalyAppears25To40BlocksAwayOnTheGround() {
        // For 11999 ticks nothing spawns; the 12000th tick brings the anomaly.
        for (int i = 1; i < 12000; i++) {
            server.tick(1);
            assertTrue(anomalies(ow).isEmpty());
        }
        server.tick(1);
        AnomalyEntity a = anomalies(ow).get(0);
        assertEquals(64.0, a.m_20186_());
        // the spot is the block column of a point 25 to 40 blocks from the player
        double d = Math.hypot(a.m_20185_() - 0.5, a.m_20189_() - 0.5);
        // The bounds are 2 blocks looser than 25 and 40 on each side, to allow for snapping the
        // point to a block column.
        assertTrue(d > 23 && d < 42, "distance " + d);
    }

    @Test
    void noAnomalyWithoutGroundOrWhileOneIsCountedAndTheTimerStartsOver() throws Exception {
        // At 11999 the next tick is the spawning one. With the player at y 200 no ground is found
        // and nothing spawns. The timer starts over, so the next tick back at y 64 also spawns
        // nothing.
        p.m_6034_(0.5, 200, 0.5);
        set("anomalySpawnTimer", 11999);
        server.tick(1);
        assertTrue(anomalies(ow).isEmpty());
        p.m_6034_(0.5, 64, 0.5);
        server.tick(1);
        assertTrue(anomalies(ow).isEmpty());

        // With one anomaly already in the level, the timed spawn adds none, and the count stays 1.
        ow.spawn(ModEntities.ANOMALY.get(), new BlockPos(60, 64, 0)).m_21557_(true);
        set("anomalySpawnTimer", 11999);
        server.tick(1);
        assertEquals(1, anomalies(ow).size());
    }

    @Test
    void explosionsNearTheFixedPointsBreakNothing() {
        // Each TNT has a 1-tick fuse, so all five blow on the single tick. Four sit at or near
        // fixed points, and the origin one shows unprotected ground does break.
        for (double[] at : new double[][] {{158.5, 63, 404.5}, {-124.5, 83, 590.5}, {257.5, 63, 404.5}, {58.5, 63, 404.5}, {0.5, 63, 0.5}}) {
            PrimedTnt tnt = new PrimedTnt(ow, at[0], at[1], at[2], null);
            tnt.m_32085_(1);
            ow.m_7967_(tnt);
        }
        // Stone at the second point's own block shows protection covers that spot itself.
        ow.m_46597_(new BlockPos(-124, 83, 590), Blocks.STONE.m_49966_());
        server.tick(1);
        assertFalse(ow.m_8055_(new BlockPos(158, 62, 404)).m_60795_());
        assertFalse(ow.m_8055_(new BlockPos(-124, 83, 590)).m_60795_());
        assertFalse(ow.m_8055_(new BlockPos(257, 62, 404)).m_60795_()); // 99 blocks away
        // Protection holds at 99 blocks from x 158 but not at 100.
        assertTrue(ow.m_8055_(new BlockPos(58, 62, 404)).m_60795_()); // 100 blocks away
        assertTrue(ow.m_8055_(new BlockPos(0, 62, 0)).m_60795_());
    }

    @Test
    void aThirdAnomalyInALevelIsNotSpawned() {
        BlockPos at = new BlockPos(30, 64, 0);
        assertNotNull(ow.spawn(ModEntities.ANOMALY.get(), at));
        assertNotNull(ow.spawn(ModEntities.ANOMALY.get(), at));
        // The third anomaly in the overworld is refused. A Cow from f_20557_ still spawns at the
        // same spot, and the S6 level takes its own anomaly, so the cap is per level and per
        // entity type.
        assertNull(ow.spawn(ModEntities.ANOMALY.get(), at));
        assertEquals(2, anomalies(ow).size());
        assertNotNull(ow.spawn(EntityType.f_20557_, at));
        assertNotNull(server.m_129880_(ModDimensions.ART_MINERS_S6_LEVEL).spawn(ModEntities.ANOMALY.get(), at));
    }

    @Test
    void anomaliesNearTheFixedPointsArePushedAwayFromThePlayerEachTick() {
        // Over two ticks, near goes from offset (12, 9), 15 blocks from the player, to (28, 21),
        // 35 blocks: 20 blocks along the same line away from the player. far, 114 blocks south of
        // the fixed point, does not move.
        p.m_6034_(146.5, 64, 395.5); // 12 west, 9 north of the near one
        AnomalyEntity near = ow.spawn(ModEntities.ANOMALY.get(), new BlockPos(158, 64, 404));
        AnomalyEntity far = ow.spawn(ModEntities.ANOMALY.get(), new BlockPos(158, 64, 290));
        near.m_21557_(true);
        far.m_21557_(true);
        server.tick(2);
        assertEquals(174.5, near.m_20185_(), 1e-6);
        assertEquals(416.5, near.m_20189_(), 1e-6);
        assertEquals(290.5, far.m_20189_(), 1e-6);
    }

    @Test
    void aCursedAnimalTakesNoDamageAndVanishesAnUntaggedOneIsHurt() {
        Cow cursed = ow.spawn(EntityType.f_20557_, new BlockPos(2, 64, 0));
        Cow plain = ow.spawn(EntityType.f_20557_, new BlockPos(-2, 64, 0));
        cursed.getPersistentData().m_128379_("CursedParanoia", true);
        // Hitting the tagged cow returns false and leaves its health at 10. The cow is removed,
        // and one burst of 20 particles is recorded at its block centre.
        assertFalse(p.attack(cursed));
        assertEquals(10.0F, cursed.m_21223_());
        assertTrue(cursed.isRemoved());
        assertEquals(List.of("minecraft:f_123755_ 2.5 64.5 0.5 20"), ow.particles());
        // The untagged cow is hurt from 10 to 9 and stays.
        assertTrue(p.attack(plain));
        assertEquals(9.0F, plain.m_21223_());
        assertFalse(plain.isRemoved());
    }

    @Test
    void theFirstLoginGivesTheBookAndPickaxeOnce() {
        // The login book sits in slot 0 with title, author, a resolved flag and three pages, and
        // each page must parse as a JSON object with a text key.
        CompoundTag book = p.m_150109_().m_8020_(0).getTag();
        assertEquals("السيناريو المفقود", book.getString("title"));
        assertEquals("Salem_X", book.getString("author"));
        assertTrue(book.m_128471_("resolved"));
        ListTag pages = (ListTag) book.get("pages");
        assertEquals(3, pages.size());
        for (Object page : pages)
            assertTrue(JsonParser.parseString(((StringTag) page).value()).getAsJsonObject().has("text"));
        ItemStack pick = p.m_150109_().m_8020_(1);
        assertEquals("§bالمحزم المليان", pick.getHoverName().getString());
        // The pickaxe in slot 1 carries three enchantments at levels 3, 3 and 6.
        assertEquals(List.of(3, 3, 6), List.of(pick.getEnchantments().get(Enchantments.f_44987_),
                pick.getEnchantments().get(Enchantments.f_44986_), pick.getEnchantments().get(Enchantments.f_44984_)));
        assertEquals(List.of("minecraft:f_11714_ 0.5 64.5 0.5"), ow.sounds());

        // A second login brings no book and no second sound. Dying and logging in again brings
        // none either, so the given-flag is kept across respawn.
        server.removePlayer(p);
        ServerPlayer again = server.addPlayer("p");
        assertTrue(again.m_150109_().m_8020_(0).m_41619_());
        assertEquals(1, ow.sounds().size());
        server.removePlayer(server.respawn(again)); // the flag outlives a death
        assertTrue(server.addPlayer("p").m_150109_().m_8020_(0).m_41619_());
    }

    @Test
    void abadiOffStopsThePlayerTickOfThatLevel() {
        // With the mod off, the midnight tick spawns nothing. After turning it back on, the very
        // next tick brings the boss, so a midnight missed while off is not lost.
        server.runCommand(p, "abadi off");
        ow.setDayTime(17999);
        server.tick(1);
        assertTrue(anomalies(ow).isEmpty());
        server.runCommand(p, "abadi on");
        server.tick(1);
        assertEquals(1, anomalies(ow).size());
    }
}
