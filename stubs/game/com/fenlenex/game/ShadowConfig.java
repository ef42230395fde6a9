/*
 * Stand-in for the game's native library: its JNI method Config.readPayConfig,
 * which hands over the bytes of a file from the app's assets.
 */
package com.fenlenex.game;

import com.fenlenex.pay.Config;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(Config.class)
public class ShadowConfig {

	@Implementation
	public static byte[] readPayConfig(String fileName) {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(fileName)) {
			return in.readAllBytes();
		} catch (IOException e) {
			return new byte[0];
		}
	}
}
