package com.jalrotra.ad;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalrotra.Jalrotra;
import com.jalrotra.ad.interstitial.IInterstitial;
import com.jalrotra.ad.interstitial.JalrotraInterstitial;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraInterstitialTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void showAdShowsTheFirstReadyNetworkInTheServersSequence() throws Exception {
		// The server answers with this order, with the in-house network first.
		server = startServer(new File("stubs/ads"), "jalrotra", "admob");
		Activity activity = activity();
		Jalrotra.init(activity, false);
		JalrotraInterstitial interstitial = JalrotraInterstitial.getInstance();
		interstitial.init(activity, "com.example.game", APP_ID);
		for (String network : new String[] {"admob", "applovin", "facebook", "supersonic"}) {
			interstitial.addAd(network, network + "-unit");
		}
		interstitial.addAd("jalrotra", APP_ID);
		// The show request carries the adid, so it must be known before showAd.
		await("the adid", () -> !Jalrotra.getAdid().isEmpty());

		// Before the server's order arrives, showAd picks applovin even though admob was added
		// first.
		interstitial.showAd();
		JSONObject show = awaitReceived(server.adRequests, "show", 1);
		assertEquals("applovin", show.getString("ad_type"));
		assertEquals(Jalrotra.getAdid(), show.getString("ad_id"));
		assertEquals(APP_ID, show.getString("app_id"));
		assertEquals("com.example.game", show.getString("package"));

		await("the server's sequence", () -> interstitial.getSequence().length == 2);
		assertArrayEquals(new String[] {"jalrotra", "admob"}, interstitial.getSequence());
		// The private map is read through reflection only to wait until the in-house ad is ready.
		Map<String, IInterstitial> ads = getField(interstitial, "_Ads");
		await("the in-house ad", () -> ads.get("jalrotra").isready());
		// Now that jalrotra leads the sequence and is ready, it is the one shown.
		interstitial.showAd();
		assertEquals("jalrotra", awaitReceived(server.adRequests, "show", 2).getString("ad_type"));
	}
}
