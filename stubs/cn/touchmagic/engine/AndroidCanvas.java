/*
 * Stand-in for the maker's engine (cn.touchmagic.engine), which can't be had: ICanvas over an
 * android.graphics.Canvas, for the game view.
 */
package cn.touchmagic.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

public class AndroidCanvas implements ICanvas {
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private boolean clipped;

	public AndroidCanvas(Canvas canvas, int textSize) {
		this.canvas = canvas;
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setClip(int x, int y, int w, int h) {
		restore();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		clipped = true;
	}

	public void restore() {
		if (clipped) {
			canvas.restore();
			clipped = false;
		}
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void fillTransparentRect(int x, int y, int w, int h, int rgb, int alpha) {
		int color = paint.getColor();
		paint.setColor(((alpha * 255 / 100) << 24) | (rgb & 0xffffff));
		fillRect(x, y, w, h);
		paint.setColor(color);
	}

	public void drawString(String text, int x, int y, int anchor) {
		paint.setTextAlign((anchor & 8) != 0 ? Paint.Align.RIGHT : (anchor & 1) != 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
		Paint.FontMetrics m = paint.getFontMetrics();
		float base = (anchor & 32) != 0 ? y - m.descent : (anchor & 16) != 0 ? y - m.ascent : y;
		canvas.drawText(text, x, base, paint);
	}
}
