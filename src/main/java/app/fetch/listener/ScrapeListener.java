/*
 * Implemented by whatever fills a ticket's prizes; SecondaryPageTask calls it only with a
 * successfully parsed page.
 */
package app.fetch.listener;

import com.prirorio.lottery.LottoTicket;

import org.jsoup.nodes.Document;

/**
 * Receives a game's loaded secondary page, to read its prize table into the ticket.
 */
public interface ScrapeListener {
    void parsePrizeTable(Document secondaryPageDocument, LottoTicket selectedTicket);
}
