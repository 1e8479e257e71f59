/*
 * A plain holder that the loader fills field by field after construction; the kind argument isn't
 * stored. fileName is joined to the cache dir to find the file.
 */
package com.mimerex.components.library;

/**
 * A sound file of a saved page: where it downloads from, its row's head and title, the page it
 * belongs to and its file name in the cache dir.
 */
final class SoundItem {
	final BookSoundDownloadListView listView;
	String updateLink, head, title, fileKey, fileName;

	SoundItem(BookSoundDownloadListView listView, byte kind) {
		this.listView = listView;
	}
}
