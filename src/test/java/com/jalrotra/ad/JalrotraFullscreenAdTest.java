package com.jalrotra.ad;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.jalrotra.Jalrotra;
import com.jalrotra.ad.fullscreen.JalrotraFullscreenAd;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JalrotraFullscreenAdTest {
	private StandInServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void anAdForAnAppNotInstalledLoadsShowsOpensItsLinkAndCloses() throws Exception {
		server = startServer(new File("stubs/ads"));
		Activity activity = activity();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.othergame";
		// With this package installed, the ad shown is for the puzzle app, as the store link below
		// confirms.
		shadowOf(activity.getPackageManager()).installPackage(installed);
		Jalrotra.init(activity, false);
		final JalrotraFullscreenAd ad = new JalrotraFullscreenAd();
		ad.init(activity, APP_ID);
		final AtomicInteger closed = new AtomicInteger();
		// Reloading on close is what gives the second show an ad to display.
		ad.setAdListener(() -> {
			closed.incrementAndGet();
			ad.loadAd();
		});

		ad.loadAd();
		await("the ad", ad::isLoaded);
		ad.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's layout root. Child 0 opens the store link and child 1 closes the dialog.
		ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(0).performClick();
		assertEquals("market://details?id=com.example.puzzle",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Closing calls the listener once, and the listener starts the next load.
		root.getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, closed.get());
		await("the next ad", ad::isLoaded);

		ad.show();
		assertTrue(dialog.isShowing());
		// The back key closes the dialog like the close button and also reaches the listener.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		assertEquals(2, closed.get());
	}
}
