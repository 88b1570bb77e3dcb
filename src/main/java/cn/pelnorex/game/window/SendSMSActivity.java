/*
 * Shows a purchase prompt built in code, lets the user confirm, sends a billing text message, and
 * applies the reward chosen by the "payIndex" extra once the send result arrives. The send button
 * stays disabled until the prompt text has been scrolled to its end. The shared sendEnabled flag
 * keeps it disabled while a confirmation is pending. A broadcast receiver, registered under the
 * same string used as the destination number, gets the PendingIntent fired after sending, and its
 * result code decides between the reward path and a failure dialog. Both the cancel button and the
 * final dialog's button unregister that receiver before finishing.
 */
package cn.pelnorex.game.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelnorex.game.game.Player;
import cn.pelnorex.game.main.GameMainLogic;

public class SendSMSActivity extends Activity {
	 
	private BroadcastReceiver receiver;
	private LinearLayout viewLayout;
	private LinearLayout btnLayout;
	private TextView textView;
	private Button sendBtn;
	private Button backBtn;
	private AlertDialog.Builder  builder;
	private ScrollView scrollView; 
	/**
	 * Whether the send button may be enabled once the text is fully visible; cleared on confirm
	 * and restored only when the user declines the confirmation dialog.
	 */
	private boolean sendEnabled;
	/**
	 * Selects the reward in callback(): 1 lifts the level limit, 2 revives with full HP and MP, 3
	 * adds 200 diamonds, 4 calls promote(5); any other value grants nothing.
	 */
	private int payIndex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		sendEnabled = true;
		Bundle extras=getIntent().getExtras();
		// A missing key yields 0, which matches no case in callback().
		payIndex = extras.getInt("payIndex");
		String msgText="激活后续全部关卡，信息费8元（不含通信费），通过短信代收，是否确认购买？";
		
		viewLayout = new LinearLayout(this);
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams viewLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		viewLayout.setLayoutParams(viewLayoutParams);
		viewLayout.setGravity(Gravity.CENTER);

		scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollViewLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// This 80-pixel bottom margin and the -80 top margin on the button row pull the buttons up
		// into the space reserved under the scroll view, so they stay on screen when the text is
		// long.
		scrollViewLayoutParams.bottomMargin = 80;
		scrollView.setLayoutParams(scrollViewLayoutParams);
		

		textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText(msgText);

		// 触摸屏事件
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Sending is allowed only when the visible bottom (view height plus scroll offset)
				// reaches the text height; e.g. a 300-high view scrolled by 200 reaches 500, so a
				// 450-high text counts as read. Returning false lets the ScrollView still handle
				// the touch.
				if (scrollView.getHeight() + v.getScrollY() < textView.getHeight())
					sendBtn.setEnabled(false);
				else
					sendBtn.setEnabled(sendEnabled);
				return false;
			}
		});

		scrollView.addView(textView);

		btnLayout = new LinearLayout(this);
		btnLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLayoutParams.topMargin = -80;
		btnLayout.setLayoutParams(btnLayoutParams);

		sendBtn = new Button(this);
		sendBtn.setText("确定");
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Cleared before the dialog opens so that scrolling cannot re-enable the button
				// while the confirmation is showing.
				sendEnabled = false;
				sendBtn.setEnabled(sendEnabled);
				dialog("提示", "是否确认发送短信，激活游戏？", "10659811008", "YOUR_SMS_BILLING_CODE", true);
			}
		});
		btnLayout.addView(sendBtn);

		backBtn = new Button(this);
		backBtn.setText("取消");
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Toast.makeText(SendSMSActivity.this, "正在返回游戏，请稍候……", Toast.LENGTH_SHORT).show();
				unregisterReceiver(receiver);
				finish();
			}
		});
		btnLayout.addView(backBtn);

		viewLayout.addView(scrollView);
		viewLayout.addView(btnLayout);
		
		ViewTreeObserver vto = scrollView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			public void onGlobalLayout() { 
					// Runs once after the first layout: if the whole text already fits, sending is
					// allowed without scrolling. The listener then removes itself so later layouts
					// do not override the touch logic.
					sendBtn.setEnabled(textView.getHeight() <= scrollView.getHeight());
					
					ViewTreeObserver obs = scrollView.getViewTreeObserver(); 
					obs.removeGlobalOnLayoutListener(this); 
		        } 
		    }); 

		setContentView(viewLayout);
		
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getResultCode() carries the SMS send status; only RESULT_OK applies the reward
				// before the success dialog.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					callback();
					dialog("提示", "购买成功，确认返回继续游戏！", null, null, false);
					break;
				default:
					dialog("提示", "发送短信失败，请稍后再试", null, null, false);
					break;
				}
			}
		};
		// The action matches the Intent built in dialog() from the same string, so this receiver
		// gets the sent-status broadcast.
		registerReceiver(receiver, new IntentFilter("10659811008"));
	}
	
	private void callback(){
	
			GameMainLogic gl = GameMainLogic.getInstance();
			Player player = gl.getPlayer();
			
		switch(payIndex){
			case 1:
				// Cases 1, 3 and 4 persist with saveGame(); case 2 only restores the player in
				// memory.
				player.levelLimited = false;
				player.levelSMSSent = 0;
				gl.saveGame();
			break;
			case 2:
				player.born(player.getX(), player.getY());
				player.setHp(player.getMaxHp());
				player.setMp(player.getMaxMp());
			break;
			case 3:
				player.setDiamond( player.getDiamond() + 200);
				gl.saveGame();
			break;
			case 4:
				player.promote(5);
				gl.saveGame();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key events are not passed to the superclass, so its default back handling does not
		// run from here; other keys are.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}

	/**
	 * With flag true this builds the send confirmation that uses phone and smsMsg; with flag false
	 * it builds a one-button notice whose button closes the screen, and phone and smsMsg go
	 * unused.
	 */
	private void dialog(String title, String message, final String phone, final String smsMsg, boolean flag) {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		if (flag) {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent sentIntent = new Intent(phone);
					// Request code 0 and no flags; the broadcast fires with the send result, which
					// the receiver registered in onCreate reads.
					PendingIntent sentPI = PendingIntent.getBroadcast(SendSMSActivity.this, 0, sentIntent, 0);
					SmsManager smsManage = SmsManager.getDefault();
					smsManage.sendTextMessage(phone, null, smsMsg, sentPI, null);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Declining restores sendEnabled so the user can confirm again.
					sendEnabled = true;
					sendBtn.setEnabled(sendEnabled);
				}
			});
		} else {
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					unregisterReceiver(receiver);
					finish();
				}
			});
		}
		builder.show();
	}
}
