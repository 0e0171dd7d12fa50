/*
 * Receives the scraped tickets, a date string for the scrape, and the fetch mode that produced
 * them.
 */
package app.lottery.fetch;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.network.services.LotteryTicketService;

import java.util.ArrayList;

public interface TicketFetchCallback {
    void onTicketsScraped(ArrayList<LottoTicket> tickets, String lastUpdated, LotteryTicketService.FetchMode fetchMode);
}
