package cn.pelnorex.game.main;

import java.util.ArrayList;
import java.util.List;

import cn.touchmagic.engine.ICanvas;

/**
 * A canvas that keeps the texts drawn on it, to read what the game view shows.
 */
public class RecordingCanvas implements ICanvas {
	public final List<String> texts = new ArrayList<String>();

	public void setColor(int rgb) {
	}

	public void setClip(int x, int y, int w, int h) {
	}

	public void restore() {
	}

	public void fillRect(int x, int y, int w, int h) {
	}

	public void fillTransparentRect(int x, int y, int w, int h, int rgb, int alpha) {
	}

	public void drawString(String text, int x, int y, int anchor) {
		// A line opening with a colour code first draws an empty part; skipping it keeps shown()
		// indexes on visible texts.
		if (text.length() > 0)
			texts.add(text);
	}

	public static List<String> shown() {
		RecordingCanvas g = new RecordingCanvas();
		// Paints one frame with no Android canvas behind it.
		GameMainLogic.getInstance().getGameView().paint(g);
		return g.texts;
	}
}
