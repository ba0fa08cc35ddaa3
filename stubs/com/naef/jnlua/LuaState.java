// Replaces JNLua's LuaState, not served: it hands Lua on to LuaJ.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

public class LuaState {
	public final Globals globals = JsePlatform.standardGlobals();
	// The stack of the Java function being called: its arguments, then what it pushes.
	private List<LuaValue> stack = new ArrayList<LuaValue>();

	// Indexes are as in the Lua C API: 1 is the first argument, -1 the top.
	public LuaValue value(int index) {
		int i = index < 0 ? stack.size() + index : index - 1;
		return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
	}

	/**
	 * JNLua has no such method; it pushes Java functions onto its native stack with
	 * pushJavaFunction, while here each call gets a fresh Java list that is swapped back
	 * afterwards.
	 */
	public LuaValue function(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				List<LuaValue> caller = stack;
				stack = new ArrayList<LuaValue>();
				for (int i = 1; i <= args.narg(); i++) {
					stack.add(args.arg(i));
				}
				try {
					int results = function.invoke(LuaState.this);
					return LuaValue.varargsOf(stack.subList(stack.size() - results, stack.size()).toArray(new LuaValue[results]));
				} finally {
					stack = caller;
				}
			}
		};
	}

	public String toString(int index) {
		return value(index).isstring() ? value(index).tojstring() : null;
	}

	public int toInteger(int index) {
		return value(index).toint();
	}

	public double toNumber(int index) {
		return value(index).todouble();
	}

	public boolean toBoolean(int index) {
		return value(index).toboolean();
	}

	public boolean isTable(int index) {
		return value(index).istable();
	}

	public boolean isBoolean(int index) {
		return value(index).isboolean();
	}

	public boolean isNumber(int index) {
		return value(index).isnumber();
	}

	public boolean isString(int index) {
		return value(index).isstring();
	}

	public String typeName(int index) {
		return value(index).typename();
	}

	public void getField(int index, String key) {
		stack.add(value(index).get(key));
	}

	public void pop(int count) {
		stack.subList(stack.size() - count, stack.size()).clear();
	}

	public void register(String name, NamedJavaFunction[] functions) {
		LuaTable module = new LuaTable();
		for (NamedJavaFunction function : functions) {
			module.set(function.getName(), function(function));
		}
		globals.get("package").get("loaded").set(name, module);
		stack.add(module);
	}
}
