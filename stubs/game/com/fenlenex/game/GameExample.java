/*
 * The game's part of a purchase, as its native code does it: start the launcher activity,
 * then buy each item named in -Ditems=... . A plain mvn test skips it; the README runs it.
 */
package com.fenlenex.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenlenex.pay.Pay;
import com.fenlenex.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void buy() {
		Robolectric.buildActivity(PayActivity.class).setup();
		for (String item : System.getProperty("items", "1").split(",")) {
			int index = Integer.parseInt(item.trim());
			Pay.pay(index, index);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
