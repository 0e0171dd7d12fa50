/*
 * Plain getters and setters over fields that start at the defaults: DEFAULT_SORT ascending, only
 * ALL selected, an empty last-updated text, empty sort options, and a null cost set and null
 * ticket lists until the fetch service finishes. Getters return the held objects themselves, so a
 * caller that sorts or edits them changes the model's state.
 */
package app.sortfilter;

import androidx.lifecycle.ViewModel;

import app.ui.dialog.SortColumn;
import app.util.AppUtils;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Holds the main screen's tickets and its sort and filter state, so they outlive a recreation.
 */
public class TicketListViewModel extends ViewModel {

    public SortColumn sortMode = SortFilterFragment.DEFAULT_SORT;
    public boolean sortAscending = true;
    /**
     * Each model gets its own map, so edits to one model's filter states never reach another's.
     */
    public HashMap<Integer, Boolean> filterStates = AppUtils.defaultFilterStates();
    /** The cost set: 0 for ALL and each ticket price. */
    public TreeSet<Integer> costSet;
    public String lastUpdated = "";
    /**
     * Every fetched ticket; filterList copies the ones that pass the filters into
     * displayedTickets, which is the list that sorting and the cards use.
     */
    public ArrayList<LottoTicket> masterTickets;
    /**
     * Null before the first filter run; setupCardList treats null as empty and starts a fetch.
     */
    public ArrayList<LottoTicket> displayedTickets;
    /**
     * Starts from an empty ticket list so it is never null before the fetch result replaces it.
     */
    public AvailableSortOptions sortOptions = new AvailableSortOptions(new ArrayList<LottoTicket>());

    public SortColumn getSortMode() {
        return sortMode;
    }

    public void setSortMode(SortColumn sortMode) {
        this.sortMode = sortMode;
    }

    public boolean isSortAscending() {
        return sortAscending;
    }

    public void setSortAscending(boolean sortAscending) {
        this.sortAscending = sortAscending;
    }

    public HashMap<Integer, Boolean> getFilterStates() {
        return filterStates;
    }

    public void setFilterStates(HashMap<Integer, Boolean> filterStates) {
        this.filterStates = filterStates;
    }

    public TreeSet<Integer> getCostSet() {
        return costSet;
    }

    public void setCostSet(TreeSet<Integer> costSet) {
        this.costSet = costSet;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public ArrayList<LottoTicket> getMasterTickets() {
        return masterTickets;
    }

    public void setMasterTickets(ArrayList<LottoTicket> masterTickets) {
        this.masterTickets = masterTickets;
    }

    public ArrayList<LottoTicket> getDisplayedTickets() {
        return displayedTickets;
    }

    public void setDisplayedTickets(ArrayList<LottoTicket> displayedTickets) {
        this.displayedTickets = displayedTickets;
    }

    public AvailableSortOptions getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(AvailableSortOptions sortOptions) {
        this.sortOptions = sortOptions;
    }
}
