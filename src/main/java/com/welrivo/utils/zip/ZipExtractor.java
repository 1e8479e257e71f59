/*
 * Extracts each file of a zip archive into a destination folder, records each written path, and
 * skips entries whose resolved path falls outside that folder. Paths are built by plain
 * concatenation of destDir and the entry name, so destDir is expected to end with a separator.
 */
package com.welrivo.utils.zip;

import android.app.Activity;
import android.util.Log;

import com.welrivo.UI.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

	/**
	 * Static, so it is shared by all instances; it is dismissed only when extraction fails.
	 */
	private static LoadingDialog progressDialog;
	private String destDir;
	private String zipPath;
	public Vector extractedFiles = new Vector();
	public String currentFilePath;
	protected Activity activity;

	public ZipExtractor(String zipPath, String destDir, Activity activity) {
		this.zipPath = zipPath;
		this.destDir = destDir;
		this.activity = activity;
		
		createDirectory("");
	}

	private void createDirectory(String dir) {
		File f = new File(destDir + dir);
		if (!f.isDirectory())
			f.mkdirs();
	}

	/**
	 * Compares canonical paths: with destDir "/data/out/", entry "../x" resolves to "/data/x",
	 * which does not start with "/data/out/", so it is skipped; a separator is appended to base
	 * only when destDir is empty or ends with one.
	 */
	private boolean isInsideDestDir(String name) throws IOException {
		String base = new File(destDir).getCanonicalPath();
		if (destDir.length() == 0 || destDir.endsWith("/") || destDir.endsWith(File.separator))
			base = base.endsWith(File.separator) ? base : base + File.separator;
		String target = new File(destDir + name).getCanonicalPath();
		return target.startsWith(base);
	}

	public final void unzip() {
		try {
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null) {
				if (!isInsideDestDir(entry.getName()))
					continue;
				if (entry.isDirectory())
					createDirectory(entry.getName());
				else {
					currentFilePath = destDir + entry.getName();
					// Archives need not list the folders of their files.
					new File(currentFilePath).getParentFile().mkdirs();
					// The path is recorded before writing, so after a failure the list includes
					// the file that was being written.
					extractedFiles.addElement(currentFilePath);
					FileOutputStream fout = new FileOutputStream(currentFilePath);
					
					byte[] buffer = new byte[1024];
					for (int read = zis.read(buffer); read != -1; read = zis.read(buffer))
						fout.write(buffer, 0, read);

					zis.closeEntry();
					fout.close();
				}

			}
			
			zis.close();

		} 
		catch (Exception e) {
			// Any exception ends extraction, and files already written stay in place.
			Log.e("Decompress", "unzip", e);
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}
}
