package cn.pelnorex.game.main;

public class TMFunctions {

	/**
	 * Replaces every target in text; a null text stays null.
	 */
	public static String replace(String text, String target, String replacement) {
		if (text == null)
			return null;
		// Literal, not a pattern; a null target or replacement throws.
		return text.replace(target, replacement);
	}
}
