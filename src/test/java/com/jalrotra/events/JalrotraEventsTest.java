package com.jalrotra.events;

import static com.jalrotra.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JalrotraEventsTest {

	@Test
	public void eachEventReachesEachInitialisedProviderOnly() {
		Activity activity = activity();
		// Only Firebase is set up here, so the other two providers must log nothing.
		JalrotraEvents.initFirebaseEvents(activity);
		JalrotraEvents.achievementUnlock("first-win");
		assertEquals("[unlock_achievement {achievement_id=first-win}]", logs("FirebaseAnalytics").toString());
		assertEquals(0, logs("AppEventsLogger").size() + logs("AppsFlyer").size());

		JalrotraEvents.initFacebookEvents(activity);
		JalrotraEvents.initAppsFlyerEvents(activity, "dev-key");
		// Clears the earlier Firebase line so only the events below are compared.
		ShadowLog.clear();
		JalrotraEvents.achievementUnlock("a1");
		JalrotraEvents.registrationComplete("email");
		// The price is passed as 199 and logged as 1.99, so it is divided by 100.
		JalrotraEvents.contentView("sword", "Sword", "weapon", 199);
		JalrotraEvents.levelAchieved(7);
		JalrotraEvents.spendCredits("sword", "weapon", 50);
		JalrotraEvents.tutorialComplete();
		JalrotraEvents.logPurchase("com.example.game", "gems", 1.5f);
		JalrotraEvents.trackFirstPurchase();
		// Custom events go out under the name prefixed with "Jalrotra_".
		JalrotraEvents.trackCustomEvent("win", "stage", "3");

		// Facebook logs the purchase as "purchase 1.5 USD".
		assertEquals(Arrays.asList("fb_mobile_achievement_unlocked {fb_description=a1}",
				"fb_mobile_complete_registration {fb_registration_method=email}",
				"fb_mobile_content_view 1.99 {fb_content_id=sword, fb_content_type=weapon, fb_currency=USD}",
				"fb_mobile_level_achieved {fb_level=7}",
				"fb_mobile_spent_credits 50.0 {fb_content_id=sword, fb_content_type=weapon}",
				"fb_mobile_tutorial_completion {}", "purchase 1.5 USD", "first_purchase {}",
				"Jalrotra_win {stage=3}"), logs("AppEventsLogger"));
		// Firebase gets no entry for logPurchase, so it has one line fewer than the others.
		assertEquals(Arrays.asList("unlock_achievement {achievement_id=a1}", "sign_up {method=email}",
				"view_item {content_type=weapon, currency=USD, item_id=sword, item_name=Sword, price=1.99}",
				"level_up {level=7}",
				"spend_virtual_currency {item_name=sword, value=50.0, virtual_currency_name=virtualCurrency}",
				"tutorial_complete {}", "first_purchase {}", "Jalrotra_win {stage=3}"), logs("FirebaseAnalytics"));
		// AppsFlyer sends "virtualCurrency" as the content type of spent credits, not "weapon".
		assertEquals(Arrays.asList("af_achievement_unlocked {af_achievement_id=a1}",
				"af_complete_registration {af_registration_method=email}",
				"af_content_view {af_content_id=sword, af_content_type=weapon, af_currency=USD, af_price=1.99}",
				"af_level_achieved {af_level=7}",
				"af_spent_credits {af_content_id=sword, af_content_type=virtualCurrency, af_price=50.0}",
				"af_tutorial_completion {}", "af_purchase {af_content_id=gems, af_currency=USD, af_revenue=1.5}",
				"first_purchase {}", "Jalrotra_win {stage=3}"), logs("AppsFlyer"));
	}

	@Test
	public void appLovinHearsAPurchaseOnlyAfterOnActivityResult() {
		// A purchase logged before onActivityResult reaches AppLovin as nothing.
		AppLovinEvents.init(activity());
		AppLovinEvents.logPurchase(4.99f);
		assertEquals(0, logs("AppLovinSdk").size());

		AppLovinEvents.onActivityResult(new Intent());
		AppLovinEvents.logPurchase(4.99f);
		AppLovinEvents.trackFirstPurchase();
		assertEquals("[purchase {amount=4.99, currency=USD}, first_purchase]", logs("AppLovinSdk").toString());
	}
}
