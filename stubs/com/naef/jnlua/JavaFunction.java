// Replaces JNLua's JavaFunction, not served.
package com.naef.jnlua;

public interface JavaFunction {
	int invoke(LuaState L);
}
