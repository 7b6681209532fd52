/*
 * Shared stateless dialog action that only dismisses its dialog; serves as the cancel action of
 * the delete confirmation dialog.
 */
package com.course.schedule.card.activity.schedule;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelDialogListener implements QMUIDialogAction.ActionListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
