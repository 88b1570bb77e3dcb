package cn.pelnorex.game.game;

import cn.pelnorex.game.main.GameMainLogic;
import cn.touchmagic.lua.LuaClosure;

/**
 * The scene the game is in; its script function takes the scene's events (Constant.EVT_*).
 */
public class Scene {
	private LuaClosure eventFunction;

	public Scene(LuaClosure eventFunction) {
		this.eventFunction = eventFunction;
	}

	public void luaEvent(int event, Object source, Object arg) {
		// With no sceneEvent function every event is dropped; the event reaches Lua as a Long.
		if (eventFunction != null)
			GameMainLogic.getInstance().getLuaState().call(eventFunction, new Long(event), source, arg);
	}
}
