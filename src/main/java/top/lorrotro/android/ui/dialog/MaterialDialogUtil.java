/*
 * Switches a MaterialDialog into a loading state, with all three action buttons disabled and the
 * chosen one labelled as loading, and restores it afterwards. loading and loaded are meant to be
 * called as a pair.
 */
package top.lorrotro.android.ui.dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;

import top.lorrotro.android.R;

public class MaterialDialogUtil {

    public static void loading(MaterialDialog dialog, DialogAction positiveAction) {
        setEnabledAllActions(dialog, false);
        dialog.getActionButton(positiveAction)
                .setText(R.string.txt__loading);
    }

    /**
     * positiveButtonText is a string resource id. loading does not remember the old label, so the
     * caller must pass it back here.
     */
    public static void loaded(MaterialDialog dialog, DialogAction positiveAction, int positiveButtonText) {
        dialog.getActionButton(positiveAction)
                .setText(positiveButtonText);
        setEnabledAllActions(dialog, true);
    }

    /**
     * Covers all three actions, whether or not the dialog shows them.
     */
    private static void setEnabledAllActions(MaterialDialog dialog, boolean enabled) {
        Stream.of(
                DialogAction.POSITIVE,
                DialogAction.NEGATIVE,
                DialogAction.NEUTRAL
        )
                .forEach(a -> dialog.getActionButton(a)
                        .setEnabled(enabled));
    }
}
