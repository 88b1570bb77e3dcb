package cn.pelnorex.game.window;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.main.BuyToolActivity;
import cn.pelnorex.game.main.FormActivity;
import cn.pelnorex.game.main.GameMainLogic;
import cn.touchmagic.window.AbstractWindow;
import cn.touchmagic.window.IWindow;

/**
 * The game's system window: buying items with 金币, and the player's name form.
 */
public class GameSystem extends AbstractWindow implements IWindow {
	/**
	 * Set by each constructor, so it is the GameSystem made last.
	 */
	public static GameSystem gameSys = null;
	/** The item that BuyToolActivity is buying, and its price in 金币. */
	public static String goodItem = null;
	/**
	 * goodPrice is per instance but goodItem is static, so buy through the same GameSystem that
	 * called buyTool.
	 */
	private int goodPrice;

	public GameSystem() {
		gameSys = this;
	}

	/**
	 * Opens BuyToolActivity for one item at a price in 金币.
	 */
	public void buyTool(Activity activity, String item, int price) {
		goodItem = item;
		goodPrice = price;
		Player player = GameMainLogic.getInstance().getPlayer();
		// Sent as number=6 and str0 to str5; the first two are the raw item and price, the rest
		// lines to show.
		String[] str = { item, String.valueOf(price), "道具名称：" + item, "价格：" + price + "金币",
				"金币：" + player.getDiamond(), "拥有：" + player.getItemCount(item) };
		Intent intent = new Intent(activity, BuyToolActivity.class);
		intent.putExtra("number", str.length);
		for (int i = 0; i < str.length; i++)
			intent.putExtra("str" + i, str[i]);
		activity.startActivity(intent);
	}

	/**
	 * Buys num of goodItem with the player's 金币; null when bought, else the error to show.
	 */
	public String formCallback(Activity activity, int num) {
		GameMainLogic gl = GameMainLogic.getInstance();
		Player player = gl.getPlayer();
		// A count of zero or less is refused before the price check.
		if (num <= 0)
			return "请输入购买数量";
		// With 100 金币 at price 30, num 3 costs 90 and leaves 10; num 4 is refused.
		if (player.getDiamond() < num * goodPrice)
			return "金币不足";
		player.setDiamond(player.getDiamond() - num * goodPrice);
		player.addItem(goodItem, num);
		// Saved at once, so a purchase outlives the activity.
		gl.saveGame();
		return null;
	}

	/**
	 * The name form of a new game: its field 1 holds the name.
	 */
	public String formCallback(Activity activity) {
		GameMainLogic gl = GameMainLogic.getInstance();
		// Needs a FormActivity whose field 1 is an EditText; a name of only spaces counts as
		// empty.
		String name = ((EditText) ((FormActivity) activity).get(1)).getText().toString().trim();
		if (name.length() == 0)
			return "请输入名字";
		gl.getPlayer().setName(name);
		gl.saveGame();
		return null;
	}

	/**
	 * The extras of the name form for FormActivity.
	 */
	public Intent nameForm(Activity activity) {
		Intent intent = new Intent(activity, FormActivity.class);
		// Two fields: field 0 with the prompt, field 1 empty, the one formCallback reads.
		intent.putExtra("counts", 2);
		intent.putExtra("view0", 0);
		intent.putExtra("text0", "请输入你的名字：");
		intent.putExtra("view1", 1);
		intent.putExtra("text1", "");
		return intent;
	}
}
