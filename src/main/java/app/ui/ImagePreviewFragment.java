/*
 * Fragment that shows one ticket image enlarged. onCreate reads the URL from the "image_url"
 * argument, and onCreateView inflates the preview layout and loads that URL into the enlarged
 * image view with Glide. A missing or empty URL shows the local no_image_available drawable
 * instead. Tapping the preview window pops the back stack through BackStackClickListener, which
 * closes the preview.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prirorio.scscratchguide.R;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImagePreviewFragment extends Fragment {

    public String imageUrl;
    /**
     * Holds the view inflated in onCreateView, so it is null until that method has run.
     */
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When getArguments() returns null, imageUrl stays null and the placeholder drawable is
        // shown.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("image_url");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_image_preview, container, false);
        ImageView ivEnlargedImage = rootView.findViewById(R.id.ticket_image_enlarged);
        // For example, a null URL or "" skips straight to the placeholder branch below.
        if (imageUrl != null && imageUrl.length() > 0) {
            Context context = getContext();

            // Without a usable URL, show the local placeholder image
            if (!AppUtils.hasText(imageUrl)) {

                // Reached only when the URL is non-empty but AppUtils.hasText rejects it; the
                // placeholder is used both as the loading image and as the error image.
                AppUtils.loadImage(
                        context,
                        R.drawable.no_image_available,
                        R.drawable.no_image_available,
                        ivEnlargedImage);

            } else {
                // Glide is started only when the layout contains the ticket_image_enlarged view.
                if (ivEnlargedImage != null) {

                    // The placeholder shows while loading and the error drawable shows on failure;
                    // DATA caches the original downloaded bytes, so reopening the same URL can be
                    // served from disk.
                    Glide.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.no_image_available)
                            .error(R.drawable.no_image_available)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(ivEnlargedImage);
                }
            }
        } else {
            // Sets the placeholder synchronously, without going through Glide, when no URL was
            // supplied.
            ivEnlargedImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image_available));
        }

        // Close the preview when the preview window is tapped
        rootView.findViewById(R.id.image_preview_window).setOnClickListener(new BackStackClickListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
