package cn.pelnorex.game.main;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.Intent;

/**
 * Starts the game under Robolectric, as Android does, and prints what it then shows
 * (see README; not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Start {
	@Test
	public void start() {
		// The land qualifier in @Config sets the device to landscape.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameView view = GameMainLogic.getInstance().getGameView();
		System.out.println("MainActivity resumed, showing the game view (" + view.getWidth() + "x" + view.getHeight() + "): "
				+ RecordingCanvas.shown());
		Intent next = shadowOf(activity).getNextStartedActivity();
		// null when a save exists, since only a new game opens the name form.
		if (next != null)
			System.out.println("then " + next.getComponent().getShortClassName() + ": " + next.getStringExtra("text0"));
	}
}
