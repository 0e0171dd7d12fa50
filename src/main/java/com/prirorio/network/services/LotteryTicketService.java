package com.prirorio.network.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.lottery.fetch.concurrent.ExecutorFactory;
import app.lottery.fetch.LotteryScraperTask;
import app.lottery.fetch.TicketFetchCallback;
import app.lottery.firestore.BatchCommitListener;
import app.lottery.firestore.FirestoreTicketFetchTask;
import app.lottery.firestore.FirestoreWriteHandler;
import app.gameinfo.ui.GameInfoBinder;

import app.util.AppUtils;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class LotteryTicketService
    extends IntentService
    implements TicketFetchCallback {
  public enum FetchMode {
    FIREBASE_FETCH,
    SCRAPE_FETCH,
    MOCK_FETCH,
  }

  public LotteryTicketService() {
    super("LotteryTicketService");
  }

  //Starts the ticket fetch on a worker thread.
  @Override public void onHandleIntent(Intent intent) {
    // Runs on the IntentService worker thread. The service stops once this method returns.
    ExecutorService service = ExecutorFactory.create();

    service.execute(new FirestoreTicketFetchTask(this));
    service.shutdown();
    try {
      // Wait hopefully all threads are terminated
      service.awaitTermination(10, TimeUnit.SECONDS);
      Log.d("FirestoreManager", "thread executor successfully shut down.");
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  @Override public void onCreate() {
    super.onCreate();
    Log.d("LotteryTicketService", "onCreate() for LotteryTicketService started.");
  }

  /**
   * Called when a ticket fetch has finished. Invalid tickets are dropped. If a fetch that was not
   * a scrape yields no valid tickets, a scrape is started instead; otherwise scraped tickets are
   * written to Firestore when allowed, and the result is broadcast.
   *
   * @param ticketArrayList the fetched list of {@link LottoTicket} objects.
   * @param lastUpdated     the last update time of the fetched list.
   * @param fetchMode       where the fetched list came from.
   */
  @Override public void onTicketsScraped(final ArrayList<LottoTicket> ticketArrayList,
      String lastUpdated,
      final FetchMode fetchMode) {
    Log.d(LotteryTicketService.class.getSimpleName(),
        "onLotteryTicketFetchFinished() CALLED! " + "Resulting Ticket List Length: "
            + ticketArrayList.size() + " Update Time: " + lastUpdated);

    ArrayList<LottoTicket> finalTicketArrayList = new ArrayList<LottoTicket>();
    // Sorted distinct prices of the kept tickets, and always includes 0.
    TreeSet<Integer> costSet = new TreeSet<Integer>();
    costSet.add(0);

    for (LottoTicket ticket : ticketArrayList) {
      // A ticket is kept only if its prizes are not empty, its name is not blank, its price is above 0
      // and it has at least one prize type. Otherwise it is logged and dropped.
      if (AppUtils.isNotEmpty(ticket.prizes)) {
        int prizeTypeCount = GameInfoBinder.collectPrizeTypes(ticket.prizes).size();
        boolean isNonemptyName = (ticket.gameName != null) && (ticket.gameName.trim().length() > 0);
        if (isNonemptyName && (ticket.price > 0) && prizeTypeCount >= 1) {
          finalTicketArrayList.add(ticket);
          costSet.add(ticket.price);
        } else {
          Log.e("LotteryTicketService", "REMOVING THIS TICKET B/C SOMETHING ISN'T " + "VALID"
              + ticket);
        }
      } else {
        Log.e("LotteryTicketService",
            "REMOVING THIS TICKET B/C DOESN'T HAVE A VALID " + "TOP PRIZE LIST: " + ticket);
      }
    }

    // Built from the filtered list only.
    AvailableSortOptions sortOptions = new AvailableSortOptions(finalTicketArrayList);

    boolean hasValidTickets = AppUtils.isNotEmpty(finalTicketArrayList);
    boolean isScrapeFetch = fetchMode == FetchMode.SCRAPE_FETCH;
    //A fetch that was not a scrape and left no valid tickets starts a scrape instead.
    if (!isScrapeFetch && !hasValidTickets) {
      ExecutorService service = ExecutorFactory.create();

      service.execute(new LotteryScraperTask(this));
      service.shutdown();
      try {
        // Wait hopefully all threads are terminated
        service.awaitTermination(10, TimeUnit.SECONDS);
        Log.d(LotteryTicketService.class.getSimpleName(), "thread executor successfully shut " + "down.");
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    } else {
      // Only scraped results with valid tickets are written, and only when AppUtils.isDebugBuild() is false.
      if (isScrapeFetch && hasValidTickets && !AppUtils.isDebugBuild()) {
        Log.d("FirestoreManager", "writeFetchedDataToFirebase() called.");
        FirestoreWriteHandler writeHandler = new FirestoreWriteHandler();
        Log.d("FirestoreWriteHandler", "writeTicketListToFirebase() called.");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        ArrayList<WriteBatch> batches = new ArrayList<>();
        WriteBatch batch = firestore.batch();
        batches.add(batch);
        // Counts the first batch. It is incremented for each later batch, so it equals
        // batches.size() before any commit.
        writeHandler.pendingBatches = new AtomicInteger(1);

        // Fetch record in "SC" with a generated ID. Ticket and prize collection paths are derived
        // from its path.
        DocumentReference fetchDocument = firestore.collection("SC").document();
        String fetchPath = fetchDocument.getPath();
        String ticketCollectionPath = AppUtils.ticketsCollectionPath(fetchPath);
        Map<String, Object> fetchInfo = new HashMap<>();
        fetchInfo.put("buildType", "release");
        fetchInfo.put("databaseVersion", 2);
        fetchInfo.put("fetchTime", FieldValue.serverTimestamp());
        fetchInfo.put("isClientFetched", true);
        fetchInfo.put("reasonForFetch", "Data too old. TODO: Add day difference metric the write here.");
        fetchInfo.put("uploadComplete", false);
        batch.set(fetchDocument, fetchInfo);

        //Number of writes in the current batch; a new batch is started before reaching 500.
        int batchSize = 1;
        for (LottoTicket ticket : finalTicketArrayList) {
          // A Firestore batch holds at most 500 writes. A ticket and all its prizes always go in
          // the same batch. Example: with batchSize 451, a ticket with 48 prizes gives 48 + 452 =
          // 500, so a new batch is started. batchSize restarts at 1 even though the new batch has
          // no writes yet.
          if (ticket.prizes.size() + (batchSize + 1) >= 500) {
            batch = firestore.batch();
            batches.add(batch);
            writeHandler.pendingBatches.incrementAndGet();
            batchSize = 1;
          }
          DocumentReference ticketDocument = firestore.collection(ticketCollectionPath).document();
          Map<String, Object> ticketInfo = new HashMap<>();
          ticketInfo.put("gameEndDate", ticket.endDate);
          ticketInfo.put("gameLastDayToClaim", ticket.lastDayToClaim);
          ticketInfo.put("gameName", ticket.gameName);
          ticketInfo.put("gameNumber", ticket.gameNumber);
          ticketInfo.put("gamePrice", ticket.price);
          ticketInfo.put("gameReleaseDate", ticket.releaseDate);
          ticketInfo.put("imageUrl", ticket.imageUrl);
          ticketInfo.put("overallOdds", ticket.overallOdds);
          batch.set(ticketDocument, ticketInfo);
          batchSize++;

          String prizeCollectionPath = AppUtils.prizesCollectionPath(fetchPath, ticketDocument.getPath());
          for (Prize prize : ticket.prizes) {
            DocumentReference prizeDocument = firestore.collection(prizeCollectionPath).document();
            Map<String, Object> prizeInfo = new HashMap<>();
            prizeInfo.put("eligibleForRedraw", prize.eligibleForRedraw);
            prizeInfo.put("numClaimed", prize.numClaimed);
            prizeInfo.put("numRemaining", prize.numRemaining);
            prizeInfo.put("odds", prize.odds);
            prizeInfo.put("percentRemaining", prize.percentRemaining);
            prizeInfo.put("prizeAmount", prize.prizeAmount);
            prizeInfo.put("totalTopPrizes", prize.originalTotal);
            batch.set(prizeDocument, prizeInfo);
            batchSize++;
          }
        }

        // Commits start only after every batch is built, so the pending count is final before any
        // listener runs.
        for (WriteBatch pendingBatch : batches) {
          pendingBatch.commit().addOnCompleteListener(new BatchCommitListener(writeHandler, firestore, fetchPath));
        }
      }

      // Sent for scrapes and for non-scrape results that have valid tickets, whether or not
      // anything was written. A scrape with no valid tickets still sends an empty list.
      Intent intent = new Intent();
      intent.setAction("com.html.broadcast.HTML_FINISHED");
      intent.putExtra("ticket_list", finalTicketArrayList);
      intent.putExtra("last_updated", lastUpdated);
      intent.putExtra("cost_set", costSet);
      intent.putExtra("available_sort_options", sortOptions);
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
  }
}
