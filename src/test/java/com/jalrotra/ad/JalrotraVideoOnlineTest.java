package com.jalrotra.ad;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.jalrotra.Jalrotra;
import com.jalrotra.ad.video.JalrotraVideo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraVideoOnlineTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void anOnlineGamesCompletionsArePostedAndTheServerCapsThem() throws Exception {
		server = startServer(null);
		Activity activity = activity();
		Jalrotra.init(activity, true);
		List<String> heard = new ArrayList<String>();
		JalrotraVideo video = JalrotraVideo.getInstance();
		video.init(activity, "com.example.game", APP_ID, JalrotraVideoTest.recorder(heard));
		video.addAd("facebook_video", "placement");

		// With no user id set yet, this check grants no permit.
		video.checkVideoLimit();
		assertFalse(video.isReady(false));
		Jalrotra.setUserId("user-1");
		video.checkVideoLimit();
		await("the permit", () -> video.isReady(false));

		// Each completion up to the cap is posted with the user id.
		for (int shown = 1; shown <= VIDEO_CAP; shown++) {
			video.showAd(false);
			assertEquals("user-1", awaitReceived(server.adRequests, "video_complete", shown).getString("userid"));
		}
		// Once the cap is reached, the server's limit turns readiness off.
		await("the cap", () -> !video.isReady(false));
		assertEquals(VIDEO_CAP, heard.stream().filter("complete"::equals).count());
	}
}
