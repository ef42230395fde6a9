/*
 * Loads two asset-driven configurations into collections the caller supplies. One is a properties
 * file, copied key by key into a map. The other is a pay-item table whose bytes come from native
 * code and are parsed as CSV rows. Both methods print and swallow IOException, so callers keep
 * whatever was filled before the failure.
 */
package com.fenlenex.pay;

import android.content.res.AssetManager;

import com.csvreader.CsvReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public class Config {

	/**
	 * Copies every property into map, overwriting any entry with the same key; nothing is added if
	 * the asset cannot be opened or loaded.
	 */
	public static void readConfig(AssetManager mng,
			Map<String, String> map, String file) {
		Properties iniReader = new Properties();
		try {
			InputStreamReader iReader = new InputStreamReader(mng.open(file));
			iniReader.load(iReader);
			Enumeration<?> enu = iniReader.propertyNames();
			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();
				String value = iniReader.getProperty(key);
				map.put(key, value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static native byte[] readPayConfig(String fileName);

	public static void readPayConfig(AssetManager mng, String configFile,
			ArrayList<String> itemNameList, ArrayList<String> itemPriceList,
			ArrayList<String> itemDescList, ArrayList<String> itemFeeTypeList) {
		try {
			// The bytes come from the native overload of the same name, not from mng, and are
			// decoded with the platform default charset; an empty result adds no items.
			byte temp[] = readPayConfig(configFile);
			String str = new String(temp);
			if (str.length() > 0) {
				CsvReader csvReader = CsvReader.parse(str);
				while (csvReader.readRecord()) {
					// Columns are read as name, description, price, fee type, so each record grows
					// all four lists by one and keeps them index-aligned; a record with fewer than
					// four fields throws ArrayIndexOutOfBoundsException, which is not caught here.
					String[] vals = csvReader.getValues();
					itemNameList.add(vals[0]);
					itemPriceList.add(vals[2]);
					itemDescList.add(vals[1]);
					itemFeeTypeList.add(vals[3]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
