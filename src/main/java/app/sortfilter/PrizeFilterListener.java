/*
 * Bound to one filter button by its value; each click restyles buttons through
 * SortFilterFragment.styleFilterButton and then hands the fragment's activeFilters to its
 * listener, if one is set.
 */
package app.sortfilter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A price filter's click: toggles it, restyles the filters, then reports the new filter states.
 * ALL (key 0) and the single prices exclude each other: choosing one clears the other kind.
 */
public class PrizeFilterListener implements View.OnClickListener {

    public final SortFilterFragment fragment;
    public final int filterValue;
    public final Context context;
    public final TextView filterText;

    public PrizeFilterListener(SortFilterFragment fragment, int filterValue, Context context, TextView filterText) {
        this.fragment = fragment;
        this.filterValue = filterValue;
        this.context = context;
        this.filterText = filterText;
    }

    @Override
    public void onClick(View view) {
        boolean selected = !fragment.activeFilters.get(filterValue);
        if (selected) {
            // Clearing happens only on selection; deselecting a filter leaves the others
            // untouched.
            for (Integer otherValue : fragment.filterViews.keySet()) {
                // Choosing ALL clears every price, and choosing a price clears ALL.
                if (otherValue != filterValue && (filterValue == 0 || otherValue == 0)) {
                    fragment.styleFilterButton(context, false, fragment.filterViews.get(otherValue), otherValue);
                }
            }
        }
        fragment.styleFilterButton(context, selected, filterText, filterValue);
        // The listener is told only after all restyling is done.
        if (fragment.listener != null) {
            fragment.listener.onFiltersChanged(fragment.activeFilters);
        }
    }
}
