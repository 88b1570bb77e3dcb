/*
 * Lets the player pick one of three gold amounts and starts a paid billing request for it. The
 * image buttons only record the choice in num and update the prompt text. The charge button later
 * maps num to an item name, a price and a billing id, writes the name to MMBilling.toolName, calls
 * buyGood and closes the screen. num starts at 10, so charging without a pick buys the first
 * option.
 */
package cn.pelnorex.game.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pay.mm.mmbilling.MMBilling;

public class ChargeActivity extends Activity {
	TextView text_charge_select;
	Button bt_charge = null;
	Button bt_cancel = null;
	TextView text_charge_num = null;
	ImageButton imgtb_10, img_50, img_100;
	String[] slelectInfo = { "10金币", "50金币", "100金币" };
	String toolName = slelectInfo[0];
	String price = "5";
	int num = 10;
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charge_activity_layout);
		initView();
		initData();
	}

	public void initView() {
		text_charge_select = findViewById(R.id.charge_text_select);
		bt_charge = findViewById(R.id.charge_bt_charge);
		text_charge_num = findViewById(R.id.charge_text_num);
		bt_cancel = findViewById(R.id.charge_cancel);
		imgtb_10 = findViewById(R.id.imgbt_10);
		img_50 = findViewById(R.id.imgbt_50);
		img_100 = findViewById(R.id.imgbt_100);
	}

	public void initData() {
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChargeActivity.this.finish();
			}
		});
		bt_charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String payId = null;
				// num only ever holds 10, 50 or 100, so one of these cases always sets payId. For
				// 50, the name is slelectInfo[1] and the price is 10.00.
				switch (num) {
				case 10:
					toolName = slelectInfo[0];
					price = "3.00";
					payId = "30000877104405";
					break;
				case 50:
					toolName = slelectInfo[1];
					price = "10.00";
					payId = "30000877104406";
					break;
				case 100:
					toolName = slelectInfo[2];
					price = "15.00";
					payId = "30000877104416";
					break;
				}
				// The name must be in MMBilling's static field before buyGood is called with the
				// id.
				MMBilling.toolName = toolName;
				MMBilling.mmbilling.buyGood(payId);
				ChargeActivity.this.finish();
			}
		});
		imgtb_10.setOnClickListener(new IimageButtonOnclick());
		img_50.setOnClickListener(new IimageButtonOnclick());
		img_100.setOnClickListener(new IimageButtonOnclick());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * One listener class serves all three image buttons and tells them apart by view id.
	 */
	class IimageButtonOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgbt_10:
				num = 10;
				text_charge_select.setText("您选的金币是：10金币");
				break;
			case R.id.imgbt_50:
				num = 50;
				text_charge_select.setText("您选的金币是：50金币");
				break;
			case R.id.imgbt_100:
				num = 100;
				text_charge_select.setText("您选的金币是：100金币");
				break;
			}
		}
	}
}
