package cn.pelnorex.game.main;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import cn.pelnorex.game.util.TMDebug;
import cn.pelnorex.game.window.GameText;
import cn.touchmagic.engine.AndroidCanvas;
import cn.touchmagic.engine.ICanvas;
import cn.touchmagic.window.AbstractWindow;

/**
 * The view the game draws on, frame after frame.
 */
public class GameView extends View {
	/** The last key the game got, for the debug overlay. */
	int lastKeyCode;

	public GameView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint(new AndroidCanvas(canvas, GameText.TXT_W));
		// Asks for the next frame at once, so the view redraws without pause.
		invalidate();
	}

	public void paint(ICanvas g) {
		// Background first; windows draw over it and the debug overlay last.
		g.setColor(0xf0f0e0);
		g.fillRect(0, 0, getWidth(), getHeight());
		AbstractWindow.drawAll(g);
		if (BuildConfig.DEBUG)
			TMDebug.paintDebug(g, lastKeyCode);
	}
}
