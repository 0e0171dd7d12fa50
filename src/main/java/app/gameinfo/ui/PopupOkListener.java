/*
 * Positive-button handler for tooltip dialogs that takes no action; AlertDialog dismisses the
 * dialog after the click.
 */
package app.gameinfo.ui;

import android.content.DialogInterface;

public class PopupOkListener implements DialogInterface.OnClickListener {

    public PopupOkListener(GameInfoBinder binder) {
        // Do nothing
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do nothing
    }
}
