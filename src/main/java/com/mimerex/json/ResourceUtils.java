package com.mimerex.json;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.storage.CacheStore;
import com.welrivo.utils.misc.BitmapLoader;
import com.welrivo.utils.string.ArabicText;
import com.mimerex.StringIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceUtils {
	
	private static String cacheDir;

	/**
	 * True when one of the first four trimmed characters is an ASCII letter. "12ab" is true at
	 * index 2, while "(1)", blanks and text starting with '.' are false.
	 */
	public static boolean isWordLike(String w) {
		if (w != null) {
			int l = w.length();
			if (l > 0) {
				// The '.' test runs before trimming, so " .x" passes it.
				if (w.charAt(0) == '.') return false;
				w = w.trim();
				// the trimmed text may be shorter
				l = w.length();
				if (l == 0) return false;
				char ch = w.charAt(0);
				if (ch > 255) return false; // not Latin-1
				if (isAsciiLetter(w.charAt(0))) return true;
				if (l > 1 && isAsciiLetter(w.charAt(1))) return true;
				if (l > 2 && isAsciiLetter(w.charAt(2))) return true;
				if (l > 3 && isAsciiLetter(w.charAt(3))) return true;
			}
		}
		return false;
	}
	
	private static boolean isAsciiLetter(int i) {
		if (i >= 'a' && i <= 'z') return true;
		if (i >= 'A' && i <= 'Z') return true;
		return false;
	}

	public static void showToast(final Activity activity, final String msg) {
		// Going through runOnUiThread lets worker threads show a toast.
		activity.runOnUiThread(new ToastTask(activity, msg));
	}

	/**
	 * Scans back from p, with p included and p below the length. It returns the index after the
	 * first space or line break it finds, or 0. For "ab cd" with p=4, the result is 3.
	 */
	public static int findLineStart(String line, int p) {
		while (p >= 0) {
			char ch = line.charAt(p);
			if (ch == ' ' || ch == '\n' || ch == '\r') return p + 1;
			p--;
		}
		return 0;
	}

	/**
	 * Skips word spaces, then returns the index of the next space, or of any line break, or the
	 * length. For "a b c" with p=0 and word=1, the result is 3.
	 */
	public static int findLineBreak(String line, int p, int word) {
		int len = line.length();
		while (p < len) {
			char ch = line.charAt(p);
			if (ch == ' ') {
				if (word <= 0) return p;
				word--;
			}
			if (ch == '\n' || ch == '\r') return p;
			p++;
		}
		return len;
	}

	/**
	 * Reads a text asset. In test mode it is read as plain text, otherwise
	 * it is decoded.
	 * @param name
	 * @param act
	 * @return
	 */
	public static String readText(String name, Context act) {
		if (ResourceUtils.isTestMode(act)) {
			return CacheStore.readAsset(name, act.getAssets());
		}
		return readAssetText(act, name);
	}

	/**
	 * Reads and decodes a text from the cache dir if it is there, otherwise
	 * from assets.
	 * @param name
	 * @param act
	 * @return
	 */
	private static String readTextFile(Context act, String name) {
		String text = null;
		File file = new File(getCacheDir(act) + name);
		if (file.exists()) {
			try {
				FileInputStream fins = new FileInputStream(file.getPath());
				try {
					text = readDecodedStream(fins);
				} catch (IOException e) {
					e.printStackTrace();
					// A cache file that fails to decode falls back to the asset of the same name.
					// A file that disappears after the exists() check gives null.
					text = readAssetText(act, name);
				}
			} catch (FileNotFoundException e) {
			}
		} else {
			text = readAssetText(act, name);
		}
		return text;
	}

	public static boolean isHttpUrl(String url) {
		return url != null && url.startsWith("http://");
	}

	/**
	 * URL-encodes the text after normalizing it.
	 * @param path
	 * @return
	 */
	public static String urlEncode(String path) {
		String urlStr;
		try {
			urlStr = URLEncoder.encode(ArabicText.normalizeArabicLetters(path), "utf-8");
		} catch (UnsupportedEncodingException e) {
			urlStr= ArabicText.normalizeArabicLetters(path);
		}
		return urlStr;
	}

	public static String readTextResource(String name, Context act) {
		if (isTestMode(act)) {
			File file = new File(getCacheDir(act) + name);
			if (file.exists())
				return CacheStore.readFile(file.getPath()); else
				return CacheStore.readAsset(name, act.getAssets());
		}
		return readTextFile(act, name);
	}

	private static int toUnsigned(byte b) {
		int c = b;
		// For example, byte -1 becomes 255.
		if (c < 0) c += 256;
		return c;
	}

	/**
	 * Values are read as 16-bit little-endian pairs with the low bit flipped. Bytes 0x41,0x00 give
	 * 65, flipped to 64.
	 */
	public static String readDecodedStream(InputStream fins) throws IOException {
		byte[] data = new byte[8];
		int s;
		StringBuffer txtbuff = new StringBuffer();
		int seed = 0;
		boolean first = true;
		int iter = 0;
		while ((s = fins.read(data)) != -1) {
			int i = 0;
			if (first) {
				first = false;
				// The first pair only sets the count. With a count of 3, the next three pairs
				// become characters and the fourth sets the next count.
				seed = (char) (ResourceUtils.toUnsigned(data[0]) + 256 * ResourceUtils.toUnsigned(data[1]));
				if (seed % 2 == 0) seed++; else seed--;
				iter = seed % 43;
				// A count of 0 would make every pair a count, so 0 becomes 1.
				if (iter == 0) iter = 1;
				i += 2;
			}
			while (i < s) {
				seed = ResourceUtils.toUnsigned(data[i]) + 256
						* ResourceUtils.toUnsigned(data[i + 1]);
				if (seed % 2 == 0) seed++; else seed--;
				iter--;
				if (iter < 0) {
					iter = seed % 43;
					if (iter == 0) iter = 1;
				} else txtbuff.append((char) seed);
				i += 2;
			}
		}
		fins.close();
		return txtbuff.toString();
	}

	public static String readTextFromCache(String name, Context act) {
		if (isTestMode(act)) {
			return CacheStore.readFile(getCacheDir(act) + name);
		}
		// There is no asset fallback here, so a missing or undecodable file gives null.
		String text = null;
		try {
			FileInputStream fins = new FileInputStream(getCacheDir(act) + name);
			try {
				text = readDecodedStream(fins);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			// Wird nicht erreicht, wenn isTestMode true ist
		}
		return text;
	}

	/**
	 * Reads and decodes a text asset.
	 * @param act
	 * @param name
	 * @return
	 */
	private static String readAssetText(Context act, String name) {
		String text = null;
		try {
			text = readDecodedStream(act.getAssets().open(name));
		} catch (IOException e) {
			// Error not needed, if the file simply does not exist 
		}
		return text;
	}

	/**
	 * Test mode is on when the string resource ed is "11".
	 */
	public static boolean isTestMode(Context act) {
		return act.getResources().getString(StringIds.ed).compareTo("11") == 0;
	}

	/**
	 * Loads a bitmap from the cache dir or from assets.
	 * @param name
	 */
	public static Bitmap loadBitmap(String name, Context action) {
		Bitmap bitmap = null;
		if (name != null && name.length() > 0) {
			File file = new File(getCacheDir(action) + name);
			// A cache file overrides the asset with the same name.
			if (file.exists() )
				bitmap = BitmapLoader.loadFromFile(file.getPath()); else
				bitmap = BitmapLoader.loadAsset(name, action);
		}
		return bitmap;
	}
	
	// JSON utilities

	public static String optString(JSONObject data, String name, String defaultValue) {
		// A null data or a missing key gives defaultValue.
		String obj = defaultValue;
		if (data != null) {
			try {
				obj = data.getString(name);
			} catch (JSONException e) {
			}
		}
		return obj;
	}

	public static JSONObject optJSONObject(JSONObject data, String name) {
		JSONObject obj = null;
		try {
			obj = data.getJSONObject(name);
		} catch (JSONException e) {
		}
		return obj;
	}

	public static JSONObject optJSONObject(JSONArray array, int index) {
		JSONObject obj = null;
		try {
			obj = array.getJSONObject(index);
		} catch (JSONException e) {
		}
		return obj;
	}
	
	public static JSONArray optJSONArray(JSONObject data, String name) {
		JSONArray arr = null;
		try {
			arr = data.getJSONArray(name);
		} catch (JSONException e) {
		}
		return arr;
	}


	/**
	 * Runs a DownloadTask on a new thread.
	 */
	public static void startDownload(final String pict, final String fileID) {
		// The thread is not kept, so callers cannot wait for it or stop it.
		Thread download=new Thread(new DownloadTask(fileID, pict));
		download.start();
		
	}

	/**
	 * Checks whether a password is stored. If not and blocked is true,
	 * shows the not-logged-in dialog on the UI thread.
	 * @param act The current activity.
	 * @param blocked Whether to show the dialog when no password is stored.
	 * @return Whether a password is stored.
	 */
	public static boolean isLoggedIn(Activity act, boolean blocked) {
		SettingsTable st = new SettingsTable(act);
		String password = st.getString("password");
		// An empty stored password counts as not logged in.
		if (password != null && password.length() > 0) return true;
		if (blocked) act.runOnUiThread(new LoginPromptTask(act));
		return false;
	}

	/**
	 * Returns the app's cache directory, creating it if needed.
	 * @return
	 */
	public static String getCacheDir(Context act) {
		// This is worked out once per process; later calls ignore act.
		if (cacheDir == null || cacheDir.length() <= 0) {
			String s=CacheStore.getCacheRoot(act);
			cacheDir = s + ScreenUtils.getAppFolderName(act) + "/";
			File f=new File(cacheDir);
			if (!f.exists()) f.mkdirs();
		}
		return cacheDir;
	}

}
