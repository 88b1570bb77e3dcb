package cn.pelnorex.game.main;

import static org.junit.Assert.assertEquals;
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

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.util.Constant;
import cn.pelnorex.game.window.GameSystem;
import cn.pelnorex.game.window.SendSMSActivity;

import com.estore.ui.CTEStoreSDKActivity;
import com.pay.localsms.PayActivity;
import com.pay.localsms.PayTool;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private MainActivity activity;
	private Player player;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		player = GameMainLogic.getInstance().getPlayer();
		shadowOf(activity).getNextStartedActivity();
	}

	@After
	public void unpaid() {
		Purchase.getInstance().setPaid(false);
		CTEStoreSDKActivity.setPaid(false);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void chargeFiftyGoldThroughMM() {
		ChargeActivity charge = open(ChargeActivity.class, new Intent());
		charge.findViewById(R.id.imgbt_50).performClick();
		charge.findViewById(R.id.charge_bt_charge).performClick();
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
		GameSystem.gameSys.buyTool(activity, "火龙筋", 0);
		BuyToolActivity buy = open(BuyToolActivity.class, shadowOf(activity).getNextStartedActivity());
		assertEquals("价格（人民币）：12.00元", ((android.widget.TextView) buy.findViewById(R.id.text_tool_price)).getText().toString());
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
		PayActivity pay = open(PayActivity.class, shadowOf(activity).getNextStartedActivity());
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

	private static String confirmLatestDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void smsBuysGoldWhenTheReportIsOk() {
		SendSMSActivity sms = open(SendSMSActivity.class, new Intent().putExtra("payIndex", 3));
		ViewGroup layout = (ViewGroup) ((ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
		confirmLatestDialog();
		assertEquals("10659811008", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());

		sms.sendOrderedBroadcast(new Intent("10659811008"), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送短信失败，请稍后再试", confirmLatestDialog());
		assertEquals(0, player.getDiamond());

		sms.sendOrderedBroadcast(new Intent("10659811008"), null, null, null, Activity.RESULT_OK, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购买成功，确认返回继续游戏！", confirmLatestDialog());
		Player saved = new Player();
		saved.load(activity.getSharedPreferences(Constant.RMS_NAME, 0));
		assertEquals(200, saved.getDiamond());
	}
}
