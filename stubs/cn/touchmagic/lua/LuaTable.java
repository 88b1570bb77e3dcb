/*
 * Stand-in for the maker's engine (cn.touchmagic.lua), which can't be had: a script's table,
 * read as Java values (see LuaState).
 */
package cn.touchmagic.lua;

import org.luaj.vm2.LuaValue;

public class LuaTable {
	final LuaValue table;

	LuaTable(LuaValue table) {
		this.table = table;
	}

	public Object rawget(Object key) {
		return LuaState.toJava(table.rawget(LuaState.toLua(key)));
	}

	public Object rawget(int index) {
		return LuaState.toJava(table.rawget(index));
	}

	public int len() {
		return table.rawlen();
	}
}
