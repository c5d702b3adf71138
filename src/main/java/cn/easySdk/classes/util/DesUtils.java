/*
 * Reads a whole asset into a string by copying it in 4 KB chunks and decoding the bytes as UTF-8.
 * A missing or unreadable asset raises IllegalStateException naming the file.
 */
package cn.easySdk.classes.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DesUtils {

	/**
	 * The text of the asset of that name.
	 */
	public static String getJson(String fileName, Context context) {
		try (InputStream in = context.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("asset " + fileName, e);
		}
	}
}
