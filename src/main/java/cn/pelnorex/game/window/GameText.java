package cn.pelnorex.game.window;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.pelnorex.game.main.MainActivity;
import cn.touchmagic.engine.ICanvas;
import cn.touchmagic.window.AbstractWindow;
import cn.touchmagic.window.IWindow;

/**
 * The game's text on the 600x360 screen, every character TXT_W wide and every line TXT_H high.
 * A colour change is written inside the text as ^ and six hex digits: "^ff0000red^ffffff".
 * As a component it shows a text in a box, scrolled with the up and down keys.
 */
public class GameText extends AbstractWindow implements IWindow {
	public static final int TXT_W = 16;
	public static final int TXT_H = 20;
	/**
	 * Exactly six hex digits after ^; anything shorter is drawn as text.
	 */
	private static final Pattern COLOR = Pattern.compile("\\^[0-9a-fA-F]{6}");

	private String[] lines = {};
	private int x, y, w, h;
	private int align, lineGap, top, scroll = 1;
	private long color;

	/**
	 * Draws one line at (x, y), left (0), centred (1) or right (2) of x, and gives back the colour
	 * in force at its end.
	 */
	public static long drawString(ICanvas g, String text, int x, int y, long color, int align) {
		if (text == null)
			return color;
		// align 0, 1, 2 shifts by none, half or all of the width: 64 px centred starts 32 left of
		// x.
		x -= getStringWidth(text) * align / 2;
		Matcher m = COLOR.matcher(text);
		int from = 0;
		while (true) {
			boolean found = m.find();
			String part = text.substring(from, found ? m.start() : text.length());
			// The cast drops only high bits, which a six-digit code never sets.
			g.setColor((int) color);
			// Anchor 20 is TOP (16) | LEFT (4).
			g.drawString(part, x, y, 20);
			// Every character is TXT_W wide, so the count alone moves x.
			x += part.length() * TXT_W;
			if (!found)
				return color;
			color = Long.parseLong(m.group().substring(1), 16);
			from = m.end();
		}
	}

	public static int getStringWidth(String text) {
		// Codes take no width: "ab^ff0000c" is 3 characters, 48 px.
		return COLOR.matcher(text).replaceAll("").length() * TXT_W;
	}

	/**
	 * The text broken into lines no wider than width, at its line breaks and wherever a line is
	 * full; colour changes stay in the line they stand in.
	 */
	public static String[] getStrings(String text, int width) {
		List<String> lines = new ArrayList<String>();
		// At least one character per line, even when width is under TXT_W.
		int max = Math.max(1, width / TXT_W);
		// -1 keeps trailing empty paragraphs: "a\n" gives two lines.
		for (String para : text.split("\n", -1)) {
			Matcher m = COLOR.matcher(para);
			StringBuilder line = new StringBuilder();
			int count = 0;
			for (int i = 0; i < para.length(); i++) {
				// Only a code starting exactly at i is copied whole, and it never counts toward
				// the line.
				if (m.find(i) && m.start() == i) {
					line.append(m.group());
					i = m.end() - 1;
					continue;
				}
				// The break comes just before a visible character, so a code right after a full
				// line stays on that line.
				if (count == max) {
					lines.add(line.toString());
					line.setLength(0);
					count = 0;
				}
				line.append(para.charAt(i));
				count++;
			}
			// An empty paragraph gives an empty line.
			lines.add(line.toString());
		}
		return lines.toArray(new String[lines.size()]);
	}

	public void init(String text, int x, int y, int w, int h) {
		this.lines = getStrings(text, w);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		// New text starts scrolled to the top.
		this.top = 0;
	}

	/**
	 * align as in drawString; lineGap pixels between lines; color the text's first colour.
	 */
	public void setTxtMode(int align, int lineGap, int color) {
		this.align = align;
		this.lineGap = lineGap;
		this.color = color;
	}

	/**
	 * The scroll bar's art is the engine's; here only the step, in lines, is kept.
	 */
	public void initScrollBar(int scrollbarType, Object scrollbar, int scroll, int cursorType, Object cursor, int cursorId) {
		this.scroll = Math.max(1, scroll);
	}

	private int rows() {
		// At least one row: h 100 with lineGap 5 gives 100 / 25 = 4.
		return Math.max(1, h / (TXT_H + lineGap));
	}

	public void keyEventHandler(int key, int event) {
		// Only key down scrolls.
		if (event != 0)
			return;
		if (key == MainActivity.KEY_UP)
			top = Math.max(0, top - scroll);
		else if (key == MainActivity.KEY_DOWN)
			top = Math.max(0, Math.min(lines.length - rows(), top + scroll));
	}

	public void draw(ICanvas g) {
		// The colour carries from line to line, so a code colours the following lines too.
		long c = color;
		for (int i = 0; i < rows() && top + i < lines.length; i++)
			c = drawString(g, lines[top + i], x + w * align / 2, y + i * (TXT_H + lineGap), c, align);
	}
}
