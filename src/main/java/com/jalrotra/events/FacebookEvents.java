/*
 * Logs game and purchase events through a Facebook AppEventsLogger kept in a static field. init
 * must be called first: it takes the application context, activates app event logging for it and
 * creates the logger that every other method uses. The standard-event methods log an error and
 * return when init has not run, then pack their arguments, if any, into a Bundle of fb_-prefixed
 * keys. The purchase and custom-event methods instead catch and print any failure.
 */
package com.jalrotra.events;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.jalrotra.internal.utils.LogUtil;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEvents {
	private static String LOG_TAG = "FacebookEvents";
	private static AppEventsLogger _logger;
	private static boolean _isInit;
	private static Context _context;

	public static void init(Activity act){
		_isInit = true;
		_context = act.getApplicationContext();
		AppEventsLogger.activateApp(_context);
		// activateApp runs before the logger is created, and _logger stays null until then, which
		// the standard-event guards also test.
		_logger = AppEventsLogger.newLogger(_context);
	}
	
	public static void achievementUnlock(String achievementId){
		if(!_isInit || _logger == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook achievementUnlock "+achievementId);
		Bundle parameters = new Bundle();
		// The achievement id travels as the description parameter.
		parameters.putString("fb_description", achievementId);
		_logger.logEvent("fb_mobile_achievement_unlocked", parameters);
	}
	
	public static void registrationComplete(String method){
		if(!_isInit || _logger == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook registrationComplete "+method);
		Bundle parameters = new Bundle();
		parameters.putString("fb_registration_method", method);
		_logger.logEvent("fb_mobile_complete_registration", parameters);
	}
	
	public static void contentView(String contentId, String contentType, Double price){
		if(!_isInit || _logger == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook contentView "+contentId+ " " + contentType + " " + price);
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_type", contentType);
		parameters.putString("fb_content_id", contentId);
		parameters.putString("fb_currency", JalrotraEventsUtil.CURRENCY_TYPE);
		// The price goes in as the event's numeric value, not as a Bundle entry.
		_logger.logEvent("fb_mobile_content_view", price, parameters);
	}
	
	public static void levelAchieved(int level){
		if(!_isInit || _logger == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook levelAchieved " + String.valueOf(level));
		Bundle parameters = new Bundle();
		// The level is sent as text, so 7 becomes "7".
		parameters.putString("fb_level", String.valueOf(level));
		_logger.logEvent("fb_mobile_level_achieved", parameters);
	}
	
	public static void spendCredits(String contentId, String contentType, double price){
		if(!_isInit || _logger == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook spendCredits " + contentId + " " + contentType + " " + String.valueOf(price));
		Bundle parameters = new Bundle();
		parameters.putString("fb_content_id", contentId);
		parameters.putString("fb_content_type", contentType);
		// Unlike contentView, no currency key is added; price is passed as the event's value.
		_logger.logEvent("fb_mobile_spent_credits", price, parameters);
	}
	
	public static void tutorialComplete(){
		if(!_isInit || _logger == null){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook tutorialComplete");
		// Logged with no parameters or value.
		_logger.logEvent("fb_mobile_tutorial_completion");
	}
	
	public static void trackFirstPurchase(){
		if(!_isInit){LogUtil.e(LOG_TAG, "plz init first"); return;}
		LogUtil.d(LOG_TAG, "facebook trackFirstPurchase");
		// Uses the shared first-purchase name from JalrotraEventsUtil, with no value or
		// parameters.
		_logger.logEvent(JalrotraEventsUtil.FIRST_PURCHASE);
	}
	
	/**
	 * Always reports in USD regardless of JalrotraEventsUtil.CURRENCY_TYPE, and has no init check;
	 * a missing logger ends up in the catch.
	 */
	public static void logPurchase(String contentId, float amount){
		LogUtil.d(LOG_TAG, "facebook logPurchase " + contentId + " " + amount);
		
		try {
			// The float's own decimal form is kept, so 0.99f arrives as 0.99.
			_logger.logPurchase(new BigDecimal(Float.toString(amount)), Currency.getInstance("USD"));
		} catch(Throwable t) { t.printStackTrace(); }
	}
	
	/**
	 * Has no init check; a missing logger or a failing call is caught and printed, and the Bundle
	 * is passed through unchanged.
	 */
	public static void trackCustomEvent(String eventName, Bundle parameters){
		try {
			LogUtil.d(LOG_TAG, "facebook trackCustomEvent " + eventName);

			_logger.logEvent(eventName, parameters);
		} catch(Throwable t) { t.printStackTrace(); }
	}
	
}
