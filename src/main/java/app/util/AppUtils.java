/*
 * Static helpers with no shared state, used by the adapters, the controller and the cloud read and
 * write code. The path helpers build slash-joined paths beneath a fetch document, matching what
 * FirestoreTicketFetchTask reads.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirorio.scscratchguide.BuildConfig;
import com.prirorio.scscratchguide.R;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

/**
 * The app's UI helpers: collection and text checks, view visibility, image loading, number
 * formatting, and the paths of the cloud store's collections.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean hasText(String text) {
        // Whitespace-only text counts as empty, e.g. "  " gives false.
        return text != null && text.trim().length() > 0;
    }

    public static void show(View view) {
        // Null views are skipped, so callers can pass an optional findViewById result.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a drawable resource into the view through Glide; the placeholder shows at once, while
     * the image itself loads in the background.
     */
    public static void loadImage(Context context, int imageId, int placeholderId, ImageView imageView) {
        Glide.with(context).load(imageId).placeholder(placeholderId).into(imageView);
    }

    /** Formats a count with grouping, e.g. 1234 as "1,234". */
    public static String formatCount(int count) {
        // The US locale fixes the grouping separator to a comma, whatever the device locale.
        return NumberFormat.getIntegerInstance(Locale.US).format(count);
    }

    /** Formats a percentage with one decimal, e.g. 25 as "25.0%". */
    public static String formatPercent(double percent) {
        // Rounds to one place, e.g. 12.34 gives "12.3%"; "%%" writes a literal percent sign.
        return String.format(Locale.US, "%.1f%%", percent);
    }

    /** The colour of a percentage left: low below half, high from half up. */
    public static int biasColor(double percent, Resources res) {
        // Exactly 50.0 counts as high; 49.9 counts as low.
        return res.getColor(percent < 50.0 ? R.color.remaining_low : R.color.remaining_high);
    }

    /** Shows the percentage in the view, coloured with biasColor. */
    public static void showPercent(Resources res, TextView textView, double percent) {
        textView.setText(formatPercent(percent));
        textView.setTextColor(biasColor(percent, res));
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by the display density and rounds, e.g. 16 dp at density 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** Starts an email to the address with the subject and body. */
    public static void sendEmail(Context context, String address, String subject, String body) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; the recipient
        // travels in EXTRA_EMAIL as an array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // Throws ActivityNotFoundException when no app handles the intent.
        context.startActivity(intent);
    }

    /** The default filter states: only the "ALL" filter (key 0), selected. */
    public static HashMap<Integer, Boolean> defaultFilterStates() {
        // A new map on every call, so callers may change it freely.
        HashMap<Integer, Boolean> filterStates = new HashMap<>();
        filterStates.put(0, true);
        return filterStates;
    }

    /** Whether the running build is a debug build; scraped data is written only from release builds. */
    public static boolean isDebugBuild() {
        // Always false here, as BuildConfig declares DEBUG false.
        return BuildConfig.DEBUG;
    }

    /** The path of the tickets collection under a fetch document. */
    public static String ticketsCollectionPath(String fetchPath) {
        // Example: "SC/f1" gives "SC/f1/tickets".
        return fetchPath + "/tickets";
    }

    /** The path of the prizes collection under a ticket document of that fetch. */
    public static String prizesCollectionPath(String fetchPath, String ticketPath) {
        // Example: a ticket path "SC/f1/tickets/t1" gives "SC/f1/tickets/t1/prizes".
        return ticketPath + "/prizes";
    }
}
