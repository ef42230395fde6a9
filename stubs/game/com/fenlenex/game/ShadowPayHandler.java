/*
 * Stand-in for the game's native library: its JNI method PayHandler.nativePay,
 * which takes the result of a purchase; here it is logged.
 */
package com.fenlenex.game;

import android.util.Log;

import com.fenlenex.pay.PayHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PayHandler.class)
public class ShadowPayHandler {

	@Implementation
	public static void nativePay(int payIndex, int payResult) {
		Log.i("Game", "nativePay(" + payIndex + ", " + payResult + ")");
	}
}
