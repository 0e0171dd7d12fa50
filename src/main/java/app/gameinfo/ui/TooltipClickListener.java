package app.gameinfo.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;

import b.b.k.k_2;

import com.prirorio.scscratchguide.R;

/**
 * Each click creates a new builder with the stored title and message, an OK label from
 * R.string.popup_ok and a PopupOkListener.
 */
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
        k_2.a_2 builder = new k_2.a_2(binder.activity);
        String okText = binder.activity.getResources().getString(R.string.popup_ok);
        AlertController.b_2 params = builder.a;
        params.f = title;
        params.h = message;
        PopupOkListener okListener = new PopupOkListener(binder);
        params.i = okText;
        params.k = okListener;
        builder.a().show();
    }


}
