/*
 * Implemented by whoever opens a PayInfoDialog; GetClickListener calls it directly for free items.
 */
package com.mimerex.components.library;

/**
 * Told when the item of a PayInfoDialog is paid for, or free and taken.
 */
interface PayDialogCallback {
	void onPaid(PayInfoDialog dialog);
}
