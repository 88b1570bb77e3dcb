package cn.pelnorex.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.util.Constant;
import cn.pelnorex.game.window.GameSystem;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private MainActivity activity;
	private Player player;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		player = GameMainLogic.getInstance().getPlayer();
	}

	private <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Player saved() {
		Player saved = new Player();
		saved.load(activity.getSharedPreferences(Constant.RMS_NAME, 0));
		return saved;
	}

	@Test
	public void goldPurchaseTakesGoldAndFillsTheBag() {
		shadowOf(activity).getNextStartedActivity();
		player.setDiamond(100);
		GameSystem.gameSys.buyTool(activity, "人参果", 30);
		BuyToolActivity buy = next(BuyToolActivity.class);
		assertEquals("价格：30金币", ((TextView) buy.findViewById(R.id.text_tool_price)).getText().toString());
		buy.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
		assertEquals(100, player.getDiamond());
		((EditText) buy.findViewById(R.id.edit_toolnum)).setText("2");
		buy.findViewById(R.id.btn_sure).performClick();
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertEquals(40, player.getDiamond());
		assertEquals(2, saved().getItemCount("人参果"));
	}

	@Test
	public void tooFewGoldBuysNothing() {
		shadowOf(activity).getNextStartedActivity();
		GameSystem.gameSys.buyTool(activity, "凤凰", 30);
		BuyToolActivity buy = next(BuyToolActivity.class);
		((EditText) buy.findViewById(R.id.edit_toolnum)).setText("1");
		buy.findViewById(R.id.btn_sure).performClick();
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(0, player.getItemCount("凤凰"));
	}

	@Test
	public void nameFormAsksAgainUntilANameIsGiven() {
		FormActivity form = next(FormActivity.class);
		form.findViewById(1).performClick();
		assertEquals("请输入名字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) form.get(1)).setText("阿明");
		form.findViewById(1).performClick();
		assertTrue(form.isFinishing());
		assertEquals("阿明", player.getName());
		assertEquals("阿明", saved().getName());

		form = Robolectric.buildActivity(FormActivity.class, form.getIntent()).setup().get();
		form.findViewById(0).performClick();
		assertNull(GameMainLogic.getInstance().getFormWindow());
	}
}
