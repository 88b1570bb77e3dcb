/*
 * Holds the game's one shared state behind a lazily made singleton: MainActivity calls init, which
 * loads the save into a new Player, runs main.lua from the assets, wraps its sceneEvent function
 * in the Scene and builds the GameView. The getters and saveGame read fields that init sets, so
 * init must run first. A later init closes all engine windows and replaces each part, while the
 * instance itself stays.
 */
package cn.pelnorex.game.main;

import java.io.IOException;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.game.Scene;
import cn.pelnorex.game.util.Constant;
import cn.pelnorex.game.window.GameSystem;
import cn.touchmagic.lua.LuaClosure;
import cn.touchmagic.lua.LuaState;
import cn.touchmagic.window.AbstractWindow;
import cn.touchmagic.window.IWindow;

/**
 * The game: its player, main script, scene, view and system window.
 */
public class GameMainLogic {
	/** The main script stands as the game's one scene; this function takes its events. */
	public static final String MAIN_SCRIPT = "main.lua", SCENE_EVENT = "sceneEvent";
	/**
	 * Read by index through getString; an index outside 0..5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] STRINGS = { "是", "否", "确定", "返回", "取消", "提示" };
	private static GameMainLogic instance;

	private Activity activity;
	private Player player;
	private LuaState luaState;
	private Scene scene;
	private GameView gameView;
	private IWindow formWindow;

	/**
	 * Made on the first call and then kept, so every activity and test shares the same one.
	 */
	public static GameMainLogic getInstance() {
		if (instance == null)
			instance = new GameMainLogic();
		return instance;
	}

	public static String getString(int index) {
		return STRINGS[index];
	}

	/**
	 * Starts the game on the activity; a new game (no save) first asks for the player's name.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		AbstractWindow.closeAll();
		player = new Player();
		// Read before the script runs; false means no save, which decides below whether the name
		// form opens.
		boolean saved = player.load(save());
		luaState = new LuaState();
		try {
			luaState.load(activity.getAssets().open(MAIN_SCRIPT), MAIN_SCRIPT);
		} catch (IOException e) {
			// A missing or unreadable main.lua stops startup here.
			throw new RuntimeException(e);
		}
		// If the lookup gives null because the script defines no sceneEvent, Scene.luaEvent then
		// skips every event.
		scene = new Scene((LuaClosure) luaState.getEnvironment().rawget(SCENE_EVENT));
		gameView = new GameView(activity);
		// Its constructor stores it in GameSystem.gameSys, so it is made on each start, saved game
		// or not.
		GameSystem system = new GameSystem();
		// Reset on each start; it points at the system only for a new game, while its name form is
		// pending.
		formWindow = null;
		if (!saved) {
			formWindow = system;
			activity.startActivity(system.nameForm(activity));
		}
	}

	/**
	 * Loading and saving both use this one private preferences file.
	 */
	private SharedPreferences save() {
		return activity.getSharedPreferences(Constant.RMS_NAME, Activity.MODE_PRIVATE);
	}

	public void saveGame() {
		player.save(save());
	}

	public void exitGame() {
		activity.finish();
	}

	public Player getPlayer() {
		return player;
	}

	public LuaState getLuaState() {
		return luaState;
	}

	public Scene getScene() {
		return scene;
	}

	public GameView getGameView() {
		return gameView;
	}

	public IWindow getFormWindow() {
		return formWindow;
	}

	public void setFormWindow(IWindow formWindow) {
		this.formWindow = formWindow;
	}
}
