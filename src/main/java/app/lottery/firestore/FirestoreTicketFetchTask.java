/*
 * Reads one level at a time with blocking Tasks.await calls: the whole SC collection to choose a
 * fetch, then that fetch's tickets collection, then one prizes collection per ticket, so a fetch
 * of N tickets costs N + 2 queries. Each ticket document becomes a LottoTicket and each prize
 * document a Prize, and the prizes are sorted before the ticket is added. The callback always runs
 * last, on the thread running the task, and reports lastUpdated as the chosen fetch's time or as
 * an empty string.
 */
package app.lottery.firestore;

import android.util.Log;

import app.lottery.fetch.TicketFetchCallback;
import app.util.AppUtils;
import app.util.Utils;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.network.services.LotteryTicketService;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the newest complete fetch in "SC" back into tickets with their prizes, at the paths and
 * with the field names that LotteryTicketService writes. It always reports through the callback;
 * with nothing stored (or a failed read) the list is empty.
 */
public class FirestoreTicketFetchTask implements Runnable {

    public TicketFetchCallback callback;

    public FirestoreTicketFetchTask(TicketFetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Tasks.await must not be called on the Android main thread, so this runnable belongs on a
        // background executor.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        ArrayList<LottoTicket> tickets = new ArrayList<>();
        String lastUpdated = "";
        try {
            // Only fetches whose upload completed are read; the newest of them wins.
            DocumentSnapshot newestFetch = null;
            for (DocumentSnapshot fetch : Tasks.await(firestore.collection("SC").get()).getDocuments()) {
                // Example: fetches at t1 and t2 that are both complete, plus a newer one still
                // uploading, give the one at t2; an incomplete upload is never chosen, however
                // new.
                if (Boolean.TRUE.equals(fetch.getBoolean("uploadComplete"))
                        && (newestFetch == null || fetch.getDate("fetchTime").after(newestFetch.getDate("fetchTime")))) {
                    newestFetch = fetch;
                }
            }
            if (newestFetch != null) {
                // The full document path anchors the tickets collection path built by AppUtils.
                String fetchPath = newestFetch.getReference().getPath();
                lastUpdated = Utils.formatDate(newestFetch.getDate("fetchTime"));
                for (DocumentSnapshot ticketDocument : Tasks.await(firestore.collection(AppUtils.ticketsCollectionPath(fetchPath)).get()).getDocuments()) {
                    LottoTicket ticket = new LottoTicket();
                    ticket.endDate = ticketDocument.getDate("gameEndDate");
                    ticket.lastDayToClaim = ticketDocument.getDate("gameLastDayToClaim");
                    ticket.gameName = ticketDocument.getString("gameName");
                    // Firestore stores whole numbers as 64-bit longs; intValue keeps their low 32
                    // bits, which holds any game number or price that fits an int.
                    ticket.gameNumber = ticketDocument.getLong("gameNumber").intValue();
                    ticket.price = ticketDocument.getLong("gamePrice").intValue();
                    ticket.releaseDate = ticketDocument.getDate("gameReleaseDate");
                    ticket.imageUrl = ticketDocument.getString("imageUrl");
                    ticket.overallOdds = ticketDocument.getDouble("overallOdds");

                    // The ticket's full path already includes the fetch path, so the prizes
                    // collection sits directly under the ticket document.
                    String prizeCollectionPath = AppUtils.prizesCollectionPath(fetchPath, ticketDocument.getReference().getPath());
                    for (DocumentSnapshot prizeDocument : Tasks.await(firestore.collection(prizeCollectionPath).get()).getDocuments()) {
                        Prize prize = new Prize();
                        prize.eligibleForRedraw = prizeDocument.getBoolean("eligibleForRedraw");
                        prize.numClaimed = prizeDocument.getLong("numClaimed").intValue();
                        prize.numRemaining = prizeDocument.getLong("numRemaining").intValue();
                        prize.odds = prizeDocument.getDouble("odds");
                        prize.percentRemaining = prizeDocument.getDouble("percentRemaining");
                        prize.prizeAmount = prizeDocument.getDouble("prizeAmount");
                        prize.originalTotal = prizeDocument.getLong("totalTopPrizes").intValue();
                        ticket.prizes.add(prize);
                    }
                    // Documents come back in id order: the top prize (the largest) goes first again.
                    Collections.sort(ticket.prizes);
                    tickets.add(ticket);
                }
            }
        } catch (Exception e) {
            // Any failure, including an interrupted await, still falls through to the callback
            // with whatever tickets and date were collected before it.
            e.printStackTrace();
            Log.e("FirestoreTicketFetchTask", e.toString());
        }
        callback.onTicketsScraped(tickets, lastUpdated, LotteryTicketService.FetchMode.FIREBASE_FETCH);
    }
}
