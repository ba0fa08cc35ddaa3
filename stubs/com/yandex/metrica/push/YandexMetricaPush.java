// Replaces the AppMetrica push SDK, not served: it logs its set-up as "AppMetrica".
package com.yandex.metrica.push;

import android.content.Context;
import android.util.Log;

public class YandexMetricaPush {
	public static void init(Context context) {
		Log.i("AppMetrica", "push init " + context.getPackageName());
	}
}
