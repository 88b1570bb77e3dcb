/*
 * Shows a purchase screen for one game item and buys it either with in-game currency or through a
 * paid billing request. initData reads the item text from numbered intent extras, then
 * initRMBGoolView checks the item name against a fixed list of paid items. A match switches the
 * screen to paid mode: it sets isRMB, the price and a billing id, and hides the quantity and
 * balance views. The confirm button reads isRMB to choose its path. In-game purchases pass the
 * typed quantity to GameSystem.gameSys.formCallback, while paid ones hand the name and id to
 * MMBilling and close the screen.
 */
package cn.pelnorex.game.main;

import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelnorex.game.window.GameSystem;

import com.pay.mm.mmbilling.MMBilling;

/**
 * 购买道具
 */
public class BuyToolActivity extends Activity {

	Button bt_chagre, bt_sure, bt_cancel;
	TextView text_toolName, text_toolPrice, text_userMoney, text_packNum,
			text_buyNum;
	Spinner spin = null;
	EditText edit_buyNum = null;
	public static int goodNum = 0;
	/**
	 * Quantity parsed from the input box on each in-game confirm; it stays -1 until the first
	 * click.
	 */
	private int num = -1;
	ArrayAdapter<String> adapter;
	/**
	 * Set only by initRMBGoolView for a listed paid item, and read by the confirm button to choose
	 * its path.
	 */
	private boolean isRMB = false;
	private String toolName = null;
	/**
	 * Billing id passed to MMBilling.buyGood; it stays null unless a paid item matched.
	 */
	private String id = null;
	private String price;
	
	String[] slelectInfo = { "10金", "50金", "100金" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.buy_tool_activity_layout);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		bt_chagre = this.findViewById(R.id.bt_charge);
		bt_sure = this.findViewById(R.id.btn_sure);
		bt_cancel = this.findViewById(R.id.btn_cancel);
		text_toolName = this.findViewById(R.id.text_tool_name);
		text_toolPrice = this.findViewById(R.id.text_tool_price);
		text_userMoney = this.findViewById(R.id.text_usermoney);
		text_packNum = this.findViewById(R.id.text_backnum);
		edit_buyNum = this.findViewById(R.id.edit_toolnum);
		text_buyNum = this.findViewById(R.id.text_buyNum);
		spin = this.findViewById(R.id.spin);
		// The spinner and charge button are hidden, yet initData still fills the spinner and
		// relabels the charge button on selection.
		spin.setVisibility(View.GONE);
		bt_chagre.setVisibility(View.GONE);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		Intent in = this.getIntent();
		String s;
		// Extras arrive as str0 to strN-1, with N taken from "number". A missing count gives -1,
		// which skips the loop and leaves toolName null, so initRMBGoolView changes nothing.
		// Positions 2 to 5 fill the name, price, user money and pack count views; other positions
		// are only logged.
		int num1 = in.getIntExtra("number", -1);
		for (int i = 0; i < num1; i++) {
			s = in.getStringExtra("str" + i);
			System.out.println("str" + i + "=" + s);
			Log.d("mydebug", "str" + i + "=" + s);
			if (i == 2) {
				text_toolName.setText(s);
				toolName = s;
			} else if (i == 3) {
				text_toolPrice.setText(s);
			} else if (i == 4) {
				text_userMoney.setText(s);
			} else if (i == 5) {
				text_packNum.setText(s);
			}
		}
		// Must follow the loop because it needs toolName, and it may overwrite the name and price
		// views set above.
		initRMBGoolView(toolName);
		bt_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!isRMB) {
						 String number = edit_buyNum.getText().toString()
						 .trim();
						 // An empty box counts as 0. Text that is not a whole number makes
						 // Integer.parseInt throw NumberFormatException.
						 if (null == number || number.equals("")) {
							 num = 0;
						 } else {
							 num = Integer.parseInt(number);
						 }
						 if (null != GameSystem.gameSys) {
	
							 // A null result is shown as success and any other string is shown as
							 // the message. Nothing is shown when gameSys is null.
							 String result = GameSystem.gameSys.formCallback(
							 BuyToolActivity.this, num);
							 if (null != result) {
								 Toast.makeText(BuyToolActivity.this, result,
								 		Toast.LENGTH_LONG).show();
							 } else {
								 Toast.makeText(BuyToolActivity.this, "购买成功",
								 		Toast.LENGTH_LONG).show();
							 }
						 }
				} else {
					// The name goes into MMBilling's static field before buyGood(id) is called,
					// and the screen closes right after the request.
					MMBilling.toolName = toolName;
					MMBilling.mmbilling.buyGood(id);
					finish();
				}
			}
		});

		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BuyToolActivity.this.finish();
			}
		});
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, slelectInfo);
		spin.setAdapter(adapter);
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				// position indexes slelectInfo, so position 1 labels the button with the 50 gold
				// option.
				bt_chagre.setText("充值：" + slelectInfo[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Accepts an optional sign followed by digits with an optional fraction, as in "-12" or "3.5",
	 * or a bare fraction such as ".5".
	 */
	public static boolean isNum(String str) {
		return str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
	}
	
	/**
	 * Keeps the text after the last full-width colon, or the whole string when there is none, and
	 * trims it. For "道具名称：火龙筋" this gives "火龙筋". Null input returns null.
	 */
	public String checkIsNeedSMSBuy(String name){
		if (name != null) {
			int i = name.lastIndexOf("：");
			name = name.substring(i + 1).trim();
		}
		// Only a whole name on the list of paid items passes.
		if (name == null || !Arrays.asList("千年银杏茶 万年人参果  1级打孔器  火龙筋 凤凰肉 极品红阳石 极品碧月石 5级打孔器 装备强化卷轴 装备升级卷轴 溶宝卷轴 技能密典"
				.split(" +")).contains(name)) {
			return null;
		}
		return name;
	}
	
	/**
	 * 初始化充值界面
	 */
	public void initRMBGoolView(String name) {
		// A null result from the check, for null or unlisted names, leaves the screen unchanged.
		String s = checkIsNeedSMSBuy(name);
		if(s != null){
			// Every name on the list in checkIsNeedSMSBuy has a branch here, and each branch sets
			// the same fields with its own price and billing id. A listed name with no branch
			// would leave price unset when the price label below is built.
			if(s.equals("千年银杏茶")){
				text_toolName.setText("道具名称：千年银杏茶");
				toolName = "千年银杏茶";
				isRMB = true;
				price = "4.00";
				id = "30000877104408";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("万年人参果")){
				toolName = "万年人参果";
				text_toolName.setText("道具名称：万年人参果");
				isRMB = true;
				price = "8.00";
				id = "30000877104409";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("1级打孔器")){
				toolName = "1级打孔器";
				text_toolName.setText("道具名称：1级打孔器");
				isRMB = true;
				price = "0.01";
				id = "30000877104401";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("火龙筋")){
				toolName = "火龙筋";
				text_toolName.setText("道具名称：火龙筋");
				isRMB = true;
				price = "12.00";
				id = "30000877104411";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("凤凰肉")){
				toolName = "凤凰肉";
				text_toolName.setText("道具名称：凤凰肉");
				isRMB = true;
				price = "5.00";
				id = "30000877104410";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("极品红阳石")){
				toolName = "极品红阳石";
				text_toolName.setText("道具名称：极品红阳石");
				isRMB = true;
				price = "2.00";
				id = "30000877104404";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("极品碧月石")){
				toolName = "极品碧月石";
				text_toolName.setText("道具名称：极品碧月石");
				isRMB = true;
				price = "1.00";
				id = "30000877104403";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("溶宝卷轴")){
				toolName = "溶宝卷轴";
				text_toolName.setText("道具名称：溶宝卷轴");
				isRMB = true;
				price = "20.00";
				id = "30000877104414";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("装备强化卷轴")){
				toolName = "装备强化卷轴";
				text_toolName.setText("道具名称：装备强化卷轴");
				isRMB = true;
				price = "6.00";
				id = "30000877104413";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("装备升级卷轴")){
				toolName = "装备升级卷轴";
				text_toolName.setText("道具名称：装备升级卷轴");
				isRMB = true;
				price = "6.00";
				id = "30000877104412";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("技能密典")){
				toolName = "技能密典";
				text_toolName.setText("道具名称：技能密典");
				isRMB = true;
				price = "30.00";
				id = "30000877104415";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}else if(s.equals("5级打孔器")){
				toolName = "5级打孔器";
				text_toolName.setText("道具名称：5级打孔器");
				isRMB = true;
				price = "0.10";
				id = "30000877104402";
				edit_buyNum.setVisibility(View.GONE);
				text_userMoney.setVisibility(View.GONE);
				text_buyNum.setVisibility(View.GONE);
			}
			// For 火龙筋 the label reads 价格（人民币）：12.00元.
			text_toolPrice.setText("价格（人民币）：" + price + "元");
		}
	}
	
}
