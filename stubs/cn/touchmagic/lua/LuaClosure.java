/*
 * Stand-in for the maker's engine (cn.touchmagic.lua), which can't be had: a script function,
 * called through LuaState.call.
 */
package cn.touchmagic.lua;

import org.luaj.vm2.LuaValue;

public class LuaClosure {
	final LuaValue function;

	LuaClosure(LuaValue function) {
		this.function = function;
	}
}
