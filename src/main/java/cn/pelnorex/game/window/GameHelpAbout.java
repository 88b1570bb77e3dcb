/*
 * Full-screen help page (type 0) or about page (any other type) whose text box is configured by
 * Lua. init() calls gameHelp or gameAbout with the window and a new GameText, then reads content,
 * position, size, alignment and an optional scroll_bar table from the returned config. Keys reach
 * the text box after the back check, and draw() adds a back label at the lower right.
 */
package cn.pelnorex.game.window;

import cn.pelnorex.game.main.GameMainLogic;
import cn.pelnorex.game.main.MainActivity;
import cn.touchmagic.engine.ICanvas;
import cn.touchmagic.lua.BaseLib;
import cn.touchmagic.lua.LuaClosure;
import cn.touchmagic.lua.LuaTable;
import cn.touchmagic.window.AbstractWindow;
import cn.touchmagic.window.IWindow;

public class GameHelpAbout extends AbstractWindow implements IWindow
{
	private GameText ts;
	private int type;

	public GameHelpAbout(int type) {
		this.type = type;
		this.setFullScreen(true);
	}

	public void init() {
		GameMainLogic gl = GameMainLogic.getInstance();

		String func;
		if (this.type == 0)
			func = "gameHelp";
		else
			func = "gameAbout";
		
		LuaClosure luaExecutor = (LuaClosure)gl.getLuaState().getEnvironment().rawget(func);
		
		ts = new GameText();
		LuaTable config = (LuaTable)gl.getLuaState().call(luaExecutor, this, ts, null);
		
		String content = BaseLib.rawTostring(config.rawget("content"));
		
		int x = (int)BaseLib.rawTonumber(config.rawget("x")).longValue();
		int y = (int)BaseLib.rawTonumber(config.rawget("y")).longValue();
		int w = (int)BaseLib.rawTonumber(config.rawget("width")).longValue();
		int h = (int)BaseLib.rawTonumber(config.rawget("height")).longValue();
		byte align = (byte)BaseLib.rawTonumber(config.rawget("align")).longValue();
		this.ts.init(content, x, y, w, h);
		
		this.ts.setTxtMode(align, 0, 0);

		// The scroll bar is optional; when scroll_bar is present, all six of its fields are read.
		LuaTable cfg = (LuaTable)config.rawget("scroll_bar");
		if( cfg != null ) {
			int scrollbar_type = (int)BaseLib.rawTonumber(cfg.rawget("scrollbar_type")).longValue();
			Object scrollbar = cfg.rawget("scrollbar");
			int scroll = (int)BaseLib.rawTonumber(cfg.rawget("scroll")).longValue();
			int cursor_type = (int)BaseLib.rawTonumber(cfg.rawget("cursor_type")).longValue();
			Object cursor = cfg.rawget("cursor");
			int cursor_id = (int)BaseLib.rawTonumber(cfg.rawget("cursor_id")).longValue();
			
			this.ts.initScrollBar(scrollbar_type, scrollbar, scroll, cursor_type, cursor, cursor_id);
		}

		this.addComponent(this.ts);
	}

	public void keyEventHandler(int key, int event)
	{
		// The key is unpacked as touch coordinates on every event, with x in the high 16 bits and
		// y in the low 16. A point past (500, 260) lands on the corner where draw() places the
		// back label.
		int px = (key>>16)&0xFFFF;
		int py = key&0xFFFF;
		
		// Touch on the lower right corner acts as the back key
		if( px > 500 && py > 260 )
			key = MainActivity.KEY_BACK;
		
		if( key == 1 || key == MainActivity.KEY_BACK ){
			this.close();
		}

		// The text box still receives the key even on the press that closed the window.
		if (ts != null) {
			ts.keyEventHandler(key, event);
		}
	}

	public void destroy() {
		ts = null;
		this.removeAll();
	}

	public void draw(ICanvas g) {
		super.draw(g);

		GameText.drawString(g, "返回", 500, 260, 0, 1);
}
}
