package com.jalrotra.stats;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraStatsLevelTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void levelEndReportsFirstPlayAndPassOnceAndKeepsThemInTheLevelFile() throws Exception {
		server = startServer(null);
		// a mark not yet saved outlasts another load while there is no level file
		JalrotraStatsLevelFile.loadData(activity());
		// The first ask for level 2 answers 1 and marks it, so the second answers 0.
		assertEquals(1, JalrotraStatsLevelFile.getIsFirstPlay(2, false));
		JalrotraStatsLevelFile.loadData(activity());
		assertEquals(0, JalrotraStatsLevelFile.getIsFirstPlay(2, false));

		JalrotraStats.init(activity(), APP_ID, APP_KEY);
		JalrotraStats.setDataVersion(3);
		JalrotraStats.onStart();

		JalrotraStats.levelEnd(4, true, 30);
		JSONObject first = awaitReceived(server.stats, "stage_2", 1);
		assertEquals(4, first.getInt("stage_id"));
		assertEquals(1, first.getInt("passed"));
		assertEquals(1, first.getInt("first_play"));
		assertEquals(1, first.getInt("first_pass"));
		assertEquals(30, first.getInt("play_time"));
		assertEquals(3, first.getInt("data_version"));
		// Passing level 4 for the first time moves the level to 5.
		assertEquals(5, awaitReceived(server.stats, "level_change_2", 1).getInt("level"));

		// Level 9 through the five-argument form also counts as first played and passed.
		JalrotraStats.levelEnd(9, false, true, 15, false);
		JSONObject special = awaitReceived(server.stats, "stage_2", 2);
		assertEquals(1, special.getInt("passed"));
		assertEquals(1, special.getInt("first_play"));
		assertEquals(1, special.getInt("first_pass"));

		// Replaying level 4 is neither a first play nor a first pass.
		JalrotraStats.levelEnd(4, true, 20, false);
		JSONObject second = awaitReceived(server.stats, "stage_2", 3);
		assertEquals(0, second.getInt("first_play"));
		assertEquals(0, second.getInt("first_pass"));

		// a fresh load reads the marks back from StatsLevelSave.dat
		setStatic(JalrotraStatsLevelFile.class, "isLoad", false);
		setStatic(JalrotraStatsLevelFile.class, "normalMaxLevel", 0);
		// An all-zero buffer, so any marks can only come back from the file.
		setStatic(JalrotraStatsLevelFile.class, "levelByte", new byte[3000]);
		setStatic(JalrotraStatsLevelFile.class, "specialLevelMap", null);
		JalrotraStats.levelEnd(9, false, true, 15, false);
		assertEquals(0, awaitReceived(server.stats, "stage_2", 4).getInt("first_pass"));
		JalrotraStats.levelEnd(4, true, false, 10, true);
		JSONObject third = awaitReceived(server.stats, "stage_2", 5);
		assertEquals(3, third.getInt("passed"));
		assertEquals(0, third.getInt("first_play"));
		assertEquals(0, third.getInt("first_pass"));
		// None of the later level ends raised the level, so only one level change was sent.
		assertEquals(1, received(server.stats, "level_change_2").size());
	}
}
