/*
 * Static helpers that read a text asset through the application instance, give the hex MD5 of a
 * string, and spell a small int as a Chinese numeral.
 */
package com.obvatix.kszs.util;

import com.obvatix.kszs.MainApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class CommonUtils {
	private static final String NUMERALS = "零一二三四五六七八九";

	/**
	 * Copies the asset into memory in 4096-byte chunks and decodes the whole buffer as UTF-8 only
	 * at the end, so a multi-byte character split across two chunks still decodes correctly.
	 */
	public static String readAssetFile(String path) throws Exception {
		InputStream in = MainApp.getInstance().getAssets().open(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	// lower-case hex of the MD5 of the UTF-8 text
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			// Signum 1 keeps the BigInteger non-negative, and %032x pads with leading zeros, so a
			// digest that starts with zero bytes still gives 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// 1 → 一, 10 → 十, 12 → 十二, 25 → 二十五
	public static String toChineseNumeral(int number) {
		if (number < 10) {
			return String.valueOf(NUMERALS.charAt(number));
		}
		// For 25: 25 >= 20 adds 二, then 十, then 25 % 10 = 5 adds 五. For 10, both the tens prefix
		// and the units are skipped. Negative numbers, or 100 and above, make charAt throw.
		return (number >= 20 ? String.valueOf(NUMERALS.charAt(number / 10)) : "") + "十"
				+ (number % 10 > 0 ? String.valueOf(NUMERALS.charAt(number % 10)) : "");
	}
}
