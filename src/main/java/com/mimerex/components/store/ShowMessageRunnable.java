package com.mimerex.components.store;

/**
 * Despite its name, the stored string is used as a search term, not shown as a message.
 */
final class ShowMessageRunnable implements Runnable {
    private final String message;
    final StoreProductsList owner;

    ShowMessageRunnable(StoreProductsList paramStoreProductsList, String paramString) {
        this.owner = paramStoreProductsList;
        this.message = paramString;
    }

    @Override
    public final void run() {
        // buildSearchUrl gets the string before reload runs.
        this.owner.buildSearchUrl(this.message);
        this.owner.reload();
    }
}
