package com.jalrotra.ad;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrotra.ad.nativeAds.JalrotraNativeExpress;
import com.jalrotra.ad.nativeAds.NativeAdsListner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JalrotraNativeExpressTest {

	/**
	 * Depth-first search that returns the first match. A text match casts to Button, so pass text
	 * only with Button.
	 */
	private static View find(View view, Class<?> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Shows the ad and returns the dialog it opened, failing if that dialog is not showing.
	 */
	private static Dialog show() {
		JalrotraNativeExpress.showAd();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void theAdShowsInADialogThatConfirmCancelAndHideClose() {
		Activity activity = activity();
		final List<String> heard = new ArrayList<String>();
		JalrotraNativeExpress.setListener(new NativeAdsListner() {
			public void onConfirmClicked() {
				heard.add("confirm");
			}

			public void onCancelClicked() {
				heard.add("cancel");
			}
		});
		JalrotraNativeExpress.init(activity, "native-unit");
		// Ready right after init, with no server involved.
		assertTrue(JalrotraNativeExpress.isReady());

		Dialog dialog = show();
		View decor = dialog.getWindow().getDecorView();
		View adView = find(decor, com.google.android.gms.ads.NativeExpressAdView.class, null);
		assertEquals(View.VISIBLE, adView.getVisibility());
		// Runs the pending layout pass. Until it runs, the buttons report a height of zero.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(find(decor, Button.class, "OK").getHeight() > 0 && find(decor, Button.class, "Cancel").getHeight() > 0);
		find(decor, Button.class, "OK").performClick();
		assertFalse(dialog.isShowing());

		dialog = show();
		// The same ad view is reused from one show to the next.
		assertSame(adView, find(dialog.getWindow().getDecorView(), com.google.android.gms.ads.NativeExpressAdView.class, null));
		find(dialog.getWindow().getDecorView(), Button.class, "Cancel").performClick();
		assertFalse(dialog.isShowing());
		// The listener hears each button once, in the order the buttons were clicked.
		assertEquals("[confirm, cancel]", heard.toString());

		dialog = show();
		// hideAd dismisses the dialog without a button click.
		JalrotraNativeExpress.hideAd();
		assertFalse(dialog.isShowing());

		// After onDestroy, a fresh init builds a new ad view instead of reusing the old one.
		JalrotraNativeExpress.onDestroy();
		JalrotraNativeExpress.init(activity(), "native-unit");
		assertNotSame(adView, find(show().getWindow().getDecorView(), com.google.android.gms.ads.NativeExpressAdView.class, null));
	}
}
