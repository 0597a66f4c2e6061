/*
 * Sends game and purchase events to AppsFlyer through static methods that share the application
 * stored by init. init must run first: it records the dev key, keeps the activity's application
 * and starts AppsFlyer tracking with that key. Most reporting methods then log an error and return
 * while _isInit is false; otherwise they build a map of af_-prefixed keys and pass it to
 * trackEvent under a fixed event name.
 */
package com.jalrotra.events;

import android.app.Activity;
import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.jalrotra.internal.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEvents {
	private static String LOG_TAG = "AppsFlyerEvents";
	/**
	 * Set only by init and never cleared, so the guarded methods work from the first init onward.
	 */
	private static boolean _isInit;
	private static String _af_dev_key;
	public static Application _application;
	
	public static void init(Activity act, String key){
		// The flag is set before startTracking runs, so the guards already pass if that call
		// throws.
		_isInit = true;
		_af_dev_key = key;
		_application = act.getApplication();
		AppsFlyerLib.getInstance().startTracking(_application, key);
	}
	
	public static void achievementUnlock(String achievementId){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "AppsFlyer achievementUnlock "+achievementId);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_achievement_id", achievementId);
		AppsFlyerLib.getInstance().trackEvent(_application, "af_achievement_unlocked", eventValue);
	}
	
	public static void registrationComplete(String method){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "AppsFlyer registrationComplete "+method);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_registration_method", method);
		AppsFlyerLib.getInstance().trackEvent(_application,"af_complete_registration", eventValue);
	}
	
	public static void contentView(String contentId, String contentType, Double price){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "AppsFlyer contentView " + contentId + " " + contentType + " " + price);
		Map<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_content_id", contentId);
		eventValue.put("af_content_type", contentType);
		eventValue.put("af_currency", JalrotraEventsUtil.CURRENCY_TYPE);
		// price is a boxed Double, so a null price is stored as a null map value rather than
		// failing here.
		eventValue.put("af_price", price);
		AppsFlyerLib.getInstance().trackEvent(_application,"af_content_view", eventValue);
	}
	
	public static void levelAchieved(int level){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "AppsFlyer levelAchieved " + String.valueOf(level));
		Map<String, Object> eventValue = new HashMap<String, Object>();
		// level is autoboxed to Integer, so the value stays numeric rather than becoming text as
		// in the Facebook path.
		eventValue.put("af_level", level);
		AppsFlyerLib.getInstance().trackEvent(_application,"af_level_achieved", eventValue);
	}
	
	/**
	 * No currency is sent here; the contentType slot receives whatever the caller passes, which
	 * from JalrotraEvents is the currency name.
	 */
	public static void spendCredits(String contentId, String contentType, double price){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "AppsFlyer spendCredits " + contentId + " " + contentType + " " + String.valueOf(price));
		HashMap<String, Object> eventValue = new HashMap<String, Object>();
		eventValue.put("af_content_id", contentId);
		eventValue.put("af_content_type", contentType);
		eventValue.put("af_price", price);
		AppsFlyerLib.getInstance().trackEvent(_application,"af_spent_credits", eventValue);
	}
	
	public static void tutorialComplete(){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "AppsFlyer tutorialComplete");
		HashMap<String, Object> eventValue = new HashMap<String, Object>();
		// An empty map is sent because this event carries no attributes.
		AppsFlyerLib.getInstance().trackEvent(_application,"af_tutorial_completion", eventValue);
	}
	
	public static void trackFirstPurchase(){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "AppsFlyer trackFirstPurchase");
		HashMap<String, Object> eventValue = new HashMap<String, Object>();
		// Uses the shared first-purchase name from JalrotraEventsUtil, so this event has the same
		// name as the other wrappers' first-purchase events.
		AppsFlyerLib.getInstance().trackEvent(_application,JalrotraEventsUtil.FIRST_PURCHASE, eventValue);
	}

	/**
	 * No _isInit check here; any Throwable from building or sending the event is caught and
	 * printed so the caller keeps running, and revenue is boxed as a Float.
	 */
	public static void logPurchase(String contentId, float revenue){
		try {
			LogUtil.d(LOG_TAG, "AppsFlyer logPurchase " + contentId + " " + revenue);

			HashMap<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_revenue", revenue);
			eventValue.put("af_content_id", contentId);
			eventValue.put("af_currency", JalrotraEventsUtil.CURRENCY_TYPE);

			AppsFlyerLib.getInstance().trackEvent(_application,"af_purchase", eventValue);
		} catch(Throwable t) { t.printStackTrace(); }
	}
	
	/**
	 * Sends the caller's map unchanged under the caller's event name, also without the init check;
	 * failures are printed and swallowed.
	 */
	public static void trackCustomEvent(String eventName, HashMap<String, Object> parameters){
		try {
			LogUtil.d(LOG_TAG, "AppsFlyer trackCustomEvent " + eventName);

			AppsFlyerLib.getInstance().trackEvent(_application,eventName, parameters);
		} catch(Throwable t) { t.printStackTrace(); }
	}

}
