package cn.pelnorex.game.game;

/**
 * A character of the scene that the player talks to.
 */
public class GameNPC {
	/**
	 * Starts true, so a new NPC goes on until action(false).
	 */
	private boolean acting = true;

	/**
	 * The NPC goes on (true) or waits (false), as while its dialog is open.
	 */
	public void action(boolean go) {
		acting = go;
	}
}
