/*
 * Runs a product search on a StoreProductsList. The term is kept from construction until the
 * runnable runs; it is then built into the search URL, and the list reloads.
 */
package com.mimerex.components.store;

/**
 * Reloads the list with the products found for the search term.
 */
final class SearchRunnable implements Runnable {
    private final String term;
    final StoreProductsList owner;

    SearchRunnable(StoreProductsList owner, String term) {
        this.owner = owner;
        this.term = term;
    }

    @Override
    public final void run() {
        // buildSearchUrl gets the string before reload runs.
        this.owner.buildSearchUrl(this.term);
        this.owner.reload();
    }
}
