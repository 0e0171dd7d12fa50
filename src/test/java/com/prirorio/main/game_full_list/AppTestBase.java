/*
 * Prepares and tears down a full app run for the main-screen tests: a fresh database and Firestore
 * store, a local lottery-site server on the sample games, and the system property that points the
 * ticket service at it. launch builds MainActivity and then runs the service the activity asked to
 * start, because Robolectric only records started services; cards lays the list out so every
 * adapter position has a view holder, and names reads their titles.
 */
package com.prirorio.main.game_full_list;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DbHelper;
import app.sortfilter.cards.TicketViewHolder;

import com.google.firebase.firestore.FirebaseFirestore;
import com.prirorio.network.services.LotteryTicketService;
import com.prirorio.scscratchguide.R;

import lotterysite.LotterySiteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as a user would, on the lottery-site stand-in's sample data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected LotterySiteServer site;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startSite() throws Exception {
        // DbHelper keeps its instance and database in static fields that outlive a test; clearing
        // them makes getInstance open a new one.
        DbHelper.instance = null;
        DbHelper.database = null;
        FirebaseFirestore.getInstance().clearPersistence();
        site = LotterySiteServer.start("stubs/lotterysite/sample-games.txt");
        System.setProperty("lottery.site.root", site.root());
    }

    @After
    public void stopSite() {
        // Closes the database this test used, before the next setUp clears the static fields.
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).close();
        site.stop();
        System.clearProperty("lottery.site.root");
    }

    /** Launches MainActivity and runs the ticket service it starts, as the host would. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // Robolectric records a started service instead of running it; null means the activity
        // started none.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildIntentService(LotteryTicketService.class, service).create().get().onHandleIntent(service);
            // The service's broadcast reaches the activity through the main looper, so it has to
            // be drained before the list is read.
            idle();
        }
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main list's cards, laid out. */
    protected List<TicketViewHolder> cards() {
        idle();
        RecyclerView list = activity.findViewById(R.id.ticket_list);
        // Measured at an exact 1080 by 20000 so every card fits and is laid out; a position left
        // off screen would give null from findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<TicketViewHolder> cards = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            cards.add((TicketViewHolder) list.findViewHolderForAdapterPosition(i));
        }
        return cards;
    }

    protected List<String> names() {
        List<String> names = new ArrayList<>();
        for (TicketViewHolder card : cards()) {
            names.add(card.nameText.getText().toString());
        }
        return names;
    }
}
