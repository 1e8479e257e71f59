/*
 * Click listener for one grid cell. It keeps the cell's position from creation and passes it to
 * GridLibrary.open on click.
 */
package com.mimerex.components.library;

import android.view.View;

final class GridClickListener implements View.OnClickListener {
    final GridLibrary gridLibrary;
    private final int position;

    GridClickListener(GridLibrary gridLibrary, int position) {
        this.gridLibrary = gridLibrary;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        gridLibrary.open(position);
    }
}
