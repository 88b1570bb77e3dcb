/*
 * Shows a paged conversation box along the bottom of a 600x360 area, driven by a Lua config whose
 * "dialog" list holds entries with a name and content, plus a head act and alignment when a
 * portrait animation is set. The constructor loads assets and calls next() to load entry 1. Each
 * confirm press first completes the typed-out reveal; once the text is fully shown, next()
 * advances two rows, then moves to the next entry. After the last entry the window closes, raises
 * EVT_DIALOG_END on the scene and calls action(true) on the linked NPC.
 */
package cn.pelnorex.game.window;

import cn.pelnorex.game.game.GameNPC;
import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.game.Scene;
import cn.pelnorex.game.main.GameMainLogic;
import cn.pelnorex.game.main.MainActivity;
import cn.pelnorex.game.main.TMFunctions;
import cn.pelnorex.game.util.Constant;
import cn.touchmagic.engine.Animation;
import cn.touchmagic.engine.ICanvas;
import cn.touchmagic.lua.BaseLib;
import cn.touchmagic.lua.LuaTable;
import cn.touchmagic.window.AbstractWindow;
import cn.touchmagic.window.IWindow;

public class GameDialog extends AbstractWindow implements IWindow {
	private int cornor_act[] = {26, 27, 28, 29};
	private int line_act[] = {30, 31, 32, 33};

	private int height;
	private int cornor_frame;
	private int line_frame;
	private Animation ani;

	private LuaTable dialog;
	private String[] dialogArr;
	private int rows;

	private int clipW = 20;
	private long color = 0xffffff;

	/** Speaker portrait **/
	private Animation headAni;
	private int headAct, headFrame;
	private int headAlign;

	private String strName;
	private int dialogIndex, rowIndex;
	private GameNPC npc;
	
	public GameDialog(LuaTable config) {
		boolean focus = false;
		
		this.dialog = (LuaTable)config.rawget("dialog");
		this.rows = 2;
		// The box holds two text rows plus two more TXT_H rows, which cover the name line and the
		// half-row margins above and below it.
		this.height =  GameText.TXT_H * ( rows + 2 );
		
		String name = BaseLib.rawTostring(config.rawget("Animation"));
		if( (name != null) && (!name.trim().equals("")) ) {
			headAni = Animation.load(name);
		}
		init();
		
		if( config.rawget("focus") != null)
			focus = ((Boolean)config.rawget("focus")).booleanValue();
		this.setFocusUpdate(focus);
		
		next();
	}

	public void setNpc(GameNPC npc) {
		this.npc = npc;
	}
	
	private void next() {
		boolean bNextDialog = false;
		
		if( dialogArr == null ) {
			dialogIndex = 1;
			rowIndex = 0;
			bNextDialog = true;
		} else {
			// Resetting clipW restarts the typewriter reveal for the new page.
			clipW = 0;
			rowIndex += rows;
			if( rowIndex >= dialogArr.length ) {
				dialogIndex++;
				// Lua lists are 1-based, so dialogIndex runs from 1 to dialog.len(); going past
				// len() ends the conversation.
				if( dialogIndex > dialog.len() ) {
					// Get Dialog End Event Process
					this.close();
					Scene scene = GameMainLogic.getInstance().getScene();
					if( scene != null )
						scene.luaEvent(Constant.EVT_DIALOG_END, this, null);
					if( npc != null )
						npc.action(true);
					return;
				} else {
					rowIndex = 0;
					bNextDialog = true;
				}
			}
		}
		
		if( bNextDialog ) {
			LuaTable entry = (LuaTable)dialog.rawget(dialogIndex);
			if( entry == null ) {
				// An empty dialog table shows an empty box, with one blank row for the first press.
				this.dialogArr = new String[] {""};
				return;
			}
			Player player = GameMainLogic.getInstance().getPlayer();
			
			/** asset **/
			if(this.headAni != null){
				this.headAct = (int)BaseLib.rawTonumber(entry.rawget("Head_id")).longValue();
				this.headFrame = headAni.setActCurrentFrame(headAct, 0);
				this.headAlign = (int)BaseLib.rawTonumber(entry.rawget("Head_align")).longValue();
			}
			
			this.strName = TMFunctions.replace(BaseLib.rawTostring(entry.rawget("name")), "@player", player.getName());
			String content = TMFunctions.replace(BaseLib.rawTostring(entry.rawget("content")), "@player", player.getName());
			// Content is wrapped to 600 minus one TXT_W margin on each side, the same width that
			// drawContent and getLength use for the reveal.
			this.dialogArr = GameText.getStrings(content, 600 - GameText.TXT_W*2);
		}
	}
	
	private void init()
	{
		ani = Animation.load("I_System.xani");
		this.cornor_frame = ani.setActCurrentFrame(cornor_act[0], 0);
		this.line_frame = ani.setActCurrentFrame(line_act[0], 0);
	}
	// event interface
	public void keyEventHandler(int key, int event) {
		if(event == 1 || event == 3 || event == 4)
			return;
		
		// A touch press acts like the confirm key
		switch( (event==2 ? MainActivity.KEY_OK : key) ) {
		case 2:
		case MainActivity.KEY_OK:
			int length = this.getLength();
			// The first press completes the reveal of the current page; only a press after that
			// calls next().
			if (this.clipW < length) {
				this.clipW = length;
			} else {
				next();
			}
			break;
		}
	}

	// paint interface
	public void draw(ICanvas g) {
		super.draw(g);
		drawBack(g);
		drawContent(g);
	}

	private void drawBack(ICanvas g) {
		/** asset **/
		if( this.headAni != null){
			headFrame = headAni.nextFrame(headAct, headFrame);
			// Align 4 draws the portrait at x 0; any other value draws it at x 600 with the last
			// draw flag set.
			if( headAlign == 4 )
				headAni.draw(g, 0, 360 - height, headAct, headFrame, 0, false);
			else 
				headAni.draw(g, 600, 360 - height, headAct, headFrame, 0, true);
		}
		
		// fill Eliment Rect
		g.fillTransparentRect(0, 360 - height, 600, height, 0x122243, 70);

		// Line
		int w = 584;
		// Top and bottom edges are tiled in 8-pixel steps: 584 >> 3 = 73 tiles at x 8 through 584.
		int count = w >> 3;
		
		for (int i = 0; i < count; i++) {
			ani.draw(g, (i + 1) << 3, 360 - height, line_act[0], line_frame, 0,
					false);

			ani.draw(g, (i + 1) << 3, 360, line_act[1], line_frame, 0, false);
		}
		// 补漏
		ani.draw(g, 584, 360 - height, line_act[0], line_frame,
				0, false);
		ani.draw(g, 584, 360, line_act[1], line_frame, 0, false);

		int h = height - 16;
		// Side edges take (height - 16) >> 3 tiles, starting 8 pixels below the top edge, plus one
		// more at y 344.
		count = h >> 3;
		for (int i = 0; i < count; i++) {
			ani.draw(g, 0, ((i + 1) << 3)
					+ (360 - height), line_act[2], line_frame, 0, false);

			ani.draw(g, 600, ((i + 1) << 3)
					+ (360 - height), line_act[3], line_frame, 0, false);
		}
		// 补漏
		ani.draw(g, 0, 344, line_act[2], line_frame, 0, false);
		ani
				.draw(g, 600, 344, line_act[3],
						line_frame, 0, false);

		// Corner
		ani.draw(g, 0, 360 - height, cornor_act[0], cornor_frame, 0, false);

		ani.draw(g, 600, 360 - height, cornor_act[1],
				cornor_frame, 0, false);

		ani.draw(g, 0, 360, cornor_act[2], cornor_frame, 0, false);

		ani.draw(g, 600, 360, cornor_act[3],cornor_frame, 0, false);
	}

	private void drawContent(ICanvas g) {
		GameText.drawString(g, strName, GameText.TXT_W, 360 - height + (GameText.TXT_H>>1), color, 0);

		// clipW grows by TXT_W on each drawn frame, so text appears gradually until a key press
		// jumps it to the full length.
		this.clipW += GameText.TXT_W;
		int width = 600 - GameText.TXT_W * 2;
		
		// clipRow is the row the reveal has reached. For example, with width 560 and clipW 700,
		// row 0 shows in full and row 1 is clipped to 700 % 560 = 140 pixels. Once clipW exceeds
		// rows × width, no clip is set.
		int clipRow = this.clipW / width;
		for (int i = 0; i < rows && rowIndex+i < dialogArr.length && i <= clipRow; i++) {
			int h = 360 - height+(GameText.TXT_H>>1) + (i + 1)*GameText.TXT_H;
			
			if (clipRow == i && this.clipW <= rows * width) {
				g.setClip(GameText.TXT_W, h, this.clipW % width, GameText.TXT_H);
			}
			// The returned colour is stored and passed to the next row, so colour state carries
			// across rows and frames.
			color = GameText.drawString(g, dialogArr[rowIndex+i], GameText.TXT_W, h, color, 0);
			
			g.restore();
		}
	}

	private int getLength() {
		int length = 0;
		int width = 600 - GameText.TXT_W * 2;
		
		// If rows remain after this page, the page counts as two full widths. Otherwise the length
		// is the full rows before the last line plus the measured width of the last line; on a
		// page with one line, that is just the line's width.
		if (rowIndex+rows < dialogArr.length) {
			length = width * rows;
		} else {
			length += (width * (dialogArr.length - rowIndex - 1));
			length += GameText.getStringWidth(dialogArr[dialogArr.length - 1]);
		}
		return length;
	}

	public void destroy() {
		if( dialogArr != null) {
			for(int i=0; i<dialogArr.length; i++)
				dialogArr[i] = null;
			dialogArr = null;
		}
		if( ani != null ) {
			ani.dispose();
			ani = null;
		}
		if( headAni != null ) {
			headAni.dispose();
			headAni = null;
		}
		this.removeAll();
	}
}
