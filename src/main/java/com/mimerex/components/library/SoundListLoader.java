/*
 * Builds the list of downloadable sounds for the current book. run queries FileList for entries
 * whose key ends with the book id. It turns each entry into either an existing cached .lib File or
 * a bare .lib name and passes the list to processSoundFiles. That method reads each file's text,
 * cuts out the object whose type is playSound and adds a SoundItem when that object has an update
 * link. It advances the progress dialog as it goes and stops early on cancel.
 */
package com.mimerex.components.library;

import java.io.File;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.utils.database.CacheEntry;
import com.mimerex.data.FileEntry;
import com.mimerex.data.FileList;
import com.mimerex.json.ResourceUtils;

final class SoundListLoader implements Runnable {
    final SoundLoaderTask loader;

    SoundListLoader(SoundLoaderTask loader) {
        this.loader = loader;
    }

    /**
     * Returns the fileName attribute. When that names a .lib resource, the resource is read as
     * JSON and its own fileName is used instead. Any JSONException yields "".
     */
    private String resolveFileName(JSONObject attributes) {
        String fileName;

        try {
            fileName = attributes.getString("fileName");

            if (fileName.endsWith(".lib")) {
                String libraryText = ResourceUtils.readTextResource(fileName, this.loader.listView.activity);
                JSONObject libraryObj = new JSONObject(libraryText);
                fileName = libraryObj.getString("fileName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fileName = "";
        }

        return fileName;
    }

    private void processSoundFiles(Vector files) {
        // The maximum is the file count, and progress is set to the index before each file is
        // read, so it shows the files already done.
        this.loader.listView.progressDialog.setMax(files.size());
        int count = 0;

        for (Object fileObj : files) {
            // SoundDownloadCancelListener sets this flag. A cancel stops the loop before the next
            // file, and the dialog is still dismissed below.
            if (this.loader.listView.cancelled) {
                break;
            }

            this.loader.listView.progressDialog.setProgress(count);
            count++;
            Class fileClass = fileObj.getClass();
            String fileKey;
            String markupText;

            // A cached File is read from the cache by its name. A string is read from the cache
            // when it has the "download:" prefix, and through readText otherwise.
            if (File.class == fileClass) {
                fileKey = ((File) fileObj).getName();
                markupText = ResourceUtils.readTextFromCache(fileKey, this.loader.listView.activity);
            } else {
                fileKey = fileObj.toString();

                if (fileKey.startsWith("download:")) {
                    String cacheKey = fileKey.replace("download:", "");
                    markupText = ResourceUtils.readTextFromCache(cacheKey, this.loader.listView.activity);
                } else {
                    markupText = ResourceUtils.readText(fileKey, this.loader.listView.activity);
                }
            }

            if (markupText != null) {
                // Only the first playSound in a file's text is considered.
                int playIndex = markupText.indexOf("\"type\":\"playSound\"");

                if (playIndex >= 0) {
                    // Walking backwards, each '}' raises depth and each '{' lowers it, so the scan
                    // stops at the '{' that opens the enclosing object. Example: in
                    // {"a":{"b":1},"type":"playSound"}, the inner } and { cancel out and the scan
                    // stops at index 0.
                    int depth = 0;
                    int start = playIndex;
                    char ch;

                    // Walk back to the brace that opens the object holding the playSound type.
                    do {
                        ch = markupText.charAt(start);

                        if (ch == '}') {
                            depth++;
                        } else if (ch == '{') {
                            depth--;
                        }

                        if (depth < 0) {
                            break;
                        }

                        start--;
                    } while (true);

                    // The cut ends right after the type pair, so a closing brace is appended. Keys
                    // after the type in the original are dropped, so attributs must come before
                    // type to be found.
                    String jsonText = markupText.substring(start, playIndex + "\"type\":\"playSound\"".length()) + "}";
                    JSONObject attributes;

                    try {
                        JSONObject markupObj = new JSONObject(jsonText);
                        attributes = markupObj.getJSONObject("attributs");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A fragment that does not parse, or has no attributs, skips this file.
                        continue;
                    }

                    SoundItem item = new SoundItem(this.loader.listView, (byte) 0);
                    item.updateLink = ResourceUtils.optString(attributes, "updateLink", "");

                    // Items without an update link are not added.
                    if (item.updateLink != null && item.updateLink.length() > 0) {
                        item.head = ResourceUtils.optString(attributes, "head", "");
                        item.title = ResourceUtils.optString(attributes, "title", "");
                        // The key loses ".lib"; e.g. "p12.lib" becomes "p12".
                        item.fileKey = fileKey.replace(".lib", "");
                        item.fileName = resolveFileName(attributes);
                        BookSoundDownloadListView.addSoundItem(this.loader.listView, item);
                    }
                }
            }
        }

        // The dialog is dismissed here even after a cancel. SoundListDoneRunner is posted first,
        // and run posts SoundListUpdateRunner after this returns.
        this.loader.listView.progressDialog.dismiss();
        this.loader.listView.activity.runOnUiThread(new SoundListDoneRunner(this));
    }

    @Override
    public final void run() {
        Vector fileList = new Vector();
        // The flag is cleared at the start, so a cancel from an earlier run does not stop this
        // one.
        this.loader.listView.cancelled = false;
        // The LIKE pattern matches keys that end with FileEntry.KEY_PREFIX followed by the book
        // id.
        Vector fileEntries = FileList.getInstance(this.loader.listView.activity).query("fieldKey like '%" + FileEntry.KEY_PREFIX + this.loader.listView.activity.bookId + "'");
        String cacheDir = ResourceUtils.getCacheDir(this.loader.listView.activity);

        for (CacheEntry entry : (Vector<CacheEntry>) fileEntries) {
            FileEntry fileEntry = (FileEntry) entry;
            String libFileName = fileEntry.baseName + ".lib";
            String libFilePath = cacheDir + libFileName;
            File file = new File(libFilePath);

            // An existing cached .lib is passed as a File. Otherwise only its name is passed, and
            // processSoundFiles reads it through readText.
            if (file.exists()) {
                fileList.addElement(file);
            } else {
                fileList.addElement(libFileName);
            }
        }

        processSoundFiles(fileList);
        this.loader.listView.activity.runOnUiThread(new SoundListUpdateRunner(this));
    }
}
