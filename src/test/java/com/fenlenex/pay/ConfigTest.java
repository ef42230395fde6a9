/*
 * Checks under Robolectric that Config.readConfig adds the entries of an asset file to a map the
 * caller passes in. It keeps keys that are already there, and leaves the map unchanged when the
 * file is absent.
 */
package com.fenlenex.pay;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Test
	public void readConfigFillsMapFromAssets() {
		AssetManager mng = RuntimeEnvironment.getApplication().getAssets();
		Map<String, String> map = new HashMap<String, String>();
		map.put("OLD", "kept");
		Config.readConfig(mng, map, "config.ini");
		// Nine is the seeded OLD entry plus eight entries read from config.ini.
		assertEquals(9, map.size());
		assertEquals("电梯惊魂", map.get("APPNAME"));
		assertEquals("kept", map.get("OLD"));
		// A missing file must neither throw nor clear the map, so the size stays nine.
		Config.readConfig(mng, map, "missing.ini");
		assertEquals(9, map.size());
	}
}
