/*
 * Stand-in for the maker's engine (cn.touchmagic.engine), which can't be had: the drawing surface
 * that the game's windows paint on, with J2ME-style anchors (TOP 16, BOTTOM 32, LEFT 4, RIGHT 8).
 */
package cn.touchmagic.engine;

public interface ICanvas {
	void setColor(int rgb);

	void setClip(int x, int y, int w, int h);

	/** Back to no clip. */
	void restore();

	void fillRect(int x, int y, int w, int h);

	/** alpha is 0 (clear) to 100 (solid). */
	void fillTransparentRect(int x, int y, int w, int h, int rgb, int alpha);

	void drawString(String text, int x, int y, int anchor);
}
