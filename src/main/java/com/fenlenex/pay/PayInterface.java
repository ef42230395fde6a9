/*
 * The calls PayActivity makes: init once with the activity and two file names, then the lifecycle
 * callbacks.
 */
package com.fenlenex.pay;

import android.app.Activity;

public interface PayInterface {

	public boolean init(Activity context, String payFileName,
			String configFileName);

	public void onPause();

	public void onResume();

	public void onDestory();

}
