// Replaces JNLua's NamedJavaFunction, not served.
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
	String getName();
}
