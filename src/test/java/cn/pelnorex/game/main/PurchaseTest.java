/*
 * Robolectric tests of each way the game sells: items for gold through GameSystem and
 * BuyToolActivity, the name form, gold charges through the Purchase and PayTool paths, and SMS
 * orders. A payment path succeeds only once the test turns its setPaid flag on, so a test checks
 * the failing case first and then the paid one. Results are checked on the live Player and,
 * through saved(), on what was committed to the save file.
 */
package cn.pelnorex.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.util.Constant;
import cn.pelnorex.game.window.GameSystem;
import cn.pelnorex.game.window.SendSMSActivity;

import com.estore.ui.CTEStoreSDKActivity;
import com.pay.localsms.PayActivity;
import com.pay.localsms.PayTool;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private MainActivity activity;
	private Player player;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		player = GameMainLogic.getInstance().getPlayer();
	}

	@After
	public void unpaid() {
		// The paid flags are static and outlive a test, so they are turned off after each one.
		Purchase.getInstance().setPaid(false);
		CTEStoreSDKActivity.setPaid(false);
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Builds the next activity that MainActivity has asked Android to start, with its intent.
	 */
	private <T extends Activity> T opened(Class<T> type) {
		return open(type, shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * A fresh Player loaded from the same preferences file, so it shows what was saved rather than
	 * the live state.
	 */
	private Player saved() {
		Player saved = new Player();
		saved.load(activity.getSharedPreferences(Constant.RMS_NAME, 0));
		return saved;
	}

	@Test
	public void goldPurchaseTakesGoldAndFillsTheBag() {
		player.setDiamond(100);
		GameSystem.gameSys.buyTool(activity, "人参果", 30);
		BuyToolActivity buy = opened(BuyToolActivity.class);
		assertEquals("价格：30金币", ((TextView) buy.findViewById(R.id.text_tool_price)).getText().toString());
		// Confirming with no count entered gives the count error and spends nothing.
		buy.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
		assertEquals(100, player.getDiamond());
		((EditText) buy.findViewById(R.id.edit_toolnum)).setText("2");
		buy.findViewById(R.id.btn_sure).performClick();
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// Two at 30 each: 100 - 2 * 30 = 40, and the saved bag holds 2.
		assertEquals(40, player.getDiamond());
		assertEquals(2, saved().getItemCount("人参果"));
	}

	@Test
	public void tooFewGoldBuysNothing() {
		GameSystem.gameSys.buyTool(activity, "凤凰", 30);
		BuyToolActivity buy = opened(BuyToolActivity.class);
		((EditText) buy.findViewById(R.id.edit_toolnum)).setText("1");
		// A new game has 0 gold, so one item at 30 is refused and the bag stays empty.
		buy.findViewById(R.id.btn_sure).performClick();
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(0, player.getItemCount("凤凰"));
	}

	@Test
	public void nameFormAsksAgainUntilANameIsGiven() {
		FormActivity form = opened(FormActivity.class);
		form.findViewById(1).performClick();
		// An empty name is refused with an alert.
		assertEquals("请输入名字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) form.get(1)).setText("阿明");
		form.findViewById(1).performClick();
		assertTrue(form.isFinishing());
		assertEquals("阿明", player.getName());
		assertEquals("阿明", saved().getName());

		// The same form is opened again and left through view 0, which leaves GameMainLogic with
		// no form window.
		form = Robolectric.buildActivity(FormActivity.class, form.getIntent()).setup().get();
		form.findViewById(0).performClick();
		assertNull(GameMainLogic.getInstance().getFormWindow());
	}

	@Test
	public void chargeFiftyGoldThroughMM() {
		ChargeActivity charge = open(ChargeActivity.class, new Intent());
		charge.findViewById(R.id.imgbt_50).performClick();
		charge.findViewById(R.id.charge_bt_charge).performClick();
		// The pay code is recorded even though the payment fails; with the flag off the charge
		// adds no gold.
		assertEquals("30000877104406", Purchase.getInstance().getLastPayCode());
		assertEquals("购买失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, player.getDiamond());

		Purchase.getInstance().setPaid(true);
		charge = open(ChargeActivity.class, new Intent());
		charge.findViewById(R.id.imgbt_50).performClick();
		charge.findViewById(R.id.charge_bt_charge).performClick();
		assertEquals(50, player.getDiamond());
	}

	@Test
	public void paidItemIsBoughtThroughMM() {
		// A price of 0 makes the buy screen show a money price and hide the count, gold and amount
		// fields; one paid confirm adds one item.
		GameSystem.gameSys.buyTool(activity, "火龙筋", 0);
		BuyToolActivity buy = opened(BuyToolActivity.class);
		assertEquals("价格（人民币）：12.00元", ((TextView) buy.findViewById(R.id.text_tool_price)).getText().toString());
		assertEquals(View.GONE, buy.findViewById(R.id.edit_toolnum).getVisibility());
		assertEquals(View.GONE, buy.findViewById(R.id.text_usermoney).getVisibility());
		assertEquals(View.GONE, buy.findViewById(R.id.text_buyNum).getVisibility());
		Purchase.getInstance().setPaid(true);
		buy.findViewById(R.id.btn_sure).performClick();
		assertEquals("30000877104411", Purchase.getInstance().getLastPayCode());
		assertEquals(1, player.getItemCount("火龙筋"));
	}

	private void payTenGold() {
		PayTool.pay("10金币", "9000", "3.00");
		PayActivity pay = opened(PayActivity.class);
		// PayActivity starts the store activity for a result; the test runs that activity itself
		// and hands its result code and intent back to PayActivity.
		Intent sdk = shadowOf(pay).getNextStartedActivityForResult().intent;
		CTEStoreSDKActivity store = open(CTEStoreSDKActivity.class, sdk);
		shadowOf(pay).receiveResult(sdk, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
	}

	@Test
	public void payToolThroughEStore() {
		payTenGold();
		assertEquals("购买失败!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, player.getDiamond());
		CTEStoreSDKActivity.setPaid(true);
		payTenGold();
		assertEquals(10, player.getDiamond());
	}

	/**
	 * Presses the latest alert's positive button and idles the main looper, so that work it posted
	 * runs before the message is read.
	 */
	private static String confirmLatestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	private SendSMSActivity sendSms() {
		// Opens the SMS screen for payIndex 3, clicks the first view inside the layout's second
		// child, then confirms the dialog that follows.
		SendSMSActivity sms = open(SendSMSActivity.class, new Intent().putExtra("payIndex", 3));
		ViewGroup layout = (ViewGroup) ((ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
		confirmLatestDialog();
		return sms;
	}

	@Test
	public void smsBuysGoldWhenTheReportIsOk() {
		SendSMSActivity sms = sendSms();
		// The text must go to the same number that names the report broadcast below.
		assertEquals("10659811008", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		// An ordered broadcast whose initial result code is a failure code: the error dialog
		// follows and no gold is added.
		sms.sendOrderedBroadcast(new Intent("10659811008"), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送短信失败，请稍后再试", confirmLatestDialog());
		assertEquals(0, player.getDiamond());

		sms = sendSms();
		// With RESULT_OK the purchase is confirmed and 200 gold is saved.
		sms.sendOrderedBroadcast(new Intent("10659811008"), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买成功，确认返回继续游戏！", confirmLatestDialog());
		assertEquals(200, saved().getDiamond());
	}
}
