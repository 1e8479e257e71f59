/*
 * Receives the dialog after a leaf is tapped and its selection set.
 */
package com.mimerex.components.announcement;

public interface CategorySelectListener {
    void onCategorySelected(CategoryDialog dialog);
}
