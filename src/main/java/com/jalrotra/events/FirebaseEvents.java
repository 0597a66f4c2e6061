package com.jalrotra.events;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrotra.internal.utils.LogUtil;

/**
 * Static holder for Firebase Analytics events; the analytics instance only exists after init.
 */
public class FirebaseEvents {
	private static String LOG_TAG = "FirebaseEvents";
	private static FirebaseAnalytics _analytics;
	private static boolean _isInit;

	public static void init(Activity act){
		// The flag is set before the analytics instance exists, so every event also checks
		// _analytics for null.
		_isInit = true;
		// The application context is passed, not the activity.
		_analytics = FirebaseAnalytics.getInstance(act.getApplicationContext());
	}
	
	public static void achievementUnlock(String achievementId){
		// Before init the event is dropped with an error log, not queued.
		if(!_isInit || _analytics == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "firebase achievementUnlock "+achievementId);
		Bundle parameters = new Bundle();
		parameters.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, achievementId);
		_analytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, parameters);
	}
	
	public static void registrationComplete(String method){
		if(!_isInit || _analytics == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "firebase registrationComplete "+method);
		Bundle parameters = new Bundle();
		parameters.putString(FirebaseAnalytics.Param.METHOD, method);
		_analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, parameters);
	}
	
	public static void contentView(String contentId, String contentName, String contentType, double price){
		if(!_isInit || _analytics == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "firebase contentView "+contentId+ " " + contentName + " " + contentType + " " + price);
		Bundle parameters = new Bundle();
		parameters.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
		parameters.putString(FirebaseAnalytics.Param.ITEM_NAME, contentName);
		parameters.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
		// The currency is fixed to USD, so price must be given in USD.
		parameters.putString(FirebaseAnalytics.Param.CURRENCY, JalrotraEventsUtil.CURRENCY_TYPE);
		parameters.putDouble(FirebaseAnalytics.Param.PRICE, price);
		_analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, parameters);
	}
	
	public static void levelAchieved(int level){
		if(!_isInit || _analytics == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "firebase levelAchieved " + String.valueOf(level));
		Bundle parameters = new Bundle();
		// The int level is widened and sent as a long.
		parameters.putLong(FirebaseAnalytics.Param.LEVEL, level);
		_analytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, parameters);
	}
	
	public static void spendCredits(String contentId, String currency, double price){
		if(!_isInit || _analytics == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "firebase spendCredits " + contentId + " " + currency + " " + String.valueOf(price));
		Bundle parameters = new Bundle();
		// The content id goes in as ITEM_NAME and the price as VALUE.
		parameters.putString(FirebaseAnalytics.Param.ITEM_NAME, contentId);
		parameters.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, currency);
		parameters.putDouble(FirebaseAnalytics.Param.VALUE, price);
		_analytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, parameters);
	}
	
	public static void tutorialComplete(){
		if(!_isInit || _analytics == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "firebase tutorialComplete");
		_analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, new Bundle());
	}
	
	public static void trackFirstPurchase(){
		if(!_isInit || _analytics == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "firebase trackFirstPurchase");
		// A custom event name from JalrotraEventsUtil, not a predefined Firebase event.
		_analytics.logEvent(JalrotraEventsUtil.FIRST_PURCHASE, new Bundle());
	}
	
	public static void trackCustomEvent(String eventName, Bundle parameters){
		// This method has no init check. Any failure, including a call while _analytics is still
		// null, is caught, and its stack trace is printed.
		try {
			LogUtil.d(LOG_TAG, "firebase trackCustomEvent " + eventName);

			_analytics.logEvent(eventName, parameters);
		} catch(Throwable t) { t.printStackTrace(); }
	}
}
