/*
 * Stand-in for the maker's engine (cn.touchmagic.lua), which can't be had: reading a script's
 * value as a string or a number, null where it is neither.
 */
package cn.touchmagic.lua;

public class BaseLib {
	public static String rawTostring(Object o) {
		return (o instanceof String || o instanceof Double) ? LuaState.toLua(o).tojstring() : null;
	}

	public static Double rawTonumber(Object o) {
		if (o instanceof Double)
			return (Double) o;
		return (o instanceof String) ? (Double) LuaState.toJava(LuaState.toLua(o).tonumber()) : null;
	}
}
