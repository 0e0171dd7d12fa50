package app.sortfilter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.ui.dialog.SortColumn;
import app.util.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.scscratchguide.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A fragment that provides the view for the user to toggle filters and ordering criteria.
 * See sort_filter_bottom_sheet.xml for the layout.
 */
public class SortFilterFragment extends BottomSheetDialogFragment {

    /**
     * The TextView representing each filter value.
     */
    public HashMap<Integer, TextView> filterViews;

    /**
     * The map of filter values to whether each filter is currently selected.
     */
    public HashMap<Integer, Boolean> activeFilters;

    /**
     * The field to sort by.
     */
    public SortColumn sortField;

    /**
     * Flag tracking the direction of the sort.
     */
    public boolean ascending;

    /**
     * A listener for any filter or sort changes that occur.
     */
    public SortFilterListener listener;

    /**
     * The view associated with this fragment.
     */
    public View rootView;

    /**
     * The default sort column, used as the initial value or if sort field is unrecognized.
     */
    public static final SortColumn DEFAULT_SORT = SortColumn.PRICE;

    /**
     * Determines which sort options are available for this set of tickets.
     */
    public AvailableSortOptions availableSorts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the components.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view itself; the container only
        // supplies layout params.
        rootView = inflater.inflate(R.layout.sort_filter_bottom_sheet, container, false);

        Bundle args = getArguments();

        // With arguments present, all four keys are expected: valueOf rejects a missing or unknown
        // sort_value name, and the filter setup below reads activeFilters.
        if (args != null) {
            sortField = SortColumn.valueOf(args.getString("sort_value"));
            ascending = args.getBoolean("is_ascending");
            activeFilters = (HashMap<Integer, Boolean>) args.getSerializable("active_filter_map");
            availableSorts = args.getParcelable("available_sorts");
        } else {
            // Without arguments, sorting starts by price, ascending, with sort options computed
            // from an empty ticket list.
            sortField = DEFAULT_SORT;
            ascending = true;
            activeFilters = AppUtils.defaultFilterStates();
            availableSorts = new AvailableSortOptions(new ArrayList<LottoTicket>());
        }

        LinearLayout filterContainer =
                rootView.findViewById(R.id.filter_container);

        // Both setup steps read rootView and the state loaded above, so they must run after it.
        initializeFilterComponent(filterContainer);
        initializeSortComponent();

        return rootView;
    }

    /**
     * Creates a single row of filters for the layout
     */
    public final LinearLayout createRow(Context context) {
        LinearLayout row_ll = new LinearLayout(context);
        row_ll.setOrientation(LinearLayout.HORIZONTAL);
        // Centered, so a shorter last row sits in the middle under a full one.
        row_ll.setGravity(Gravity.CENTER);
        return row_ll;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setListener(SortFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Styles all of the filters in the list based on which are enabled in the map
     * If there are more than 6 filters available for the tickets, then splits the filter
     * options into two rows
     */
    private void initializeFilterComponent(LinearLayout filterContainer) {

        Context context = rootView.getContext();

        filterViews = new HashMap<>();

        // Up to six filters share one row. Seven or more split into two rows, with the first row
        // taking the larger half: 6 gives one row of 6, 7 gives 4 and 3, 9 gives 5 and 4.
        int numFiltersRequired = activeFilters.size();
        int filtersPerRow =  numFiltersRequired < 7
                ? numFiltersRequired
                : (int) Math.ceil(numFiltersRequired / 2.0);

        Log.d("SortFilterFragment", "initializeFilterComponent() numFiltersRequired: " + numFiltersRequired
                                + " filtersPerRow: " + filtersPerRow);

        LinearLayout row_ll = createRow(context);
        int numFiltersPlaced = 0;
        int numTotalFiltersPlaced = 0;

        // Filters appear in HashMap key order, which is not guaranteed to be numeric order.
        for (Integer filterValue : activeFilters.keySet()) {

            // A full row is attached only when another filter needs a new row, so the last row is
            // never attached here.
            if (numFiltersPlaced == filtersPerRow) {
                filterContainer.addView(row_ll);
                row_ll = createRow(context);
                numFiltersPlaced = 0;
            }

            boolean active = activeFilters.get(filterValue);
            // Value 0 is labelled as the catch-all filter; any other value is shown as a dollar
            // amount, e.g. 5 becomes $5.
            String filtration = filterValue == 0
                    ? "ALL"
                    : "$"+filterValue;
            Log.d("SortFilterFragment", "initializeFilterComponent() - creating filterText: " + filtration +
                            " isFilterSelected? " + active);

            // create the associated filter TextView
            TextView filterText = new TextView(context);
            filterText.setText(filtration);
            filterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Padding and margins are raw pixels, while the text size is in scale-independent
            // pixels.
            filterText.setPadding(20, 12, 20, 12);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 12, 20, 12);
            filterText.setLayoutParams(lp);
            // This also writes the state back into activeFilters. Replacing an existing key's
            // value is not a structural change, so iterating the key set can continue.
            styleFilterButton(rootView.getContext(), active, filterText, filterValue);

            filterText.setOnClickListener(new PrizeFilterListener(
                    this, filterValue, context, filterText));

            filterViews.put(filterValue, filterText);

            row_ll.addView(filterText);
            numFiltersPlaced += 1;
            numTotalFiltersPlaced += 1;
        }

        // Attaches the last, possibly partial row. With no filters at all, filtersPerRow is 0, the
        // loop never runs, and nothing is attached.
        if (numFiltersPlaced != 0 && numTotalFiltersPlaced == numFiltersRequired) {
            filterContainer.addView(row_ll);
        }
    }

    /**
     * Sets up the sort field dropdown and the "checkbox" style buttons to indicate
     * ascending or descending sort.
     */
    private void initializeSortComponent() {
        Context context = rootView.getContext();

        // Only sortable columns are offered, so an option's position depends on which flags are
        // set and is not a fixed index.
        ArrayList<String> sortOptions = new ArrayList<>();
        if (availableSorts.nameSortable) sortOptions.add("Ticket Name");
        if (availableSorts.priceSortable) sortOptions.add("Ticket Price");
        if (availableSorts.topPrizeAmountSortable) sortOptions.add("Jackpot Value");
        if (availableSorts.remainingPrizesSortable) sortOptions.add("Number of Jackpots Remaining");
        if (availableSorts.percentRemainingSortable) sortOptions.add("Percent of Jackpots Remaining");
        if (availableSorts.oddsSortable) sortOptions.add("Overall Odds");

        // The same array feeds both the adapter and the dropdown listener, which keeps positions
        // aligned.
        String[] sortValues = sortOptions.toArray(new String[0]);

        AutoCompleteTextView autoTextView =
                rootView.findViewById(R.id.autoCompleteTextView);
        // These labels must match the ones above and in parseSortField exactly. Passing false sets
        // the text without running the filter. A column not listed here leaves the field empty.
        autoTextView.setText(
                  sortField == SortColumn.NAME ? "Ticket Name"
                : sortField == SortColumn.PRICE ? "Ticket Price"
                : sortField == SortColumn.TOP_PRIZE_AMOUNT ? "Jackpot Value"
                : sortField == SortColumn.TOP_PRIZES_REMAINING ? "Number of Jackpots Remaining"
                : sortField == SortColumn.PERCENT_REMAINING ? "Percent of Jackpots Remaining"
                : sortField == SortColumn.OVERALL_ODDS ? "Overall Odds"
                : "", false);

        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(context, R.layout.sort_dropdown_item, sortValues);
        autoTextView.setAdapter(adapter);
        autoTextView.setOnItemClickListener(new SortDropdownListener(this, sortValues));

        TextView ascButton = rootView.findViewById(R.id.sort_ascending);
        TextView descButton = rootView.findViewById(R.id.sort_descending);

        // The two buttons start in opposite states, and each is linked to the other so that one
        // click restyles both.
        styleSortButton(ascButton, ascending);
        styleSortButton(descButton, !ascending);
        linkSortButtons(ascButton, descButton);
        linkSortButtons(descButton, ascButton);
    }

    /**
     * Styles the given text view, or "button," which is associated with filter in filterMap
     */
    public final void styleFilterButton(Context context, boolean isSelected,
                                        TextView textView, int filterVal) {

        // Keeps the map in step with what is displayed, so the current selection can be read from
        // activeFilters.
        activeFilters.put(filterVal, isSelected);

        int borderId = isSelected ? R.drawable.outlined_background_selected
                : R.drawable.outlined_background;

        int textColorId = isSelected ? R.color.colorPrimary
                : R.color.text_gray;

        Resources resources = context.getResources();
        textView.setTextColor(resources.getColor(textColorId));
        textView.setBackground(ResourcesCompat.getDrawable(resources, borderId, null));
    }

    /**
     * Styles the text views for ascending or descending buttons
     */
    public final void styleSortButton(TextView textView, boolean isSelected) {
        Context context = rootView.getContext();
        Resources resources = context.getResources();

        int borderId = isSelected ? R.drawable.outlined_background_selected
                : R.drawable.outlined_background;

        int textColorId = isSelected ? R.color.colorPrimary
                : R.color.text_gray;

        textView.setTextColor(resources.getColor(textColorId));
        textView.setBackground(ResourcesCompat.getDrawable(resources, borderId, null));
    }

    /**
     * Parses the selected sort field from the dropdown. This function is made for the sort
     * option dropdown. If there is a problem with the option being selected, the default
     * sort will be returned.
     */
    public final SortColumn parseSortField(String[] sortOptions, int pos) {

        SortColumn result;
        // pos must be within sortOptions. A label not matched below falls back to DEFAULT_SORT.
        String selectedItem = sortOptions[pos];

        switch (selectedItem) {

            case "Ticket Name":
                result = SortColumn.NAME;
                break;

            case "Ticket Price":
                result = SortColumn.PRICE;
                break;

            case "Jackpot Value":
                result = SortColumn.TOP_PRIZE_AMOUNT;
                break;

            case "Number of Jackpots Remaining":
                result = SortColumn.TOP_PRIZES_REMAINING;
                break;

            case "Percent of Jackpots Remaining":
                result = SortColumn.PERCENT_REMAINING;
                break;

            case "Overall Odds":
                result = SortColumn.OVERALL_ODDS;
                break;

            default:
                result = DEFAULT_SORT;
        }

        return result;
    }

    /**
     * Updates the sort flag, the ui, and notifies fragment listeners.
     */
    public final void linkSortButtons(final TextView button, final TextView other) {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the button for the current direction does nothing. Only the opposite
                // button flips the direction and restyles both.
                int buttonId = button.getId();

                // if the selected sort button is not checked, check it and uncheck the
                // unselected button.
                boolean checked = isSortButtonChecked(buttonId);
                if (checked) {
                    styleSortButton(button, true);
                    styleSortButton(other, false);
                    // Toggling gives the right direction because the check above passes only when
                    // this button is the opposite of the current one.
                    ascending = !ascending;

                    // The listener stays null until setListener is called.
                    if (listener != null) {
                        listener.onSortChanged(sortField, ascending);
                    }
                }
            }
        });
    }

    /**
     * Returns true if the button with passed in id is not the currently selected
     * sort direction, i.e. clicking it switches between ascending and descending.
     */
    public final boolean isSortButtonChecked(int buttonId) {
        // With ascending true, only the descending button returns true; with it false, only the
        // ascending button does.
        return (buttonId == R.id.sort_ascending && !ascending) ||
                (buttonId == R.id.sort_descending && ascending);
    }

}
