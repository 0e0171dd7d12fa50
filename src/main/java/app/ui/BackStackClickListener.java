/*
 * Click listener that pops the top entry of the back stack of the activity hosting the given
 * preview fragment, and does nothing when that back stack is empty.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public class BackStackClickListener implements View.OnClickListener {

    public final ImagePreviewFragment fragment;

    public BackStackClickListener(ImagePreviewFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must still be attached when clicked, because getActivity() is dereferenced
        // directly.
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }
}
