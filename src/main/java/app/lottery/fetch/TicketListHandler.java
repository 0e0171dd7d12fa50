/*
 * Receives the ticket list with insights attached, the last-update text, the cost set and the
 * available sort options.
 */
package app.lottery.fetch;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;

import java.util.ArrayList;
import java.util.TreeSet;

public interface TicketListHandler {
    void handleTickets(ArrayList<LottoTicket> ticketList, String lastUpdated, TreeSet<Integer> costSet, AvailableSortOptions availableSortOptions);
}
