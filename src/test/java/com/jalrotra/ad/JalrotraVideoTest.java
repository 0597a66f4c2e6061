package com.jalrotra.ad;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrotra.Jalrotra;
import com.jalrotra.ad.video.JalrotraVideo;
import com.jalrotra.ad.video.VideoAdListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraVideoTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/** What the game's listener hears, in order. */
	static VideoAdListener recorder(final List<String> heard) {
		// Records each callback by name so the tests can compare the full order.
		return new VideoAdListener() {
			public void onVideoComplete() {
				heard.add("complete");
			}

			public void onVideoReady() {
				heard.add("ready");
			}

			public void onVideoDismiss() {
				heard.add("dismiss");
			}

			public void onVideoError() {
				heard.add("error");
			}
		};
	}

	@Test
	public void videosShowInSequenceAndACappedLimitedPlacementPassesToTheNextNetwork() throws Exception {
		server = startServer(null);
		Activity activity = activity();
		Jalrotra.init(activity, false);
		List<String> heard = new ArrayList<String>();
		JalrotraVideo video = JalrotraVideo.getInstance();
		video.init(activity, "com.example.game", APP_ID, recorder(heard));
		video.addAd("facebook_video", "placement");
		video.addAd("supersonic", "app-key", "limited");
		video.addAd("applovin", "sdk-key");
		assertFalse(video.isReady(false));
		// Each of the three addAd calls is heard once, yet nothing is ready before
		// checkVideoLimit.
		assertEquals(3, heard.size());

		video.checkVideoLimit();
		assertTrue(video.isReady(false));
		heard.clear();
		video.showAd(false);
		// A single show reports complete, then ready, then dismiss.
		assertEquals("[complete, ready, dismiss]", heard.toString());
		assertEquals("[show video facebook_video]", logs("JalrotraVideo").toString());

		// Limited shows now try supersonic first, the only network added with "limited".
		video.setSequence(new String[] {"supersonic", "facebook_video"});
		heard.clear();
		video.showAd(true);
		video.showAd(true);
		// Still ready once supersonic is capped, because facebook_video comes next.
		assertTrue(video.isReady(true));
		video.showAd(true);
		// The shows that followed the cap were served by facebook_video.
		assertEquals("[complete, ready, dismiss, complete, ready, dismiss, complete, ready, dismiss]", heard.toString());
		assertTrue(logs("JalrotraVideo").contains("limited video supersonic capped"));
		assertTrue(logs("JalrotraVideo").contains("show limited video facebook_video"));

		heard.clear();
		// The placement name reaches supersonic, as its reward log line shows.
		video.showAdWithPlacement("other");
		assertEquals("[complete, ready, dismiss]", heard.toString());
		assertTrue(logs("SuperSonicVideoAd").contains("onRewardedVideoAdRewarded other"));
	}
}
