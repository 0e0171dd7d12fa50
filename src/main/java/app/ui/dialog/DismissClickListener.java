/*
 * Despite its name, this calls cancel(), so any cancel listener on the dialog runs too.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
