/*
 * Receives the MM purchase SDK callbacks and logs the init result. On a successful billing result
 * it grants the item named in the static MMBilling.toolName. The constructor publishes the newest
 * instance in the static Listener field. The unsubscribe, query, apply and download callbacks are
 * left empty.
 */
package com.pay.mm.mmbilling;

import android.content.Context;
import android.widget.Toast;

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.main.GameMainLogic;
import cn.pelnorex.game.window.GameSystem;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {

	private Context context;
	private Purchase purchase;
	
	public static IAPListener Listener = null;
	public IAPListener(Context context,Purchase purchase){
		this.context=context;
		this.purchase=purchase;
		Listener=this;
	}

	// 初始化接口回调
	public void onInitFinish(int code) {
		System.out.println("初始化结果:" + Purchase.getReason(code));
	}
	
	// 计费接口回调
	public void onBillingFinish(int code, HashMap result) {
		// Codes 102 and 104 both count as success; any other code shows a failure toast and grants
		// nothing.
		if(code==102 || code==104){
			Toast.makeText(context, "购买成功！", Toast.LENGTH_SHORT).show();
			getTool(MMBilling.toolName);
		}else{
			Toast.makeText(context, "购买失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	// 退订接口回调
	public void onUnsubscribeFinish(int code) {	}

	// 查询接口回调
	public void onQueryFinish(int code, HashMap result) {}
	
	public void onBeforeApply() {}

	public void onAfterApply() {}

	public void onBeforeDownload() {}

	public void onAfterDownload() {}
	
	/**
	 * Same name mapping as PayActivity.getTool: 10, 50 or 100 diamonds for the three names,
	 * otherwise one goodItem plus a long toast; the result is always false.
	 */
	public boolean getTool(String toolID) {
		Player play=GameMainLogic.getInstance().getPlayer();
		if (toolID.equals("10金币")) {
				play.setDiamond(play.getDiamond() + 10);
			} else if (toolID.equals("50金币")) {
				play.setDiamond(play.getDiamond() + 50);
			} else if (toolID.equals("100金币")) {
				play.setDiamond(play.getDiamond() + 100);
			} else {
				play.addItem(GameSystem.goodItem, 1);
				Toast.makeText(context, "成功购买物品", Toast.LENGTH_LONG).show();
			}
		return false;
	}
}
