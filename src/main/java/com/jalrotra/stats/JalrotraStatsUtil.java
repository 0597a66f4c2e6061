/*
 * Reports game analytics events to a server as JSON requests and keeps per-install flags in
 * preferences; the events are login, channel, advertising id, payments, stage results, level
 * changes, items, currency, timing and custom events. init must run first: it stores the context
 * and keys, restores the saved highest level, starts the request controller and sends a pending
 * referrer once. It then asks for an advertising id in the background and reports it. Most event
 * methods call checkLogin first, which starts one login request when none has succeeded or is in
 * flight. Other requests go through addRequest with an observer that only logs the reply, and all
 * state lives in static fields shared by every method.
 */
package com.jalrotra.stats;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalrotra.internal.AdidHelper;
import com.jalrotra.internal.AdidRetrievedObserver;
import com.jalrotra.internal.net.SimpleHttpObserver;
import com.jalrotra.internal.net.StatsRequestController;
import com.jalrotra.internal.utils.LogUtil;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so one set of values serves the whole process.
 */
public class JalrotraStatsUtil {
	private static final String LOG_TAG = "JalrotraStatsUtil";
	
	/**
	 * error_code value that marks a failed login; any other code, including a missing one that
	 * optInt reads as 0, counts as success.
	 */
	private static final int LOGIN_ERROR = 1001;

	public static boolean isInited() {
		return isInit;
	}
	
	public static String getSignKey() {
		return signKey;
	}
	
	/**
	 * Runs at most once: isInit is only set after the referrer step, so if an earlier step throws,
	 * the catch leaves isInit false and a later call tries again. The activity supplies the
	 * application context and is handed to AdidHelper.
	 */
	public static void init(Activity activity, String signKey, String appId) {
		if (isInit) {
			return;
		}
		try {
			JalrotraStatsUtil.signKey = signKey;
			JalrotraStatsUtil.appId = appId;
			_context = activity.getApplicationContext();
			PreferencesHelper.init(_context, PREFS_SAVE_FILE);
			
			// Only raises currentLevel, which starts at 1, so a missing or saved 0 keeps 1, while
			// a saved 12 from an earlier levelChange restores 12.
			int savedCurrentLevel = PreferencesHelper.getIntForKey(HIGH_LEVEL, 0);
			if(savedCurrentLevel > currentLevel) {
				currentLevel = savedCurrentLevel;
			}
			
			StatsRequestController.getInstance().init();			
			String referrer = JalrotraReferrerReceiver.getReferrer(_context);
			// A stored referrer is reported once per install; the sent flag is written after
			// updateChannel has queued its request.
			if(referrer != null && referrer.length() > 0) {
				if(!JalrotraReferrerReceiver.getReferretSent(_context)) {
					updateChannel(referrer);
					JalrotraReferrerReceiver.setReferretSent(_context);
				}
			}
			// isInit turns true before the advertising id arrives, so sAdid is still null while
			// retrieval is pending.
			isInit = true;
			
			AdidRetrievedObserver adidObserver = new AdidRetrievedObserver() {
				@Override
				public void onAdidRetrieved(String adid, boolean success) {
					// On failure sAdid becomes an empty string and no updateAdid request is sent.
					if (success == false) {
						sAdid = "";
						LogUtil.e(LOG_TAG, "retrieve adid failed");
						return;
					}
					
					sAdid = adid;
					updateAdid();
				}
			};
			
			AdidHelper adidHelper = AdidHelper.getInstance();
			adidHelper.retrieveAdid(adidObserver, activity);
		} catch (Throwable e) {
			LogUtil.e(LOG_TAG, "init", e);
		}
	}
	
	/**
	 * Sends whatever sAdid holds at call time; init's observer calls it after a successful
	 * retrieval, and the reply is only logged.
	 */
	public static void updateAdid() {
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("method", "updateAdid_2");
			jsonData.put("adid", sAdid);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "updateAdid response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "updateAdid post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "updateAdid", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "updateAdid", e);
		}
	}

	public static void onDestroy() {
	}
	
	/*
	 * BASE DATA UTIL
	 */
	
	private static String replaceSpecialStr(String srcStr) {
		// Replaces every space with $ and every # with ^, for example "Pixel 3#a b" becomes
		// "Pixel$3^a$b"; null in gives null out.
		try {
			if(srcStr == null) {
				return null;
			}
			srcStr = srcStr.replace(" ", "$");
			srcStr = srcStr.replace("#", "^");
			return srcStr;
		} catch (Throwable e) {
			LogUtil.e(LOG_TAG, "replaceSpecialStr", e);
			return null;
		}
	}
	
	private static String getPackageName() {
		return _context.getPackageName();
	}
	
	private static int getVersionCode() {
		String pkName = getPackageName();
		// Falls back to 1 when the package lookup fails.
		int versionCode = 1;
		try {
			versionCode = _context.getPackageManager().getPackageInfo(pkName,
					0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
	
	private static String getVersionName() {
		String pkName = getPackageName();
		// Falls back to an empty string when the package lookup fails.
		String versionName = "";
		try {
			versionName = _context.getPackageManager().getPackageInfo(pkName,
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	
	private static boolean checkPermission(String permission) {
		// On API 23 and above, Context.checkSelfPermission is called through reflection and any
		// reflection error yields false; below 23 the PackageManager is asked whether this package
		// holds the permission.
		if (Build.VERSION.SDK_INT >= 23) {
			try {
				Class<?> contextClazz = Class.forName("android.content.Context");
				Method method = contextClazz.getMethod("checkSelfPermission",
						String.class);
				Integer result = (Integer) method.invoke(_context, permission);
				if (result == PackageManager.PERMISSION_GRANTED) {
					return true;
				}
			} catch (Exception e) {
			}
		} else {
			PackageManager packageManager = _context.getPackageManager();
			if (packageManager.checkPermission(permission,
					_context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a JSON string with mac and device_id, not a bare id. It is cached raw in uuid.xml
	 * under "did" and passed through replaceSpecialStr on both paths, so cached and fresh results
	 * match. If an exception is thrown, nothing is stored and null is returned.
	 */
	public static String getDeviceId() {
		// Reads _context before the try, so calling this before init fails outside the catch.
		SharedPreferences sp = _context.getSharedPreferences(PREFS_FILE,
				Context.MODE_PRIVATE);
		String deviceUuid = sp.getString(PREFS_DEVICE_ID, null);
		if (deviceUuid != null) {
			deviceUuid = replaceSpecialStr(deviceUuid);
			return deviceUuid;
		}

		try {
			JSONObject jsonData = new JSONObject();
			TelephonyManager tm = (TelephonyManager) _context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = null;
			// The telephony device id is only read when READ_PHONE_STATE is granted; otherwise
			// deviceId stays null and the fallbacks below apply.
			if (checkPermission("android.permission.READ_PHONE_STATE")) {
				deviceId = tm.getDeviceId();
			}

			WifiManager wifi = (WifiManager) _context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info.getMacAddress();
			if (mac != null) {
				jsonData.put("mac", mac);
			} else {
				jsonData.put("mac", null);
			}
			// Fallback order: telephony id, then ANDROID_ID, then a random UUID.
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = Settings.Secure.getString(_context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			// This fixed literal is handled exactly like an empty id and replaced by a random
			// UUID.
			if (TextUtils.isEmpty(deviceId)
					|| "9774d56d682e549c".equals(deviceId)) {
				deviceId = UUID.randomUUID().toString();
			}

			jsonData.put("device_id", deviceId);

			String idJson = jsonData.toString();
			// commit writes synchronously, so the next call finds the same id even if the process
			// stops soon after.
			sp.edit().putString(PREFS_DEVICE_ID, idJson).commit();
			
			return replaceSpecialStr(idJson);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getDeviceId", e);
			return null;
		}
	}
	
	private static String getChannel() {
		// The channel is the stored referrer after replaceSpecialStr; a null referrer stays null.
		String channel = JalrotraReferrerReceiver.getReferrer(_context);
		channel = replaceSpecialStr(channel);
		return channel;
	}
	
	private static String getModel() {
		// The model is normalized and then URL-encoded, for example "SM G950F" becomes "SM$G950F"
		// and then "SM%24G950F". Any encoding error returns the literal WRONG_MODEL.
		String model = Build.MODEL;
		try {
			model = replaceSpecialStr(model);
			String encodeModel = URLEncoder.encode(model, "UTF-8");
			return encodeModel;
		} catch (Exception e) {
			return "WRONG_MODEL";
		}
	}
	
	/**
	 * Builds the common fields game, deviceid, app_id and version_code. If a put throws, the
	 * object is returned with only the fields added before the failure.
	 */
	public static JSONObject getBaseObj() {
		JSONObject baseData = new JSONObject();

		try {
			
			baseData.put("game", getPackageName());
			baseData.put("deviceid", getDeviceId());
			baseData.put("app_id", appId);
			
			int versionCode = getVersionCode();
			baseData.put("version_code", versionCode);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "getBaseObj", e);
		}

		return baseData;
	}
	
	/*
	 * LOGIN
	 */
	private static final String IS_LOGIN = "is_login";
	private static final String IS_PAY = "is_pay";
	private static final String IS_FIRST = "is_first_";
	private static final String IS_FIRST_ITEM = "is_first_item_";
	/**
	 * The device id lives in its own SharedPreferences file opened directly. The other flags go
	 * through PreferencesHelper into PREFS_SAVE_FILE.
	 */
	private static final String PREFS_FILE = "uuid.xml";
	private static final String PREFS_SAVE_FILE = "JalrotraStats.xml";
	private static final String PREFS_DEVICE_ID = "did";
	private static final String HIGH_LEVEL = "high_level";
	/**
	 * Application context set by init; the package, version, permission, device id and level-file
	 * helpers all read it.
	 */
	private static Context _context;
	private static String signKey;
	private static String appId;
	
	private static boolean isInit = false;
	private static String sAdid;
	/**
	 * Last channel sent, in replaceSpecialStr form, so updateChannel can skip repeats.
	 */
	private static String currentChannel = "";
	private static boolean isLogin = false;
	private static boolean isLogining = false;
	
	/**
	 * Highest level reported so far; levelChange only moves it upward and persists it under
	 * HIGH_LEVEL.
	 */
	private static int currentLevel = 1;
	/**
	 * Sent as data_version in stage, pay, item, currency and event requests; it stays -1 until
	 * setDataVersion is called.
	 */
	private static int dataVersion = -1;
	
	/**
	 * Returns 1 the first time a key is seen and flips the stored flag, then 0 on every later
	 * call. For example, the first login sends is_first 1 and later logins send 0. The flag is set
	 * before any request goes out, so a failed send still uses up the first time.
	 */
	private static int getIsFirst(String saveTag) {
		int result = 0;
		boolean isFirst = PreferencesHelper.getBoolForKey(saveTag, false);
		if(!isFirst) {
			result = 1;
			PreferencesHelper.setBoolForKey(saveTag, true);
		}
		return result;
	}
	
	private static int getIsPay(String saveTag) {
		// -1 means the flag was never written, 0 means marked as not paying and 1 means paid.
		return PreferencesHelper.getIntForKey(saveTag, -1);
	}
	
	public static boolean hasPay() {
		// True only once the pay flag is 1; a player marked as not paying has not paid.
		return getIsPay(IS_PAY) == 1;
	}
	
	public static void setIsPay(boolean isFirstPay) {
		if(isFirstPay) {
			PreferencesHelper.setIntForKey(IS_PAY, 1);
		} else {
			PreferencesHelper.setIntForKey(IS_PAY, 0);
		}
	}
	
	public static boolean isLoginSucc() {
		return isLogin;
	}
	
	private static void checkLogin() {
		// Only starts a login when none has succeeded and none is in flight.
		if(!isLogin && !isLogining) {
			login();
			LogUtil.d(LOG_TAG, "checkLogin");
		}
	}
	
	/**
	 * Uses postRequest with an extra argument 1 rather than addRequest. isLogining is set after
	 * the request is handed off and is cleared in the callback whatever the outcome. A failed post
	 * leaves isLogin false, so the next event's checkLogin tries again.
	 */
	public static void login() {
		if(!isLogin && !isLogining) {
			try {
				JSONObject jsonData = new JSONObject();
				jsonData.put("method", "login_2");
				
				String channel = JalrotraStatsUtil.getChannel();
				// The channel is sent and recorded only when a referrer exists; recording it lets
				// a later updateChannel with the same value skip.
				if(channel != null) {
					jsonData.put("channel", channel);
					currentChannel = channel;
				}
				jsonData.put("level", currentLevel);
				jsonData.put("version_name", getVersionName());
				jsonData.put("model", JalrotraStatsUtil.getModel());
				jsonData.put("os_version", Build.VERSION.SDK_INT);
				int isFirst = getIsFirst(IS_LOGIN);
				jsonData.put("is_first", isFirst);
				
				int isPay = getIsPay(IS_PAY);
				// The pay field is left out while the flag was never written (-1).
				if(isPay >= 0) {
					jsonData.put("pay", isPay);
				}
				LogUtil.i(LOG_TAG, "try login");
				StatsRequestController.getInstance().postRequest(jsonData, new SimpleHttpObserver() {
					
					@Override
					public void onAsyncHttpComplete(boolean success, byte[] returnData) {
						isLogining = false;
						try {
							if (returnData != null) {
								String result = new String(returnData, "UTF-8");
								LogUtil.i(LOG_TAG, "login response: " + result);
								JSONObject getData = new JSONObject(result);
								// A reply without error_code reads as 0 and counts as success. A
								// body that is not JSON throws into the catch and leaves isLogin
								// false.
								int errorCode = getData.optInt("error_code");
								if(errorCode != LOGIN_ERROR) {
									//login success
									isLogin = true;
									// After a successful login the controller is told to clear its
									// wait queue.
									StatsRequestController.getInstance().clearWaitQueue();
								}
							} else {
								LogUtil.i(LOG_TAG, "login post fail");
							}
						} catch (Throwable e) {
							LogUtil.e(LOG_TAG, "login", e);
						}
					}
				}, 1);
				
				isLogining = true;
			} catch (JSONException e) {
				LogUtil.e(LOG_TAG, "login", e);
			}
		}
	}
	
	/*
	 * CHANNEL
	 */
	public static void updateChannel(String newChannel) {
		// The value is normalized first, so it compares in the same form that login and earlier
		// calls stored in currentChannel.
		newChannel = replaceSpecialStr(newChannel);
		if(TextUtils.equals(currentChannel, newChannel)) {
			return;
		}
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("method", "updateChannel_2");
			
			jsonData.put("channel", newChannel);
			jsonData.put("model", JalrotraStatsUtil.getModel());
			jsonData.put("os_version", Build.VERSION.SDK_INT);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "updateChannel response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "updateChannel post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "updateChannel", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
			
			// currentChannel is updated only after the request has been queued; a JSONException
			// skips this update, so the next call retries.
			currentChannel = newChannel; 
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "updateChannel", e);
		}
	}
	
	/*
	 * PAY
	 */
	public static void pay(int stageId, String orderId, String productId, int price) {
		// Sets the pay flag to 1 before sending, so the flag persists even if this request fails,
		// and later login and levelChange requests report pay 1.
		checkLogin();
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("method", "pay_2");
			
			orderId = replaceSpecialStr(orderId);
			productId = replaceSpecialStr(productId);
			jsonData.put("orderid", orderId);
			jsonData.put("product_id", productId);
			jsonData.put("time", System.currentTimeMillis());
			jsonData.put("stage_id", stageId);
			jsonData.put("channel", getChannel());	
			jsonData.put("price", price);
			jsonData.put("data_version", dataVersion);
			setIsPay(true);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "pay response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "pay post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "pay", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "pay", e);
		}
	}
	
	public static void pay(String orderId, String productId, int price) {
		// Uses the highest reported level as the stage id.
		pay(currentLevel, orderId, productId, price);
	}
	
	/*
	 * LEVEL
	 */
	public static void levelEnd(int level, boolean isHigh, boolean isSuccess, int usedTime, boolean isPerfect) {
		// The level file is loaded before its first-play and first-pass flags are read and saved
		// after the request is queued. A JSONException skips the save.
		checkLogin();
		try {
			JalrotraStatsLevelFile.loadData(_context);
			
			JSONObject jsonData = new JSONObject();
			jsonData.put("method", "stage_2");
			jsonData.put("stage_id", level);
			
			// Encodes the outcome: success and perfect gives 2, success gives 1, failure with
			// perfect set gives 3, and failure gives 0.
			int passed = 0;
			if(isSuccess) {
				passed = isPerfect ? 2 : 1;
			} else {
				passed = isPerfect ? 3 : 0;
			}
			jsonData.put("passed", passed);
			
			int isFirstTime = JalrotraStatsLevelFile.getIsFirstPlay(level, isHigh);
			int isFirstPass = 0;
			// getIsFirstPass is only consulted on success, so a failed attempt always reports
			// first_pass 0.
			if(isSuccess) {
				isFirstPass = JalrotraStatsLevelFile.getIsFirstPass(level, isHigh);
			}
			
			jsonData.put("first_play", isFirstTime);
			jsonData.put("first_pass", isFirstPass);
			jsonData.put("play_time", usedTime);
			jsonData.put("data_version", dataVersion);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "levelEnd response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "levelEnd post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "levelEnd", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
			JalrotraStatsLevelFile.saveData(_context);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "levelEnd", e);
		}
	}
	
	public static void levelChange(int level) {
		checkLogin();
		try {
			// Only forward moves are reported. With currentLevel 5, levelChange(3) sends nothing,
			// while levelChange(7) sends, saves 7 and updates currentLevel.
			if(level > currentLevel) {
				JSONObject jsonData = new JSONObject();
				jsonData.put("method", "level_change_2");
				
				jsonData.put("level", level);
				int isPay = getIsPay(IS_PAY);
				if(isPay >= 0) {
					jsonData.put("pay", isPay);
				}
				
				SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
					public void onAsyncHttpComplete(boolean success, byte[] returnData) {
						try {
							if (returnData != null) {
								String result = new String(returnData, "UTF-8");
								LogUtil.i(LOG_TAG, "levelChange response: " + result);
							} else {
								LogUtil.i(LOG_TAG, "levelChange post fail");
							}
						} catch (Throwable e) {
							LogUtil.e(LOG_TAG, "levelChange", e);
						}
					}
				};
				
				StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
				
				// Persisted so that init can restore the highest level on the next start.
				PreferencesHelper.setIntForKey(HIGH_LEVEL, level);
				currentLevel = level;
			}
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "levelChange", e);
		}
	}
	
	public static void setCurrentLevel(int level) {
		// Refuses to run once the level file has a normal max level above 0.
		JalrotraStatsLevelFile.loadData(_context);
		int normalMax = JalrotraStatsLevelFile.getNormalMaxLevel();
		if(normalMax > 0) {
			LogUtil.i(LOG_TAG, "setCurrentLevel can not set twice");
			return;
		}
		// The order is levelChange, then getIsFirstPass(i, true) for each lower level, then a
		// save. For level 4 this queries levels 1, 2 and 3.
		JalrotraStatsUtil.levelChange(level);
		for(int i = 1;i < level;i++) {
			JalrotraStatsLevelFile.getIsFirstPass(i, true);
		}
		JalrotraStatsLevelFile.saveData(_context);
	}
	
	public static void setDataVersion(int version) {
		dataVersion = version;
	}
	
	public static int getDataVersion() {
		return dataVersion;
	}
	
	/*
	 * ITEM
	 */
	public static void itemUse(int level, int itemId, int itemCount) {
		checkLogin();
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("method", "item_used_2");
			
			jsonData.put("stage_id", level);
			jsonData.put("data_version", dataVersion);
			jsonData.put("item_id", itemId);
			jsonData.put("count", itemCount);	
			
			// The first-use flag is kept per item, for example item 7 uses the key
			// is_first_item_use_7.
			int isFirst = getIsFirst(IS_FIRST_ITEM + "use_" + itemId);
			jsonData.put("is_first", isFirst);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "itemUsed response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "itemUsed post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "itemUsed", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "itemUsed", e);
		}
	}
	
	public static void itemGet(int level, int itemId, int itemCount, int viaId) {
		checkLogin();
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("method", "item_get_2");
			
			jsonData.put("stage_id", level);
			jsonData.put("data_version", dataVersion);
			jsonData.put("item_id", itemId);	
			jsonData.put("count", itemCount);	
			jsonData.put("via", viaId);
			// The first-get flag is kept per item, separate from the use flag, for example
			// is_first_item_get_7.
			int isFirst = getIsFirst(IS_FIRST_ITEM + "get_" + itemId);
			jsonData.put("is_first", isFirst);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "itemGet response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "itemGet post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "itemGet", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "itemGet", e);
		}
	}
	
	/*
	 * Currency
	 */
	public static void currencyChange(int level, int currencyType, int changeValue, int associateId) {
		checkLogin();
		try {
			JSONObject jsonData = new JSONObject();
			String tag = "get_";
			// Positive values are gains; zero and negatives are reported as use with the sign
			// dropped. For example, -30 for type 2 sends count 30 and checks the key
			// is_first_use_2. Integer.MIN_VALUE stays negative after negation.
			if(changeValue > 0) {
				jsonData.put("method", "resource_get_2");
				tag = "get_";
			} else {
				jsonData.put("method", "resource_used_2");
				tag = "use_";
				changeValue = -changeValue;
			}
			
			jsonData.put("stage_id", level);
			jsonData.put("data_version", dataVersion);
			jsonData.put("resource_id", currencyType);
			jsonData.put("count", changeValue);	
			jsonData.put("via", associateId);
			int isFirst =getIsFirst(IS_FIRST + tag + currencyType);
			jsonData.put("is_first", isFirst);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "currencyChange response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "currencyChange post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "currencyChange", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "currencyChange", e);
		}
	}
	
	/*
	 * event
	 */
	public static void customEvent(int level, int category, int type) {
		checkLogin();
		try {
			JSONObject jsonData = new JSONObject();
			// A level above 0 makes this a stage event carrying stage_id; 0 or less makes it a
			// common event without a stage.
			if(level > 0) {
				jsonData.put("method", "stage_event_count_2");
				jsonData.put("stage_id", level);
			} else {
				jsonData.put("method", "common_event_count_2");
			}
			
			jsonData.put("category", category);
			jsonData.put("event_value", type);
			jsonData.put("data_version", dataVersion);
			// Captured as a final local so the observer can name the method in its log lines.
			final String methodStr = jsonData.getString("method");
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, methodStr + " response: " + result);
						} else {
							LogUtil.i(LOG_TAG, methodStr + " post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, methodStr, e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "event_count_2", e);
		}
	}
	
	/**
	 * Same split as the three-argument form, but sends the number methods and adds an action
	 * field.
	 */
	public static void customEvent(int level, int category, int action, int type) {
		checkLogin();
		
		try {
			JSONObject jsonData = new JSONObject();
			if(level > 0) {
				jsonData.put("method", "stage_event_number_2");
				jsonData.put("stage_id", level);
			} else {
				jsonData.put("method", "common_event_number_2");
			}
			
			jsonData.put("category", category);
			jsonData.put("action", action);
			jsonData.put("event_value", type);
			jsonData.put("data_version", dataVersion);
			final String methodStr = jsonData.getString("method");
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, methodStr + " response: " + result);
						} else {
							LogUtil.i(LOG_TAG, methodStr + " post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, methodStr, e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "numberEvent", e);
		}
	}
	
	/**
	 * Sends one customEvent request per entry, using the key as category and the value as
	 * event_value. Null keys or values fail when unboxed to int.
	 */
	public static void customEventArray(int level, List<Map.Entry<Integer, Integer>>category2value) {
		int size = category2value.size();

		for(int i = 0;i < size;i++) {
			Map.Entry<Integer, Integer> entry = category2value.get(i);
			int category = entry.getKey();
			int count = entry.getValue();
			customEvent(level, category, count);
		}
	}
	
	public static void reachLevelTotalTime(int level, int totalTime) {
		// Reports the cumulative play time for a stage, with the current data version.
		checkLogin();
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("method", "stage_total_time_2");
			
			jsonData.put("stage_id", level);
			jsonData.put("total_time", totalTime);
			jsonData.put("data_version", dataVersion);
			
			SimpleHttpObserver httpObserver = new SimpleHttpObserver() {
				public void onAsyncHttpComplete(boolean success, byte[] returnData) {
					try {
						if (returnData != null) {
							String result = new String(returnData, "UTF-8");
							LogUtil.i(LOG_TAG, "totalTime response: " + result);
						} else {
							LogUtil.i(LOG_TAG, "totalTime post fail");
						}
					} catch (Throwable e) {
						LogUtil.e(LOG_TAG, "totalTime", e);
					}
				}
			};
			
			StatsRequestController.getInstance().addRequest(jsonData, httpObserver);
		} catch (JSONException e) {
			LogUtil.e(LOG_TAG, "totalTime", e);
		}
	}
}
