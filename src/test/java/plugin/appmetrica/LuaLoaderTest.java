/*
 * Each test runs a Lua snippet after require 'plugin.appmetrica' through ExampleRun.play and
 * checks that the AppMetrica log contains the given fragments, so behaviour is judged only by what
 * the stubs log. Expected strings follow the stubs' toString formats, and a fragment ending in
 * "\np" needs the next log line to start with p, as the pauseSession line from play's shutdown
 * does.
 */
package plugin.appmetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
	/**
	 * A Lua error or failed assert in the snippet comes out of play as an exception and fails the
	 * test, so a call with no expected lines checks only that the script runs.
	 */
	private static void check(String calls, String... lines) {
		String log = ExampleRun.play("local m = require 'plugin.appmetrica' " + calls);
		for (String line : lines) {
			assertThat(log, containsString(line));
		}
	}

	@Test
	public void loadGivesAllFunctions() {
		// The module table must hold exactly 14 keys, so adding or removing a plugin function
		// means changing this count.
		check("local n = 0 for k in pairs(m) do n = n + 1 end assert(n == 14)");
	}

	@Test
	public void initAppliesOptions() {
		// The expected line traces the options: debug = true gives logs=true, crashReporting =
		// false passes through, and the non-numeric sessionTimeout leaves no sessionTimeout
		// setting at all.
		check("m.init('k', true, {crashReporting = false, sessionTimeout = 'x', debug = true})",
			"activate {apiKey=k, crashReporting=false, logs=true, appOpenTracking=true}", "enableActivityAutoTracking");
		// The second activate must show appOpenTracking=true again, so options from one init are
		// not carried into the next.
		check("m.init('k', {appOpenTrackingEnabled = false}) m.init('k', {})",
			"activate {apiKey=k, appOpenTracking=false}", "activate {apiKey=k, appOpenTracking=true}\np");
	}

	@Test
	public void versionCountsBeforeInitOnly() {
		// The first init, before any setVersion, has no appVersion; setVersion(2) is expected as
		// 2.0, the option key verisonNumber gives 3, and '1.10' keeps its string form.
		check("m.init('k') m.setVersion(2) m.init('k') m.init('k', {verisonNumber = '3'}) m.setVersion('1.10') m.init('k')",
			"activate {apiKey=k}\nactivate {apiKey=k, appVersion=2.0}\nactivate {apiKey=k, appVersion=3, appOpenTracking=true}\nactivate {apiKey=k, appVersion=1.10}");
	}

	@Test
	public void userProfileID() {
		check("m.setUserProfileID('u1')", "setUserProfileID u1");
	}

	@Test
	public void locationTracking() {
		check("m.setLocationTracking(true)", "setLocationTracking true");
	}

	@Test
	public void eventHandsOnTable() {
		// Table values go through CoronaLua.toValue, which turns every Lua number into a double,
		// hence level=3.0.
		check("m.reportEvent('won', {level = 3})", "reportEvent won {level=3.0}");
	}

	@Test
	public void error() {
		check("m.reportError('boom', 'disk full')", "reportError boom: disk full");
	}

	@Test
	public void revenueAndBadCurrency() {
		// 'XX' is no currency code, and that call must raise a Lua error for pcall to catch.
		check("m.reportRevenue('gem', 1.5, 'USD') assert(not pcall(m.reportRevenue, 'gem', 1, 'XX'))", "reportRevenue 1 x gem at 1.5 USD");
	}

	@Test
	public void purchase() {
		check("m.reportECommerce('o1', 9.99, 'EUR', 'sku', 'Sword')",
			"reportECommerce purchase order o1 [1.0 x sku 'Sword' at 9.99 EUR, revenue 9.99 EUR]");
	}

	@Test
	public void profileAttributes() {
		// 'male' maps to MALE, while 'Female' and the empty string are both expected as OTHER.
		check("m.setCustomUserInfo('clan', 'owls') m.setDidUserEnableNotifcation(false) m.setName('Ann') m.setAge(30)"
				+ " m.setGender('male') m.setGender('Female') m.setGender('')",
			"{clan=owls}", "{notificationsEnabled=false}", "{name=Ann}",
			"{birthDate=age 30}",
			"{gender=MALE}\nreportUserProfile {gender=OTHER}\nreportUserProfile {gender=OTHER}\np");
	}

	@Test
	public void pushRunsOnMainLooper() {
		// push init is expected after {name=a} although setupPush ran first, because that set-up
		// only runs when play idles the main looper.
		check("m.setupPush() m.setName('a')", "{name=a}\npush init");
	}

	@Test
	public void sessionFollowsApp() {
		// Only the require runs here, yet the suspend and resume that play sends must reach a
		// listener the plugin registered on load.
		check("", "pauseSession", "resumeSession");
	}
}
