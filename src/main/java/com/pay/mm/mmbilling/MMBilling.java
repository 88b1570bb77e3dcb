/*
 * Holds the SDK Purchase object, context and IAPListener in static fields and wraps the SDK's init
 * and order calls. The three-argument constructor must run first, since both methods read those
 * statics; the no-argument constructor leaves them unchanged. SDK exceptions are caught and
 * printed rather than thrown.
 */
package com.pay.mm.mmbilling;

import android.content.Context;

import mm.purchasesdk.Purchase;

public class MMBilling {

	public static MMBilling mmbilling = null;
	public static Purchase purchase;
	public static IAPListener listener;
	public static Context context;
	public static String toolName = null;
	
	private static final String APPID="YOUR_MM_APP_ID";
	private static final String APPKEY="YOUR_MM_APP_KEY";
	public static final int BUY_FAILED = 2;
	public static final int BUY_OK = 1;
	
	public MMBilling(Context context, Purchase purchase, IAPListener listener){
		
		this.context = context;
		this.purchase = purchase;
		this.listener = listener;
		mmbilling = this;
		
	}

	public MMBilling(){}
	
	/**
	 * 初始化 提供两个参数，分别是appid,appkey 
	 */
	public boolean MMBillingInit() {
		try {
			purchase.setAppInfo(APPID, APPKEY);
			purchase.init(context, listener);
			return true;
		} catch (Exception e) {
			System.out.println("初始化有异常");
			return false;
		}
	}

	/**
	 * 购买代码
	 * 
	 * @param toolID
	 *            计费ID
	 */
	public void buyGood(String toolID) {
		try {
			// Orders a quantity of 1. The outcome is delivered to listener.onBillingFinish, while
			// the returned order ID is only printed.
			String orderID = purchase.order(context, toolID, 1, listener);
			System.out.println("购买返回的订单号：" + orderID);
		} catch (Exception e) {
			System.out.println("购买异常");
			e.printStackTrace();
		}
	}
}
