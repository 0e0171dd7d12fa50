/*
 * Starts the app through AppTestBase on the sample site, checks the main activity did not finish,
 * and prints each card's visible texts on one line before checking there are four cards. Hidden
 * views print as empty strings, so the printout follows what the screen shows.
 */
package com.prirorio.main.game_full_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import app.sortfilter.cards.TicketViewHolder;

import org.junit.Test;

/**
 * Starts the app (README: its start command) and prints what the main screen shows, card by card.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsAndShowsTheFetchedCards() {
        launch();
        assertFalse(activity.isFinishing());
        System.out.println("Main screen of " + activity.getTitle() + ":");
        // cards() idles and lays the list out again on every call, so the size check after the
        // loop sees the same list that was printed.
        for (TicketViewHolder card : cards()) {
            System.out.println(" | " + text(card.nameText) + " " + text(card.gameNumberText) + " " + text(card.costText)
                    + " | " + text(card.jackpotLabel) + " " + text(card.jackpotText)
                    + " | " + text(card.availableLabel) + " " + text(card.availableText) + text(card.fractionDivider)
                    + text(card.totalText) + " " + text(card.percentRemainingText)
                    + " | " + text(card.overallOddsLabel) + " " + text(card.overallOddsText)
                    + " | insights for " + text(card.insightsForText) + ", against " + text(card.insightsAgainstText));
        }
        assertEquals(4, cards().size());
    }

    private static String text(TextView view) {
        // GONE and INVISIBLE views both read as empty, since only VISIBLE passes.
        return view.getVisibility() == TextView.VISIBLE ? view.getText().toString() : "";
    }
}
