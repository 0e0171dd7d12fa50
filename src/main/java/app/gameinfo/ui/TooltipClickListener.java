/*
 * Click handler that shows an AlertDialog with a title and message fixed when the listener is
 * built, using the binder's activity as context and an OK label from resources. Each click builds
 * and shows a new dialog, and its button uses PopupOkListener, which adds no action beyond
 * closing.
 */
package app.gameinfo.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prirorio.scscratchguide.R;

public class TooltipClickListener implements View.OnClickListener {

    public final GameInfoBinder binder;
    public final String title;
    public final String message;

    public TooltipClickListener(GameInfoBinder binder, String title, String message) {
        this.binder = binder;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(binder.activity);
        String okText = binder.activity.getResources().getString(R.string.popup_ok);
        builder.setTitle(title);
        builder.setMessage(message);
        PopupOkListener okListener = new PopupOkListener(binder);
        builder.setPositiveButton(okText, okListener);
        // create and show run on every click, so repeated taps can stack several dialogs.
        builder.create().show();
    }


}
