/*
 * Exercises the game list's sort-and-filter sheet under Robolectric. Before each test the activity
 * is launched and the sheet is opened through the options menu. The tests then drive its dropdown,
 * direction buttons and price filter views. Each checks the resulting order of names() and the
 * interstitial action count kept in DbHelper. Ascending by ticket price, the list reads Lucky 7S,
 * Cash Blast, Winter Wins, Gold Rush.
 */
package com.prirorio.main.game_full_list;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;

import app.database.DbHelper;
import app.sortfilter.SortFilterFragment;

import com.prirorio.scscratchguide.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SortFilterTest extends AppTestBase {

    private SortFilterFragment sheet;

    @Before
    public void openSheet() {
        launch();
        showSheet();
    }

    private void showSheet() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_and_filter));
        idle();
        // Looked up by tag only after idle(), so the fragment added by the menu action is present;
        // the tests then reach into its rootView and filterViews directly.
        sheet = (SortFilterFragment) activity.getSupportFragmentManager().findFragmentByTag("SORT_FILTER_TAG");
    }

    /**
     * The interstitial action count persisted by DbHelper; tests check it to see that only changes
     * that alter the list are counted.
     */
    private int actions() {
        return DbHelper.getInstance(activity).getInterstitialActions();
    }

    @Test
    public void choosingASortFieldResortsTheList() {
        AutoCompleteTextView dropdown = sheet.rootView.findViewById(R.id.autoCompleteTextView);
        assertEquals("Ticket Price", dropdown.getText().toString());
        // Finds the option by its label rather than a fixed index, because which options are
        // offered depends on the sortable flags.
        int position = 0;
        while (!"Ticket Name".equals(dropdown.getAdapter().getItem(position))) {
            position++;
        }
        // Calls the listener directly with a null parent and view, so the listener must rely only
        // on the position it is given.
        dropdown.getOnItemClickListener().onItemClick(null, null, position, position);
        assertEquals(Arrays.asList("Cash Blast", "Gold Rush", "Lucky 7S", "Winter Wins"), names());
        assertEquals(1, actions());
    }

    @Test
    public void onlySortableColumnsAreOffered() {
        // The flag is changed between dismissing and reopening so the sheet is built again from
        // the changed sort options.
        sheet.dismiss();
        idle();
        activity.viewModel.getSortOptions().topPrizeAmountSortable = false;
        showSheet();
        AutoCompleteTextView dropdown = sheet.rootView.findViewById(R.id.autoCompleteTextView);
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            offered.add(dropdown.getAdapter().getItem(i));
        }
        // The top prize option is absent because its column was just marked not sortable.
        assertEquals(Arrays.asList("Ticket Name", "Ticket Price", "Number of Jackpots Remaining",
                "Percent of Jackpots Remaining", "Overall Odds"), offered);
    }

    @Test
    public void onlyTheOppositeDirectionFlipsTheOrder() {
        sheet.rootView.findViewById(R.id.sort_descending).performClick();
        // Cash Blast and Winter Wins keep their order in both directions; the filter test shows
        // exactly these two for one price, so they share a price and the tie is not reversed.
        assertEquals(Arrays.asList("Gold Rush", "Cash Blast", "Winter Wins", "Lucky 7S"), names());
        // A second click on the direction already chosen leaves both the order and the action
        // count unchanged.
        sheet.rootView.findViewById(R.id.sort_descending).performClick();
        assertEquals(Arrays.asList("Gold Rush", "Cash Blast", "Winter Wins", "Lucky 7S"), names());
        assertEquals(1, actions());
        sheet.rootView.findViewById(R.id.sort_ascending).performClick();
        assertEquals(Arrays.asList("Lucky 7S", "Cash Blast", "Winter Wins", "Gold Rush"), names());
    }

    @Test
    public void aPriceShowsOnlyItsTicketsAndAllShowsThemAgain() {
        // Index 0 is the show-all filter; choosing a single price turns it off.
        sheet.filterViews.get(2).performClick();
        assertEquals(Arrays.asList("Cash Blast", "Winter Wins"), names());
        assertEquals(Boolean.FALSE, activity.viewModel.getFilterStates().get(0));
        // Price filters add up: a second price adds Gold Rush to the two already shown.
        sheet.filterViews.get(5).performClick();
        assertEquals(Arrays.asList("Cash Blast", "Winter Wins", "Gold Rush"), names());
        // Choosing show-all again brings back every game in price order and clears the single
        // price; each of the three clicks counted one action.
        sheet.filterViews.get(0).performClick();
        assertEquals(Arrays.asList("Lucky 7S", "Cash Blast", "Winter Wins", "Gold Rush"), names());
        assertEquals(Boolean.FALSE, activity.viewModel.getFilterStates().get(2));
        assertEquals(3, actions());
    }
}
