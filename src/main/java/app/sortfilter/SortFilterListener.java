package app.sortfilter;

import app.ui.dialog.SortColumn;

import java.util.HashMap;

/**
 * Receives user actions on the sort/filter component.
 */
public interface SortFilterListener {

    /**
     * Invoked whenever a change is made to the filter components.
     */
    void onFiltersChanged(HashMap<Integer, Boolean> activeFilters);

    /**
     * Invoked whenever the sort column or direction changes.
     */
    void onSortChanged(SortColumn sort, boolean ascending);
}
