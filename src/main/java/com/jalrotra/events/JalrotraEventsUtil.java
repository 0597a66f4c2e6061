package com.jalrotra.events;

public class JalrotraEventsUtil {
	/**
	 * The currency FirebaseEvents.contentView attaches to every price.
	 */
	public static final String CURRENCY_TYPE = "USD";
	public static final String FIRST_PURCHASE = "first_purchase";
}
