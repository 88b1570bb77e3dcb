/*
 * Stand-in for China Mobile's MM purchase SDK (mm.purchasesdk), which can't be had. It is a
 * billing stand-in: no order is ever paid, unless a test's own call to setPaid says so.
 */
package mm.purchasesdk;

import java.util.HashMap;

import android.content.Context;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int INIT_FAILED = 101;
	public static final int ORDER_OK = 102;
	public static final int ORDER_FAILED = 103;

	private static Purchase instance;
	private String appId;
	private boolean paid;
	private int orders;
	private String lastPayCode;

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_FAILED:
			return "初始化失败：缺少应用信息";
		case ORDER_OK:
			return "订购成功";
		default:
			return "订购失败：未付款";
		}
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null ? INIT_FAILED : INIT_OK);
	}

	/** Only a test calls this. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getLastPayCode() {
		return lastPayCode;
	}

	public String order(Context context, String payCode, int count, OnPurchaseListener listener) {
		String orderId = appId + "-" + (++orders);
		lastPayCode = payCode;
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("OrderId", orderId);
		result.put("Paycode", payCode);
		listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAILED, result);
		return orderId;
	}
}
