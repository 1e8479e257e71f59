package com.mimerex.components.store;

final class ShowViewRunnable implements Runnable {
    final StoreProductsList owner;

    ShowViewRunnable(StoreProductsList paramStoreProductsList) {
        this.owner = paramStoreProductsList;
    }

    /**
     * 0 is View.VISIBLE, so this shows the owner's progress bar.
     */
    @Override
    public final void run() {
        this.owner.progressBar.setVisibility(0);
    }
}
