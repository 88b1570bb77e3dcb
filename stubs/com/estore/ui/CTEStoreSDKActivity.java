/*
 * Stand-in for China Telecom's eStore SDK (com.estore.ui), which can't be had: the payment screen.
 * It is a billing stand-in: it gives back "resultCode" 1 (unpaid), unless a test's own call to
 * setPaid says so; then 0.
 */
package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class CTEStoreSDKActivity extends Activity {
	private static boolean paid;

	/** Only a test calls this. */
	public static void setPaid(boolean paid) {
		CTEStoreSDKActivity.paid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Log.d("estore", extras.getString("chargeName") + " " + extras.getString("price"));
		Intent data = new Intent();
		data.putExtra("resultCode", paid ? 0 : 1);
		setResult(RESULT_OK, data);
		finish();
	}
}
