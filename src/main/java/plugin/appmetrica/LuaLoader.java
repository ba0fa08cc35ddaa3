/*
 * Exposes the AppMetrica analytics SDK to Corona Lua code as a library of functions, with one
 * nested NamedJavaFunction class per Lua function. Lua calls init first; it builds the SDK config,
 * picking up a version that setVersion stored earlier in a shared field, and then activates the
 * SDK. The other functions forward Lua arguments to single SDK calls, mostly one-attribute user
 * profile reports. Runtime listener callbacks pause and resume the SDK session as the Corona app
 * goes to the background and comes back.
 */
package plugin.appmetrica;

import android.os.Handler;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.ecommerce.ECommerceAmount;
import com.yandex.metrica.ecommerce.ECommerceCartItem;
import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.ecommerce.ECommerceOrder;
import com.yandex.metrica.ecommerce.ECommercePrice;
import com.yandex.metrica.ecommerce.ECommerceProduct;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.GenderAttribute;
import com.yandex.metrica.profile.UserProfile;
import com.yandex.metrica.push.YandexMetricaPush;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
	private String verisonNumber = "";

	/**
	 * Registering as a runtime listener is what lets onSuspended and onResumed drive the SDK
	 * session.
	 */
	public LuaLoader() {
		CoronaEnvironment.addRuntimeListener(this);
	}

	@Override
	public int invoke(LuaState L) {
		// Lua passes the library name as the first argument when requiring the plugin, and the
		// functions are registered under that name.
		String libName = L.toString( 1 );
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
			new init(),
			new setUserProfileID(),
			new setLocationTracking(),
			new setVersion(),
			new reportEvent(),
			new setupPush(),
			new setGender(),
			new reportError(),
			new setCustomUserInfo(),
			new setDidUserEnableNotifcation(),
			new setName(),
			new setAge(),
			new reportECommerce(),
			new reportRevenue()
		};
		L.register(libName, luaFunctions);

		// Returns one value to Lua, left on the stack by register.
		return 1;
	}

	@Override
	public void onSuspended(CoronaRuntime runtime) {
		YandexMetrica.pauseSession(CoronaEnvironment.getCoronaActivity());
	}

	@Override
	public void onResumed(CoronaRuntime runtime) {
		YandexMetrica.resumeSession(CoronaEnvironment.getCoronaActivity());
	}

	@Override
	public void onExiting(final CoronaRuntime runtime) {
		// Releases the registry reference held in fListener and sets it back to -1, the value it
		// starts with.
		CoronaLua.deleteRef( runtime.getLuaState(), fListener );
		fListener = -1;
	}

	@Override
	public void onLoaded(CoronaRuntime runtime) {}

	@Override
	public void onStarted(CoronaRuntime runtime) {}

	private class reportECommerce implements NamedJavaFunction {
		@Override
		public String getName() {
			return "reportECommerce";
		}

		/**
		 * Lua arguments are order ID, unit price, currency code, product SKU and product name. For
		 * example, ("o1", 9.99, "USD", "sku1", "Hat") reports a purchase of one cart item at 9.99
		 * USD, quantity 1.
		 */
		@Override
		public int invoke(LuaState L) {
			List<ECommerceCartItem> items = new ArrayList<ECommerceCartItem>();

			final ECommercePrice unitPrice = new ECommercePrice(
				new ECommerceAmount(L.toNumber(2), L.toString(3))
			);

			final ECommerceProduct product = new ECommerceProduct(L.toString(4))
				.setName(L.toString(5))
				.setActualPrice(unitPrice);

			// The order always holds exactly one item, and the same price object serves as both
			// the product's actual price and the per-unit cart price.
			items.add(
				new ECommerceCartItem(
					product,
					unitPrice,   // per quantity
					1.0          // quantity
				)
			);

			YandexMetrica.reportECommerce(
				ECommerceEvent.purchaseEvent(
					new ECommerceOrder(L.toString(1), items)
				)
			);

			return 0;
		}
	}

	private class reportRevenue implements NamedJavaFunction {
		@Override
		public String getName() {
			return "reportRevenue";
		}

		@Override
		public int invoke(LuaState L) {
			// First parameter is the product ID, second the price, third the currency code
			YandexMetrica.reportRevenue(
				Revenue.newBuilder(L.toNumber(2), Currency.getInstance(L.toString(3)))
					.withProductID(L.toString(1))
					.withQuantity(1)
					.build()
			);
			return 0;
		}
	}

	private class reportError implements NamedJavaFunction {
		@Override
		public String getName() {
			return "reportError";
		}

		@Override
		public int invoke(LuaState L) {
			// The first argument is the error message sent to the SDK, and the second becomes the
			// message of a freshly created Exception.
			YandexMetrica.reportError(L.toString(1), new Exception(L.toString(2)));
			return 0;
		}
	}

	private class setCustomUserInfo implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setCustomUserInfo";
		}

		@Override
		public int invoke(LuaState L) {
			UserProfile.Builder profileBuilder = UserProfile.newBuilder();
			// The first argument is the custom attribute key and the second its string value. Each
			// call sends a profile holding only this one attribute.
			profileBuilder.apply(Attribute.customString(L.toString(1)).withValue(L.toString(2)));
			YandexMetrica.reportUserProfile(profileBuilder.build());

			return 0;
		}
	}

	private class setDidUserEnableNotifcation implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setDidUserEnableNotifcation";
		}

		@Override
		public int invoke(LuaState L) {
			UserProfile.Builder profileBuilder = UserProfile.newBuilder();
			profileBuilder.apply(Attribute.notificationsEnabled().withValue(L.toBoolean(1)));
			YandexMetrica.reportUserProfile(profileBuilder.build());

			return 0;
		}
	}

	private class setName implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setName";
		}

		@Override
		public int invoke(LuaState L) {
			UserProfile.Builder profileBuilder = UserProfile.newBuilder();
			profileBuilder.apply(Attribute.name().withValue(L.toString(1)));
			YandexMetrica.reportUserProfile(profileBuilder.build());

			return 0;
		}
	}

	private class setGender implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setGender";
		}

		@Override
		public int invoke(LuaState L) {
			UserProfile.Builder profileBuilder = UserProfile.newBuilder();
			// The match is case-sensitive, so "Male" or any other string is reported as OTHER.
			if (L.toString(1).equals("male")) {
				profileBuilder.apply(Attribute.gender().withValue(GenderAttribute.Gender.MALE));
			} else if (L.toString(1).equals("female")) {
				profileBuilder.apply(Attribute.gender().withValue(GenderAttribute.Gender.FEMALE));
			} else {
				profileBuilder.apply(Attribute.gender().withValue(GenderAttribute.Gender.OTHER));
			}

			YandexMetrica.reportUserProfile(profileBuilder.build());
			return 0;
		}
	}

	private class setAge implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setAge";
		}

		@Override
		public int invoke(LuaState L) {
			UserProfile.Builder profileBuilder = UserProfile.newBuilder();
			// Sends an age, not a date; the SDK attribute derives the birth date from it.
			profileBuilder.apply(Attribute.birthDate().withAge(L.toInteger(1)));
			YandexMetrica.reportUserProfile(profileBuilder.build());

			return 0;
		}
	}

	private class setupPush implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setupPush";
		}

		@Override
		public int invoke(LuaState L) {
			// SDK push initialization is posted to the main thread's looper, so this function
			// returns to Lua before the init has run.
			new Handler(
				CoronaEnvironment.getApplicationContext().getMainLooper()
			).post(new Runnable() {@Override public void run() {
				YandexMetricaPush.init(CoronaEnvironment.getApplicationContext());
				}});
			return 0;
		}
	}

	private class reportEvent implements NamedJavaFunction {
		@Override
		public String getName() {
			return "reportEvent";
		}

		@Override
		@SuppressWarnings("unchecked")
		public int invoke(LuaState L) {
			// The second argument must be a Lua table that CoronaLua.toValue turns into a Map;
			// anything else fails the unchecked cast.
			YandexMetrica.reportEvent(L.toString(1), (Map<String, Object>) CoronaLua.toValue(L, 2));
			return 0;
		}
	}

	private class setVersion implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setVersion";
		}

		public int invoke(LuaState L) {
			// A Lua string is stored as is, while a number goes through a double, so setVersion(2)
			// stores "2.0" and setVersion("2") stores "2". The value only takes effect if
			// setVersion runs before init.
			verisonNumber = "string".equals(L.typeName(1)) ? L.toString(1) : String.valueOf(L.toNumber(1));
			return 0;
		}
	}

	private class setLocationTracking implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setLocationTracking";
		}

		@Override
		public int invoke(LuaState L) {
			YandexMetrica.setLocationTracking(L.toBoolean(1));
			return 0;
		}
	}

	private class setUserProfileID implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setUserProfileID";
		}

		@Override
		public int invoke(LuaState L) {
			YandexMetrica.setUserProfileID(L.toString(1));
			return 0;
		}
	}

	/**
	 * Lua registry reference freed when the runtime exits; -1 means no reference is held.
	 */
	private int fListener = -1;

	private class init implements NamedJavaFunction {
		@Override
		public String getName() {
			return "init";
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		public int invoke(LuaState L) {
			// The first argument is the API key the SDK config is built from.
			YandexMetricaConfig.Builder config = YandexMetricaConfig.newConfigBuilder(L.toString(1));

			// The field still holds its initial "" until setVersion assigns it, so only a version
			// set earlier is applied here.
			if (verisonNumber != "") {
				config.withAppVersion(verisonNumber);
			}

			// Options table is the second argument, or the third when the second is not a table
			int nextPosition = 3;
			// The options table may come second, as init(key, {...}), or third, as init(key, true,
			// {...}), where a boolean second argument controls activity tracking.
			if (L.isTable(2)) {
				nextPosition = 2;
			}

			if (L.isTable(nextPosition)) {
				// Each getField pushes one value, and the pop after it keeps the stack balanced;
				// only values of the expected Lua type are applied.
				L.getField(nextPosition, "crashReporting");
				if (L.isBoolean(-1)) {
					config.withCrashReporting(L.toBoolean(-1));
				}
				L.pop(1);

				L.getField(nextPosition, "sessionTimeout");
				if (L.isNumber(-1)) {
					config.withSessionTimeout(L.toInteger(-1));
				}
				L.pop(1);

				L.getField(nextPosition, "revenueAutoTracking");
				if (L.isBoolean(-1)) {
					config.withRevenueAutoTrackingEnabled(L.toBoolean(-1));
				}
				L.pop(1);

				L.getField(nextPosition, "sessionsAutoTracking");
				if (L.isBoolean(-1)) {
					config.withSessionsAutoTrackingEnabled(L.toBoolean(-1));
				}
				L.pop(1);

				L.getField(nextPosition, "statisticsSending");
				if (L.isBoolean(-1)) {
					config.withStatisticsSending(L.toBoolean(-1));
				}
				L.pop(1);

				// Applied after the setVersion value, so an options-table version overrides it.
				L.getField(nextPosition, "verisonNumber");
				if (L.isString(-1)) {
					config.withAppVersion(L.toString(-1));
				}
				L.pop(1);

				L.getField(nextPosition, "userProfileID");
				if (L.isString(-1)) {
					config.withUserProfileID(L.toString(-1));
				}
				L.pop(1);

				L.getField(nextPosition, "debug");
				// Logging is enabled only by debug = true; false or a missing key leaves the SDK
				// default.
				if (L.isBoolean(-1) && L.toBoolean(-1)) {
					config.withLogs();
				}
				L.pop(1);
				L.getField(nextPosition, "firstActivationAsUpdate");
				if (L.isBoolean(-1)) {
					config.handleFirstActivationAsUpdate(L.toBoolean(-1));
				}
				L.pop(1);
				L.getField(nextPosition, "appOpenTrackingEnabled");
				if (L.isBoolean(-1)) {
					config.withAppOpenTrackingEnabled(L.toBoolean(-1));
				} else {
					// Tracking of app opens defaults to on when the key is missing, but only when
					// an options table was passed.
					config.withAppOpenTrackingEnabled(true);
				}
				L.pop(1);
			}

			YandexMetrica.activate(CoronaEnvironment.getApplicationContext(), config.build());

			// Checked after activation; only a literal true as the second argument enables
			// activity auto-tracking.
			if (L.isBoolean(2) && L.toBoolean(2)) {
				YandexMetrica.enableActivityAutoTracking(CoronaEnvironment.getCoronaActivity().getApplication());
			}
			return 0;
		}
	}
}
