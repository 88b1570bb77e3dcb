/*
 * Robolectric tests of the whole game through MainActivity. Each test builds and starts a fresh
 * activity, whose onCreate runs init again on the shared GameMainLogic. It then drives the game
 * with the key and touch helpers and reads what is drawn by repainting the GameView into a
 * RecordingCanvas. The tests expect to start with no save, so the name form is the first activity
 * started.
 */
package cn.pelnorex.game.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.pelnorex.game.window.GameDialog;
import cn.pelnorex.game.window.GameExit;
import cn.pelnorex.game.window.GameHelpAbout;
import cn.pelnorex.game.window.GameSystem;
import cn.pelnorex.game.window.GameText;
import cn.touchmagic.lua.LuaTable;
import cn.touchmagic.window.AbstractWindow;

import com.pay.mm.mmbilling.IAPListener;
import com.pay.mm.mmbilling.MMBilling;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private MainActivity activity;
	private GameMainLogic gl;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		gl = GameMainLogic.getInstance();
	}

	/**
	 * A full press: the engine sees event 0, then event 1.
	 */
	private void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Only a press, so the engine gets event code 2 at the packed point.
	 */
	private void touch(int x, int y) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void startJoinsTheGameAndBackAsksToExit() {
		assertSame(gl.getGameView(), shadowOf(activity).getContentView());
		assertTrue(gl.getPlayer() != null && GameSystem.gameSys != null && gl.getScene() != null);
		assertSame(Purchase.getInstance(), MMBilling.purchase);
		assertSame(IAPListener.Listener, MMBilling.listener);
		assertEquals(FormActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(AbstractWindow.top() instanceof GameExit);
	}

	@Test
	public void exitBackClosesAndLeftChoiceEndsTheGame() {
		key(KeyEvent.KEYCODE_BACK);
		// The first back opens the exit window, whose question must be among the drawn texts; a
		// second back closes it without finishing the activity.
		assertTrue(RecordingCanvas.shown().contains("确定要退出游戏吗？"));
		key(KeyEvent.KEYCODE_BACK);
		assertNull(AbstractWindow.top());
		assertFalse(activity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		// A third back reopens it, and a press near the lower left, its left choice, finishes the
		// activity.
		touch(30, 350);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dialogRunsThroughTheScriptsPages() {
		gl.getPlayer().setName("阿明");
		new GameDialog((LuaTable) gl.getLuaState().getEnvironment().rawget("opening")).open();
		// The name is set before opening, so the first page's text, the second string drawn,
		// begins with it.
		assertTrue(RecordingCanvas.shown().get(1).startsWith("阿明，欢迎来到村子！"));
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(RecordingCanvas.shown().contains("好的。"));
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		List<String> shown = RecordingCanvas.shown();
		// Index 0 holds the name and index 1 the text of the page reached.
		assertEquals("阿明", shown.get(0));
		assertEquals("好的。", shown.get(1));
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertNull(AbstractWindow.top());
		// Written as 6.0 because assertEquals compares it with the object the Lua state returns,
		// which must equal that Double.
		assertEquals(6.0, gl.getLuaState().getEnvironment().rawget("lastEvent"));
		// A dialog with no pages closes on the first confirm.
		gl.getLuaState().load(new ByteArrayInputStream("empty = { dialog = {} }".getBytes()), "empty");
		new GameDialog((LuaTable) gl.getLuaState().getEnvironment().rawget("empty")).open();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertNull(AbstractWindow.top());
	}

	@Test
	public void helpShowsTheScriptsTextAndCornerCloses() {
		new GameHelpAbout(0).open();
		assertEquals("方向键上下翻页，确定键对话。", RecordingCanvas.shown().get(0));
		touch(550, 300);
		assertNull(AbstractWindow.top());
	}

	@Test
	public void textBreaksAtItsWidthAndCarriesItsColour() {
		// With room for 3 characters, the colour tag is copied but not counted, so a, b and c fill
		// the first line and d starts the next; the newline then starts ef.
		String[] lines = GameText.getStrings("ab^ff0000cd\nef", 3 * GameText.TXT_W);
		assertArrayEquals(new String[] { "ab^ff0000c", "d", "ef" }, lines);
		assertEquals(3 * GameText.TXT_W, GameText.getStringWidth(lines[0]));
		// The line ends in the colour its tag set, 0xff0000, which drawString hands back for the
		// next line.
		assertEquals(0xff0000, GameText.drawString(new RecordingCanvas(), lines[0], 0, 0, 0, 0));
	}

	@Test
	public void debugOverlayShowsLastKeyAndScreenSize() {
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		GameView view = gl.getGameView();
		List<String> shown = RecordingCanvas.shown();
		// DPAD_CENTER maps to KEY_OK, 53; the overlay is drawn only when BuildConfig.DEBUG is
		// true.
		assertTrue(shown.contains("keyCode: 53"));
		assertTrue(view.getWidth() > 0 && shown.contains(view.getWidth() + "x" + view.getHeight() + "px"));
	}
}
