/*
 * Stand-in for the maker's engine (cn.touchmagic.engine), which can't be had. The .xani art is
 * missing too, so every animation is a placeholder: each action is one frame, drawn as a small
 * solid square centred on (x, y), its colour told apart by the action id.
 */
package cn.touchmagic.engine;

public class Animation {
	private static final int[] COLORS = { 0xe53935, 0x43a047, 0x1e88e5, 0xfdd835, 0x8e24aa, 0x00acc1, 0xfb8c00, 0x6d4c41 };
	private static final int SIZE = 8;

	public static Animation load(String name) {
		return new Animation();
	}

	public int setActCurrentFrame(int act, int frame) {
		return 0;
	}

	public int nextFrame(int act, int frame) {
		return 0;
	}

	public void draw(ICanvas g, int x, int y, int act, int frame, int transform, boolean flip) {
		g.setColor(COLORS[act % COLORS.length]);
		g.fillRect(x - SIZE / 2, y - SIZE / 2, SIZE, SIZE);
	}

	public void dispose() {
	}
}
