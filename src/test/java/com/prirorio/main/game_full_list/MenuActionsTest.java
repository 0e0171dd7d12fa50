/*
 * Exercises the main activity's options menu after a full launch: share, problem report, rate, and
 * the interstitial check on resume. choose fires a menu item by id and returns the alert dialog it
 * showed; click presses one of that dialog's buttons, drains the looper and returns the activity
 * intent it started, or null when it started none.
 */
package com.prirorio.main.game_full_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.database.DbHelper;

import com.prirorio.scscratchguide.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class MenuActionsTest extends AppTestBase {

    /**
     * The store listing link that share sends and rate opens; the report body also carries it.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.prirorio.scscratchguide";

    @Before
    public void start() {
        launch();
    }

    private AlertDialog choose(int itemId) {
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        // getNextStartedActivity also removes the intent it returns, so each call sees only what
        // started after the previous one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareSendsTheStoreUrlWithTheStateInTheSubject() {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Share starts the chooser directly, with no dialog first.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_URL, send.getStringExtra(Intent.EXTRA_TEXT));
        // The subject has to name the state.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("South Carolina"));
    }

    @Test
    public void reportEmailsSupportWithTheSectionsInOrderThenDiagnostics() {
        Intent email = click(choose(R.id.action_report), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("SC Scratch-Off Guide: problem report", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        int last = -1;
        // Each section's string must appear after the previous one; searching from last + 1 makes
        // the order strict, so a repeated string cannot match the same spot twice.
        for (int id : new int[]{R.string.email_to, R.string.email_starter, R.string.email_prompt_for_details,
                R.string.email_notice_header, R.string.email_notice_1, R.string.email_notice_2,
                R.string.email_app_link_header_app_store, R.string.mnm_website}) {
            int at = body.indexOf(activity.getString(id), last + 1);
            assertTrue(activity.getString(id), at > last);
            last = at;
        }
        // The store link appears somewhere before the last section starts.
        assertTrue(body.indexOf(STORE_URL) < last);
        // Diagnostics come after all the sections, and the body ends with the network line, whose
        // value reads N/A here.
        assertTrue(body.indexOf("[Android Version]: ") > last);
        assertTrue(body.endsWith("[Network Status]: N/A\n"));

        AlertDialog dialog = choose(R.id.action_report);
        // The negative button starts no activity and closes the dialog.
        assertEquals(null, click(dialog, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateViewsTheStoreListingAndNotNowDismisses() {
        Intent view = click(choose(R.id.action_review), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(STORE_URL), view.getData());

        AlertDialog dialog = choose(R.id.action_review);
        assertEquals(null, click(dialog, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void afterThreeActionsAnUnfilledInterstitialIsLoadedAndTheCountKept() {
        // Counting three actions straight into the database sets the state that the next resume
        // checks.
        DbHelper db = DbHelper.getInstance(activity);
        for (int i = 0; i < 3; i++) {
            db.incrementInterstitialActions();
        }
        // A pause and resume triggers the check; idle lets any posted ad work run.
        controller.pause().resume();
        idle();
        // With no ad network answering, the interstitial is not ready, and the count stays at 3.
        assertFalse(activity.interstitial.isReady());
        assertEquals(3, db.getInterstitialActions());
        // The consent manager asked for its dialog; with no ad network it failed to load.
        assertFalse(ShadowLog.getLogsForTag("AdsManager").isEmpty());
    }
}
