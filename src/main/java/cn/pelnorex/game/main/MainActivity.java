/*
 * Starts the game on create and turns Android input into the engine's codes for its window stack.
 * Keys mapped by engineKey go out as event 0 on press and 1 on release. Touches pack their point
 * into one int with event 2, 3 or 4. Keys it does not map go to Android's own handling.
 */
package cn.pelnorex.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.pelnorex.game.window.GameExit;
import cn.touchmagic.window.AbstractWindow;

import com.pay.localsms.PayTool;
import com.pay.mm.mmbilling.IAPListener;
import com.pay.mm.mmbilling.MMBilling;

import mm.purchasesdk.Purchase;

/**
 * The launcher: starts the game and hands keys and touches to the engine's top window.
 */
public class MainActivity extends Activity {
	/** The engine's keys: back, confirm, the left choice, up and down. */
	public static final int KEY_BACK = 8, KEY_OK = 53, KEY_LEFT = 0, KEY_UP = 50, KEY_DOWN = 56;
	private Purchase purchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameMainLogic gl = GameMainLogic.getInstance();
		// init must come first, since it creates the GameView that is set as content next.
		gl.init(this);
		setContentView(gl.getGameView());
		PayTool.init(this);
		purchase = Purchase.getInstance();
		new MMBilling(this, purchase, new IAPListener(this, purchase)).MMBillingInit();
	}

	/**
	 * Android key code to engine key, or -1 for a key the game ignores; DPAD_CENTER and ENTER both
	 * give KEY_OK, 53.
	 */
	private static int engineKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return KEY_BACK;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return KEY_OK;
		case KeyEvent.KEYCODE_MENU:
			return KEY_LEFT;
		case KeyEvent.KEYCODE_DPAD_UP:
			return KEY_UP;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return KEY_DOWN;
		default:
			return -1;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int key = engineKey(keyCode);
		if (key < 0)
			return super.onKeyDown(keyCode, event);
		// Kept only for the debug overlay that GameView draws.
		GameMainLogic.getInstance().getGameView().lastKeyCode = key;
		// With no window open, back asks whether to leave the game.
		if (AbstractWindow.top() == null && key == KEY_BACK)
			new GameExit(0).open();
		else
			AbstractWindow.keyEvent(key, 0);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int key = engineKey(keyCode);
		if (key < 0)
			return super.onKeyUp(keyCode, event);
		AbstractWindow.keyEvent(key, 1);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 2 for down, 3 for up, and 4 for any other action, such as a move.
		int action = event.getAction() == MotionEvent.ACTION_DOWN ? 2 : event.getAction() == MotionEvent.ACTION_UP ? 3 : 4;
		// x goes to the upper 16 bits and y to the lower: (30, 350) gives 30 << 16 | 350 =
		// 1966430, so y must fit in 16 bits to leave x intact.
		AbstractWindow.keyEvent((int) event.getX() << 16 | (int) event.getY(), action);
		return true;
	}
}
