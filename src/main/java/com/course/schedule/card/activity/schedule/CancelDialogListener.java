package com.course.schedule.card.activity.schedule;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;

/**
 * One stateless instance is shared, and it only closes the dialog.
 */
final class CancelDialogListener implements c.b {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    public final void a(b dialog, int index) {
        dialog.dismiss();
    }
}
