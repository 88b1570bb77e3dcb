/*
 * Builds a form at run time from intent extras and hands it to the current form window when the
 * player confirms. The extra "counts" gives the number of fields. For each index i, "view"+i picks
 * a white label (0), a free text box (1) or a digits-only box (2), and "text"+i gives its starting
 * text. Field i gets id i+2 and sits below id i+1, so the first field is under the OK button and
 * get(i) finds field i again.
 */
package cn.pelnorex.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.touchmagic.window.IWindow;

public class FormActivity extends Activity {
	private int WC, FR;
	private static final int OK_ID = 1;
	private RelativeLayout formLayout;
	private Intent intent;
	private Bundle bundle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WC = ViewGroup.LayoutParams.WRAP_CONTENT;
		FR = ViewGroup.LayoutParams.FILL_PARENT;
		
		int screenWidth = this.getApplicationContext().getResources().getDisplayMetrics().widthPixels;			
		
		formLayout = new RelativeLayout(this);
		setContentView(formLayout);
		
		Button ok = new Button(this);
		ok.setText(GameMainLogic.getString(2));
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(WC, WC);
		// Both buttons take a quarter of the screen width; OK hugs the right edge and cancel sits
		// to its left.
		layout.width = screenWidth / 4;
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ok.setLayoutParams(layout);
		formLayout.addView(ok);
		ok.setId(OK_ID);
		
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					IWindow win = GameMainLogic.getInstance().getFormWindow();
					// A null result closes the form; any other string is shown in a dialog while
					// the form stays open.
					String ret = win.formCallback(FormActivity.this);
					if(ret != null)
					{
						AlertDialog dialog = new AlertDialog.Builder(FormActivity.this).create();
						dialog.setIcon(R.drawable.alert);
						dialog.setTitle(GameMainLogic.getString(5));
				        // MyClick does nothing, so the dialog button only dismisses the dialog.
				        dialog.setButton(GameMainLogic.getString(2), new MyClick());
				        dialog.setMessage(ret);
				        dialog.show();				
					}
					else
					{
						finish();
					}
				}catch(Exception e){}				
			}
		});
		
		Button cancel = new Button(this);
		cancel.setText(GameMainLogic.getString(4));
		// Id 0 does not clash with OK (1) or with the fields (2 and up).
		cancel.setId(0);
		RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(WC, WC);
		layout1.addRule(RelativeLayout.LEFT_OF, OK_ID);
		layout1.width = screenWidth / 4;
		cancel.setLayoutParams(layout1);
		formLayout.addView(cancel);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// Cancel clears the form window in GameMainLogic before closing; OK does not.
					GameMainLogic.getInstance().setFormWindow(null);
					finish();
				}catch(Exception e){}
			}
		});
		
		intent = getIntent();
		bundle = intent.getExtras();
		int counts = bundle.getInt("counts");
		
		for(int i = 0; i < counts; i++)
		{
			int view = bundle.getInt("view" + i);
			switch(view)
			{
			case 0: // text label
				{
					TextView textView = new TextView(this);
					RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(FR,WC);
					// For i = 0 the view takes id 2 and sits below id 1, the OK button. For i = 1
					// it takes id 3 and sits below field 0.
					layout2.addRule(RelativeLayout.BELOW,i + 1);
					textView.setLayoutParams(layout2);
					textView.setText(bundle.getString("text"+ i));				
					textView.setTextColor(0xffffffff);
					
					textView.setId(i + 1 + 1);
					
					formLayout.addView(textView);
				}
				break;
			case 1: // free text input
				{
					EditText editText = new EditText(this);
					RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(FR,WC);
					layout2.addRule(RelativeLayout.BELOW,i + 1);
					// Input boxes take two thirds of the screen width rather than the full width.
					layout2.width = screenWidth * 2 / 3;
					
					editText.setLayoutParams(layout2);
					
					editText.setId(i + 1 + 1);
					editText.setText(bundle.getString("text"+i));
					
					formLayout.addView(editText);
				}
				break;
			case 2: // digits-only input
				{
					EditText editText = new EditText(this);
					RelativeLayout.LayoutParams layout2 = new RelativeLayout.LayoutParams(FR,WC);
					layout2.addRule(RelativeLayout.BELOW,i + 1);
					layout2.width = screenWidth * 2 / 3;
					editText.setLayoutParams(layout2);
					// DigitsKeyListener(false, false) allows digits only, with no sign and no
					// decimal point.
					editText.setKeyListener(new DigitsKeyListener(false, false));
					editText.setText(bundle.getString("text"+i));
					
					formLayout.addView(editText);
					editText.setId(i + 1 + 1);
				}
				break;
			// Unknown view types add no view for that index.
			default:
				break;
			}
		}
	}
	
	private class MyClick implements DialogInterface.OnClickListener{	             	        	
	 	        @Override	            
	 	           public void onClick(DialogInterface dialog, int which) {	        	
	 	            	switch (which) {	               
	 	                  
	 	            }	            
	 	       }  	    	   
    }
	
	/**
	 * Uses the i+2 id rule, so index 0 returns the first field. An index with no field gives null
	 * from findViewById.
	 */
	public View get(int index) {
		return findViewById(index + 1+1);
	}
}
