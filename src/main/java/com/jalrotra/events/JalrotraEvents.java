/*
 * Fans each game event out to the Facebook, Firebase and AppsFlyer wrappers, sending it only to
 * those whose init method here has run. Each initX call sets a static flag and initialises that
 * wrapper, so init must come before events; events sent before any init are dropped without a log.
 * Some methods reshape arguments on the way, for example converting cents to a price or giving
 * each backend a different parameter set.
 */
package com.jalrotra.events;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public class JalrotraEvents {
	private static String LOG_TAG = "JalrotraEvents";
	/**
	 * Each flag is set only by its init method and never reset, so a backend stays enabled once
	 * initialised.
	 */
	private static boolean enableFacebook;
	private static boolean enableFirebase;
	private static boolean enableAppsFlyer;
	
	public static void initFirebaseEvents(Activity act){
		enableFirebase = true;
		FirebaseEvents.init(act);
	}
	
	public static void initFacebookEvents(Activity act){
		enableFacebook = true;
		FacebookEvents.init(act);
	}
	
	public static void initAppsFlyerEvents(Activity act, String key){
		enableAppsFlyer = true;
		AppsFlyerEvents.init(act, key);
	}

	public static void achievementUnlock(String achievementId){
		// Dispatch order is Facebook, Firebase, then AppsFlyer; these methods have no catch, so a
		// throw from one wrapper stops the later ones.
		if(enableFacebook)FacebookEvents.achievementUnlock(achievementId);
		if(enableFirebase)FirebaseEvents.achievementUnlock(achievementId);
		if(enableAppsFlyer)AppsFlyerEvents.achievementUnlock(achievementId);
	}

	public static void registrationComplete(String method){
		if(enableFacebook)FacebookEvents.registrationComplete(method);
		if(enableFirebase)FirebaseEvents.registrationComplete(method);
		if(enableAppsFlyer)AppsFlyerEvents.registrationComplete(method);
	}
	
	public static void contentView(String contentId, String contentName, String contentType, int cent){
		// Dividing by 100.0 keeps the fraction, so 199 cents becomes 1.99; integer division by 100
		// would give 1.
		double price = cent/100.0;
		if(enableFacebook)FacebookEvents.contentView(contentId, contentType, price);
		// Only Firebase receives contentName.
		if(enableFirebase)FirebaseEvents.contentView(contentId, contentName, contentType, price);
		if(enableAppsFlyer)AppsFlyerEvents.contentView(contentId, contentType, price);
	}
	
	public static void contentView(String contentId, String contentType, int cent){
		// The id doubles as the name, so Firebase gets contentId in both slots.
		contentView(contentId, contentId, contentType, cent);
	}
	
	public static void levelAchieved(int level){
		if(enableFacebook)FacebookEvents.levelAchieved(level);
		if(enableFirebase)FirebaseEvents.levelAchieved(level);
		if(enableAppsFlyer)AppsFlyerEvents.levelAchieved(level);
	}
	
	public static void spendCredits(String contentId, String contentType, double price){
		// Defaults the currency to "virtualCurrency".
		spendCredits(contentId, contentType, "virtualCurrency", price);
	}
	
	public static void spendCredits(String contentId, String contentType, String currency, double price){
		// AppsFlyer receives the currency in its contentType slot and Firebase receives it as the
		// second argument, so contentType reaches only Facebook.
		if(enableFacebook)FacebookEvents.spendCredits(contentId,  contentType, price);
		if(enableFirebase)FirebaseEvents.spendCredits(contentId,  currency, price);
		if(enableAppsFlyer)AppsFlyerEvents.spendCredits(contentId,  currency, price);
	}
	
	public static void tutorialComplete(){
		if(enableFacebook)FacebookEvents.tutorialComplete();
		if(enableFirebase)FirebaseEvents.tutorialComplete();
		if(enableAppsFlyer)AppsFlyerEvents.tutorialComplete();
	}
	
	public static void logPurchase(String pkgName, String contentId, float amount){
		// Only Facebook and AppsFlyer receive purchases, and the float amount is passed on
		// unconverted.
		if(enableFacebook)FacebookEvents.logPurchase(contentId, amount);
		if(enableAppsFlyer)AppsFlyerEvents.logPurchase(contentId, amount);
	}
	
	public static void trackFirstPurchase(){
		if(enableFacebook)FacebookEvents.trackFirstPurchase();
		if(enableFirebase)FirebaseEvents.trackFirstPurchase();
		if(enableAppsFlyer)AppsFlyerEvents.trackFirstPurchase();
	}
	
	/*
	*自己方便进行自定义
	 */
	public static void trackCustomEvent(String eventName, String paramName, String value){
		// All custom events get the "Jalrotra_" prefix, e.g. "win" becomes "Jalrotra_win". The same
		// single parameter is packed as a Bundle for Facebook and Firebase and as a map for
		// AppsFlyer.
		try {
			eventName = "Jalrotra_" + eventName;
			
			Bundle params = new Bundle();
			params.putString(paramName, value);
			
			HashMap<String, Object> hmValue = new HashMap<String, Object>();
			hmValue.put(paramName, value);
			
			if(enableFacebook)FacebookEvents.trackCustomEvent(eventName, params);
			if(enableFirebase)FirebaseEvents.trackCustomEvent(eventName, params);
			if(enableAppsFlyer)AppsFlyerEvents.trackCustomEvent(eventName, hmValue);
		} catch(Throwable t) { t.printStackTrace(); }
	}

	/**
	 * Uses the same prefixing as the three-argument form, but with an empty Bundle and map, so
	 * each backend receives the bare prefixed name.
	 */
	public static void trackCustomEvent(String eventName){
		try {
			eventName = "Jalrotra_" + eventName;

			Bundle params = new Bundle();

			HashMap<String, Object> hmValue = new HashMap<String, Object>();

			if(enableFacebook)FacebookEvents.trackCustomEvent(eventName, params);
			if(enableFirebase)FirebaseEvents.trackCustomEvent(eventName, params);
			if(enableAppsFlyer)AppsFlyerEvents.trackCustomEvent(eventName, hmValue);
		} catch(Throwable t) { t.printStackTrace(); }
	}
}
