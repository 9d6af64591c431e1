package com.pellerio.solfree2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image the renderer draws: a Bitmap decoded from an asset (through GS60_AssetMgr, which also
 * serves downloaded packs) or from an http(s) URL.
 */
class GS60_Android_Image {

	Bitmap bitmap;

	/** Loads the named image, replacing any image held; on failure nothing is held. */
	public void LoadImage(String fname) {
		ReleaseImage();
		if (fname == null || fname.length() == 0) return;
		byte[] data;
		if (fname.startsWith("http://") || fname.startsWith("https://")) {
			data = ReadUrl(fname);
		} else {
			data = GS60_AssetMgr.LoadBinaryDataIntoNewByteBuffer_DontCallMe_UseMacroInstead(fname);
		}
		if (data != null) {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
	}

	private static byte[] ReadUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
			is.close();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	public void ReleaseImage() {
		bitmap = null;
	}

	public boolean isLoaded() {
		return bitmap != null;
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public static boolean ImageExists(String fname) {
		return GS60_AssetMgr.BinaryDataExists_DontCallMe_UseMacroInstead(fname);
	}
}
