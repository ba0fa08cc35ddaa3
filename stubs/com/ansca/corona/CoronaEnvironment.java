// Stand-in for the Corona engine's CoronaEnvironment, not served.
package com.ansca.corona;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CoronaEnvironment {
	static Activity activity;
	static final List<CoronaRuntimeListener> listeners = new ArrayList<CoronaRuntimeListener>();

	/**
	 * Listeners added here only hear suspend, resume and exit; this stub never calls onLoaded or
	 * onStarted, which Corona does call.
	 */
	public static void addRuntimeListener(CoronaRuntimeListener listener) {
		listeners.add(listener);
	}

	public static Activity getCoronaActivity() {
		return activity;
	}

	public static Context getApplicationContext() {
		return activity.getApplicationContext();
	}
}
