/*
 * Stand-in for the maker's engine (cn.touchmagic.lua), which can't be had: the script engine,
 * handed on to LuaJ. Values cross over as nil/null, numbers as Double, strings, booleans as
 * Boolean, tables as LuaTable, functions as LuaClosure; any other Java object goes in as an
 * object whose public methods the script calls (win:addComponent(t)).
 */
package cn.touchmagic.lua;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.luaj.vm2.lib.jse.LuajavaLib;

public class LuaState {
	private final Globals globals = JsePlatform.standardGlobals();

	/** luajava.newInstance finds the game's classes where this engine stands. */
	public static class Luajava extends LuajavaLib {
		protected Class classForName(String name) throws ClassNotFoundException {
			return Class.forName(name, true, LuaState.class.getClassLoader());
		}
	}

	public LuaState() {
		globals.load(new Luajava());
	}

	/** Runs a script, whose globals then stand in the environment. */
	public void load(InputStream script, String name) {
		globals.load(new InputStreamReader(script, java.nio.charset.Charset.forName("UTF-8")), name).call();
	}

	public LuaTable getEnvironment() {
		return new LuaTable(globals);
	}

	/** Calls a script function and gives back its first result. */
	public Object call(LuaClosure function, Object a1, Object a2, Object a3) {
		return toJava(function.function.call(toLua(a1), toLua(a2), toLua(a3)));
	}

	static LuaValue toLua(Object o) {
		if (o == null)
			return LuaValue.NIL;
		if (o instanceof Double)
			return LuaValue.valueOf((Double) o);
		if (o instanceof Long || o instanceof Integer)
			return LuaValue.valueOf(((Number) o).longValue());
		if (o instanceof LuaTable)
			return ((LuaTable) o).table;
		if (o instanceof LuaClosure)
			return ((LuaClosure) o).function;
		return CoerceJavaToLua.coerce(o);
	}

	static Object toJava(LuaValue v) {
		switch (v.type()) {
		case LuaValue.TNUMBER:
			return Double.valueOf(v.todouble());
		case LuaValue.TSTRING:
			return v.tojstring();
		case LuaValue.TBOOLEAN:
			return Boolean.valueOf(v.toboolean());
		case LuaValue.TTABLE:
			return new LuaTable(v);
		case LuaValue.TFUNCTION:
			return new LuaClosure(v);
		case LuaValue.TUSERDATA:
			return v.touserdata();
		default:
			return null;
		}
	}
}
