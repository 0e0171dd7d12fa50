/*
 * Click handler that opens or closes a container and swaps its arrow icon, keeping the open/closed
 * state in the binder's shared expanded field rather than in this listener.
 */
package app.gameinfo.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;

import com.prirorio.scscratchguide.R;

public class ArrowToggleListener implements View.OnClickListener {

    public final GameInfoBinder binder;
    public final ImageView arrowIcon;
    public final ConstraintLayout container;

    public ArrowToggleListener(GameInfoBinder binder, ImageView arrowIcon, ConstraintLayout container) {
        this.binder = binder;
        this.arrowIcon = arrowIcon;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        // The icon is picked from the state before the toggle: collapsing (expanded true) loads
        // the rotated arrow, expanding loads the plain one.
        int icon = binder.expanded ? R.mipmap.arrow_616161_rotated : R.mipmap.arrow_616161;
        AppUtils.loadImage(binder.activity, icon, icon, arrowIcon);
        if (binder.expanded) {
            AppUtils.hide(container);
        } else {
            AppUtils.show(container);
        }
        // Flipped last, because the icon and visibility choices above must read the old value.
        binder.expanded = !binder.expanded;
    }

}
