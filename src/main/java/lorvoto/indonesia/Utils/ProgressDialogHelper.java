/*
 * Keeps at most one progress dialog open: show closes any earlier one first, and dismiss does
 * nothing when none is open.
 */
package lorvoto.indonesia.Utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogHelper {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
