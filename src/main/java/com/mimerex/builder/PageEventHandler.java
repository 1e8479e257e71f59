package com.mimerex.builder;

import com.mimerex.events.PageEventListener;

/**
 * Keeps the PageFragment whose page events this listener receives.
 */
final class PageEventHandler implements PageEventListener {
	final PageFragment page;

	PageEventHandler(PageFragment page) {
		this.page = page;
	}
}
