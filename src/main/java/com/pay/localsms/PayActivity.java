/*
 * Passes the item name, price and code, left in static fields by PayTool.pay(), to the store SDK
 * screen as a landscape purchase request. When that screen reports success, it grants the item.
 * toolName is read again in onActivityResult, so these statics must still hold the same purchase
 * when the result returns. Every result ends with finish().
 */
package com.pay.localsms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.main.GameMainLogic;
import cn.pelnorex.game.window.GameSystem;

import com.estore.ui.CTEStoreSDKActivity;

/**
*Activity Called by PayTool
*/
public class PayActivity extends Activity { 
	public static String toolName="", price="";
	public static String code = "";
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Intent intent = new Intent();
	intent.setClass(PayActivity.this, CTEStoreSDKActivity.class);
	Bundle bundle = new Bundle();
	bundle.putString("appcode", code);
	bundle.putString("channelId", "2234");
	bundle.putBoolean("ScreenHorizontal", true);
	bundle.putString("chargeName", toolName);
	bundle.putInt("priceType", 0);
	bundle.putString("price", price);
	bundle.putString("requestId", "9999999999999999");
	intent.putExtras(bundle);
	startActivityForResult(intent, 0);
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	int payResultCode = data.getExtras().getInt("resultCode");
	// A resultCode extra of 0 counts as a successful payment; any other value only shows a failure
	// toast.
	if(payResultCode == 0)
		getTool(toolName);
	else
		Toast.makeText(this, "购买失败!", 0).show();
	finish();
}
	public void getTool(String toolName){
		Player play = GameMainLogic.getInstance().getPlayer();
		// Three exact names add 10, 50 or 100 diamonds; any other name adds one
		// GameSystem.goodItem.
		if(toolName.equals("10金币"))
			play.setDiamond(play.getDiamond() + 10);
		else
		if(toolName.equals("50金币"))
			play.setDiamond(play.getDiamond() + 50);
		else
		if(toolName.equals("100金币"))
			play.setDiamond(play.getDiamond() + 100);
		else
			play.addItem(GameSystem.goodItem, 1);
	}
}
