// Replaces the AppMetrica SDK, not served: reports can't reach its server, so each call is logged as "AppMetrica".
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public class YandexMetrica {
	private static void log(String call, Object value) {
		Log.i("AppMetrica", call + " " + value);
	}

	public static void activate(Context context, YandexMetricaConfig config) {
		log("activate", config);
	}

	public static void enableActivityAutoTracking(Application application) {
		log("enableActivityAutoTracking", application);
	}

	public static void pauseSession(Activity activity) {
		log("pauseSession", activity);
	}

	public static void resumeSession(Activity activity) {
		log("resumeSession", activity);
	}

	public static void setUserProfileID(String userProfileID) {
		log("setUserProfileID", userProfileID);
	}

	public static void setLocationTracking(boolean enabled) {
		log("setLocationTracking", enabled);
	}

	public static void reportEvent(String eventName, Map<String, Object> attributes) {
		log("reportEvent", eventName + " " + attributes);
	}

	public static void reportError(String message, Throwable error) {
		log("reportError", message + ": " + error.getMessage());
	}

	public static void reportRevenue(Revenue revenue) {
		log("reportRevenue", revenue);
	}

	public static void reportECommerce(ECommerceEvent event) {
		log("reportECommerce", event);
	}

	public static void reportUserProfile(UserProfile profile) {
		log("reportUserProfile", profile);
	}
}
