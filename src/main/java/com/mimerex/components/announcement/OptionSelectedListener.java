/*
 * Copies the chosen category into the form's category button, with the title as text and the id as
 * tag, which SubmitClickListener later reads, and then closes the dialog.
 */
package com.mimerex.components.announcement;

final class OptionSelectedListener implements CategorySelectListener {
	final SelectOptionClickListener listener;

	OptionSelectedListener(SelectOptionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onCategorySelected(CategoryDialog categoryDialog) {
		listener.form.categoryButton
				.setText(categoryDialog.getSelectedTitle());
		listener.form.categoryButton
				.setTag(categoryDialog.getSelectedId());
		categoryDialog.dismiss();
	}
}
