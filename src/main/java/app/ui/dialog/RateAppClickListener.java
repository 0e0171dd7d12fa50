/*
 * Dialog button listener that opens the app's store listing. The URL comes from the
 * play_store_listing_url string resource and is sent as an ACTION_VIEW intent started from the
 * held context.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.prirorio.scscratchguide.R;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

    /**
     * Used only to look up the listing URL, while the context is used only to start the activity.
     */
    public final Resources resources;
    public final Context context;

    public RateAppClickListener(Resources resources, Context context) {
        this.resources = resources;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Open the app's store listing
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.play_store_listing_url)));
        // With no installed app that can view the URI, the dialog just closes.
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // propagates to the caller.
            context.startActivity(appStoreIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
