// Stand-in for the Corona engine's CoronaLua, not served.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

import java.util.HashMap;
import java.util.Map;

public class CoronaLua {
	// Nothing here makes a ref, so there is none to free; a negative ref does nothing, as luaL_unref.
	public static void deleteRef(LuaState L, int ref) {}

	public static Object toValue(LuaState L, int index) {
		return toValue(L.value(index));
	}

	private static Object toValue(LuaValue value) {
		if (value.istable()) {
			Map<Object, Object> map = new HashMap<Object, Object>();
			for (Varargs entry = value.next(LuaValue.NIL); !entry.arg1().isnil(); entry = value.next(entry.arg1())) {
				map.put(toValue(entry.arg1()), toValue(entry.arg(2)));
			}
			return map;
		}
		if (value.type() == LuaValue.TNUMBER) {
			return value.todouble();
		}
		if (value.isboolean()) {
			return value.toboolean();
		}
		return value.isstring() ? value.tojstring() : null;
	}
}
