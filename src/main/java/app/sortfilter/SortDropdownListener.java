/*
 * Turns a dropdown pick into the fragment's sort column and reports it, with the unchanged
 * direction, to the fragment's listener.
 */
package app.sortfilter;

import android.view.View;
import android.widget.AdapterView;

/**
 * A listener for the sort field dropdown.
 */
public class SortDropdownListener implements AdapterView.OnItemClickListener {

    public final SortFilterFragment fragment;
    public final String[] sortOptions;

    public SortDropdownListener(SortFilterFragment fragment, String[] sortOptions) {
        this.fragment = fragment;
        this.sortOptions = sortOptions;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        // pos indexes the same array the adapter shows; an unmatched label falls back to
        // DEFAULT_SORT.
        fragment.sortField = fragment.parseSortField(sortOptions, pos);
        // setListener must have run before any pick, since listener is used here unchecked.
        fragment.listener.onSortChanged(fragment.sortField, fragment.ascending);
    }
}
