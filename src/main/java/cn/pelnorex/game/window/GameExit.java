/*
 * Full-screen exit prompt whose content is built by the Lua function gameExit, which init() calls
 * with the window and the type. Back, or a touch at the lower right, closes the window and exits
 * the game for type 1. KEY_LEFT, or a touch at the lower left, exits the game, closing the window
 * first only for type 0.
 */
package cn.pelnorex.game.window;

import cn.pelnorex.game.main.GameMainLogic;
import cn.pelnorex.game.main.MainActivity;
import cn.touchmagic.lua.LuaClosure;
import cn.touchmagic.window.AbstractWindow;
import cn.touchmagic.window.IWindow;

public class GameExit extends AbstractWindow implements IWindow {
	
	private int type;
	
	public GameExit(int type) {
		this.type = type;
		this.setFullScreen(true);
	}
	
	public void init() {
		GameMainLogic gl = GameMainLogic.getInstance();
		LuaClosure luaExecutor = (LuaClosure)gl.getLuaState().getEnvironment().rawget("gameExit");
		gl.getLuaState().call(luaExecutor, this, new Long(this.type), null);
	}
	
	public void keyEventHandler(int key, int event){
		if(event == 1 || event == 3 || event == 4)
			return;
		
		GameMainLogic gl = GameMainLogic.getInstance();
		
		/** Touch Screen Option **/
		if( event == 2 ) {
			// Touches arrive packed in key, with x in the high 16 bits and y in the low 16. Only
			// the bottom one and a half text rows act as buttons.
			int px = (key>>16)&0xFFFF;
			int py = key&0xFFFF;
	
			if( py > 360 - GameText.TXT_H*3/2 ) {
				if( px <= 75 )
					key = MainActivity.KEY_LEFT;
				else if( px >= 525 )
					key = 1;
			}
		}
		
		switch(key) {
		case 1:
		case MainActivity.KEY_BACK:
			
			this.close();
			if( this.type == 1 ) gl.exitGame();
			break;
			
		case MainActivity.KEY_LEFT:
			if( this.type == 0 ) this.close();
			gl.exitGame();
			break;
		}
	}
	
	public void destroy() {
		this.removeAll();
	}
}
