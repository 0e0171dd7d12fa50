/*
 * Ties the screen to TicketListViewModel: setupCardList either shows what the model already holds
 * or registers a LotteryTicketFetchReceiver, starts LotteryTicketService and opens a progress
 * dialog. onServiceFinished stores the results, resets the filters to ALL, then runs filterList
 * and sortList, which write and reorder the model's displayed list before showTickets builds a
 * fresh adapter over it. The model outlives the activity, so a recreated screen shows the kept
 * list without fetching again.
 */
package app.sortfilter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lottery.fetch.LotteryTicketFetchReceiver;
import app.sortfilter.cards.TicketCardAdapter;
import app.ui.dialog.SortColumn;
import app.util.AppUtils;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.network.services.LotteryTicketService;
import com.prirorio.scscratchguide.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Runs the main screen's list: fetches the tickets through LotteryTicketService, then filters,
 * sorts and shows them as cards.
 */
public class MainActivityController {

    /**
     * Broadcast action the fetch receiver is registered for.
     */
    public static final String HTML_FINISHED = "com.html.broadcast.HTML_FINISHED";

    public final MainActivity activity;
    public final TicketListViewModel viewModel;
    public ProgressDialog progressDialog;
    public LotteryTicketFetchReceiver receiver;

    public MainActivityController(MainActivity activity, TicketListViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /**
     * Only logs the intent; it does not change the list.
     */
    public void handleIntent(Intent intent) {
        Log.d("MainActivityController", "handleIntent() called with " + intent);
    }

    /**
     * Shows the displayed tickets; with none yet, starts the fetch and shows the progress dialog
     * until the tickets are broadcast.
     */
    public void setupCardList() {
        if (AppUtils.isNotEmpty(viewModel.getDisplayedTickets())) {
            showTickets();
        } else if (receiver == null) {
            receiver = new LotteryTicketFetchReceiver(activity);
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(HTML_FINISHED));
            activity.startService(new Intent(activity, LotteryTicketService.class));
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.loading_tickets));
            progressDialog.show();
        }
    }

    /**
     * Keeps the fetched tickets and their prices, selects the ALL filter, then filters, sorts by
     * the stored sort and shows the result.
     */
    public void onServiceFinished(ArrayList<LottoTicket> tickets, String lastUpdated, TreeSet<Integer> prices,
                                   AvailableSortOptions availableSortOptions) {
        viewModel.setMasterTickets(tickets);
        viewModel.setCostSet(prices);
        viewModel.setLastUpdated(lastUpdated);
        viewModel.setSortOptions(availableSortOptions);
        HashMap<Integer, Boolean> filterStates = AppUtils.defaultFilterStates();
        // The cost set holds 0 for ALL, so e.g. prices {0, 1, 5} give {0: true, 1: false, 5:
        // false}.
        for (Integer price : prices) {
            filterStates.put(price, price == 0);
        }
        viewModel.setFilterStates(filterStates);
        filterList();
        sortList(viewModel.getSortMode(), viewModel.isSortAscending());
        // The dialog is null when the list was shown from the model without a fetch.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** Displays the master tickets that the selected filters let through: all of them under ALL. */
    public void filterList() {
        HashMap<Integer, Boolean> filterStates = viewModel.getFilterStates();
        // With ALL selected, every price filter is ignored; a price absent from the map counts as
        // unselected, so its tickets drop out.
        boolean all = Boolean.TRUE.equals(filterStates.get(0));
        ArrayList<LottoTicket> displayed = new ArrayList<>();
        // Before the first fetch the master list is null, which gives an empty displayed list.
        if (viewModel.getMasterTickets() != null) {
            for (LottoTicket ticket : viewModel.getMasterTickets()) {
                if (all || Boolean.TRUE.equals(filterStates.get(ticket.price))) {
                    displayed.add(ticket);
                }
            }
        }
        viewModel.setDisplayedTickets(displayed);
    }

    public void sortList(SortColumn sortBy, boolean ascending) {
        // Sorts the model's displayed list in place, since the getter returns the held list, then
        // rebuilds the adapter.
        Collections.sort(viewModel.getDisplayedTickets(), LottoTicket.comparator(sortBy, ascending));
        showTickets();
    }

    public void showTickets() {
        RecyclerView ticketList = activity.findViewById(R.id.ticket_list);
        // The layout manager is set once; a fresh adapter is attached on every call.
        if (ticketList.getLayoutManager() == null) {
            ticketList.setLayoutManager(new LinearLayoutManager(activity));
        }
        ticketList.setAdapter(new TicketCardAdapter(activity, viewModel.getDisplayedTickets()));
    }

    public void unregisterBroadcastReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            // Clearing the field lets a later setupCardList register again and start a new fetch.
            receiver = null;
        }
    }
}
