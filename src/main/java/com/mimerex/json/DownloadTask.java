/*
 * Holds a text and a file path, and when run writes the text to that path as UTF-8 bytes.
 */
package com.mimerex.json;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a text to a file, off the UI thread (ResourceUtils.startDownload).
 */
public final class DownloadTask implements Runnable {

	private final String content, path;

	public DownloadTask(String content, String path) {
		this.content = content;
		this.path = path;
	}

	@Override
	public void run() {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// FileOutputStream without append replaces any file already at path.
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
		}
	}
}
