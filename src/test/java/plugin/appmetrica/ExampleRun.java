/*
 * Runs a Lua script on the stub Corona runtime under Robolectric and returns the lines the
 * AppMetrica stubs logged, which LuaLoaderTest matches against and run() prints.
 */
package plugin.appmetrica;

import android.app.Activity;
import android.os.Looper;

import com.ansca.corona.CoronaRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

// Plays Corona's part for example/main.lua, or the Lua file named with -Dmain=FILE, and prints the AppMetrica log.
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	static String play(String script) {
		// The log is static across runs, so it is cleared first; otherwise one test's lines could
		// satisfy another test's checks.
		ShadowLog.clear();
		CoronaRuntime runtime = new CoronaRuntime(Robolectric.setupActivity(Activity.class));
		runtime.run(script);
		// Work the script posted to the main looper runs here, after the script itself, so its log
		// lines follow the script's direct calls and come before the session lines.
		shadowOf(Looper.getMainLooper()).idle();
		runtime.suspend();
		runtime.resume();
		runtime.exit();
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppMetrica")) {
			log += item.msg + "\n";
		}
		return log;
	}

	@Test
	public void run() throws Exception {
		// The bytes are decoded with the platform's default charset, and the path is relative to
		// the working directory.
		System.out.print(play(new String(Files.readAllBytes(Paths.get(System.getProperty("main", "example/main.lua"))))));
	}
}
