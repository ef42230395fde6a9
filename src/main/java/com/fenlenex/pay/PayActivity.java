/*
 * Sets up the payment layer for this activity. It creates a Pay and initialises it in onCreate
 * with the file names pay.csv and config.ini. It then passes pause, resume and destroy on to it,
 * each after the superclass call.
 */
package com.fenlenex.pay;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {

	private PayInterface mPay = new Pay();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPay.init(this, "pay.csv", "config.ini");
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPay.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPay.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPay.onDestory();
	}

}
