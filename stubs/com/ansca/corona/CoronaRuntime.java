// Stand-in for the Corona engine's runtime, not served. As the host, it runs Lua, loads plugin.X.LuaLoader on
// require "plugin.X", and tells the listeners that the app was suspended, resumed or is exiting.
package com.ansca.corona;

import android.app.Activity;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class CoronaRuntime {
	private final LuaState L = new LuaState();

	public CoronaRuntime(Activity activity) {
		// One runtime at a time: the listeners of an earlier one are dropped.
		CoronaEnvironment.activity = activity;
		CoronaEnvironment.listeners.clear();
		LuaValue searchers = L.globals.get("package").get("searchers");
		searchers.set(searchers.length() + 1, new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue name) {
				try {
					return L.function((JavaFunction) Class.forName(name + ".LuaLoader").newInstance());
				} catch (Exception e) {
					return valueOf("\n\tno plugin: " + e);
				}
			}
		});
	}

	public LuaState getLuaState() {
		return L;
	}

	public void run(String script) {
		L.globals.load(script, "main").call();
	}

	public void suspend() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onSuspended(this);
		}
	}

	public void resume() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onResumed(this);
		}
	}

	public void exit() {
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onExiting(this);
		}
	}
}
