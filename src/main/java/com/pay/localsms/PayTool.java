package com.pay.localsms;

import android.content.Context;
import android.content.Intent;

/**
*Starts the payment screen for an item.
*/
public class PayTool {

/**
 * Must be set by init() before pay() uses it.
 */
private static Context context;

/**
* Sets the Context used to start 
* the payment screen.
*
* @param ctx A context for starting the payment screen
*/
public static void init(Context ctx)
{
	context = ctx;
}

/**
*Stores the item data in <code>PayActivity</code> 
*and starts it in a new task.
*@param toolName A String of the name of item to sell.
*@param payId A code used by the payment screen to specify the item.
*@param price A String of the price.
*/
public static void pay(String toolName, String payId, String price){
	PayActivity.toolName = toolName;
		PayActivity.price = price;
		PayActivity.code = payId;
		Intent intent= new Intent(context, PayActivity.class);
		// NEW_TASK lets a non-Activity context start the screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
