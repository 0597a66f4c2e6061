/*
 * Reports purchases and a first-purchase event to the AppLovin SDK through static state. init
 * stores the activity whose application context is used to fetch the SDK instance, and
 * onActivityResult stores the purchase intent that logPurchase needs, so both must run before a
 * purchase is logged.
 */
package com.jalrotra.events;

import android.app.Activity;
import android.content.Intent;

import com.applovin.sdk.AppLovinEventService;
import com.applovin.sdk.AppLovinSdk;
import com.jalrotra.internal.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppLovinEvents {
	private static String LOG_TAG = "AppLovinEvents";
	public static Activity _activity;
	private static Intent _intent;
	public static void init(Activity act){
		_activity = act;
	}
	
	public static void onActivityResult(Intent intent){
		_intent = intent;
	}
	
	/**
	 * Returns without reporting until onActivityResult has supplied an intent; the amount is sent
	 * as its Float.toString text, so 1.5f becomes "1.5".
	 */
	public static void logPurchase(float amount){
		if(_intent == null){
			LogUtil.d(LOG_TAG, "AppLovin logPurchase _intent == null");
			return;
		}
		try {
			LogUtil.d(LOG_TAG, "AppLovin logPurchase "+ amount);

			AppLovinEventService eventService = AppLovinSdk.getInstance(_activity.getApplicationContext()).getEventService();
			
			Map<String, String> parameters = new HashMap<>();
			parameters.put("amount", Float.toString(amount));
			parameters.put("currency", JalrotraEventsUtil.CURRENCY_TYPE);
			eventService.trackInAppPurchase(_intent, parameters);
		} catch(Throwable t) { t.printStackTrace(); }
	
	}
	
	public static void trackFirstPurchase(){
		LogUtil.d(LOG_TAG, "AppLovin trackFirstPurchase");
		AppLovinSdk.getInstance(_activity.getApplicationContext()).getEventService().trackEvent(JalrotraEventsUtil.FIRST_PURCHASE);
	}
}
