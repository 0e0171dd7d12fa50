/*
 * Shows the lottery ticket list and routes ticket results, menu choices and sort or filter changes
 * to a MainActivityController that shares a TicketListViewModel with the activity. onCreate builds
 * the view model and controller, counts an app open, prepares an interstitial ad and restores the
 * sort, filter and ticket state from the saved bundle. onResume signs in anonymously when no user
 * exists before the controller sets up the card list, then loads the interstitial. Every sort or
 * filter change bumps a stored action counter, and once it reaches three a ready interstitial is
 * shown on the next resume and the counter is reset. onSaveInstanceState writes the same bundle
 * keys that onCreate reads back.
 */
package com.prirorio.main.game_full_list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.lottery.fetch.TicketListHandler;
import app.ui.BaseLotteryActivity;
import app.database.DbHelper;
import app.ui.dialog.CancelClickListener;
import app.ui.dialog.DismissClickListener;
import app.ui.dialog.EmailFeedbackListener;
import app.ui.dialog.RateAppClickListener;
import app.ui.dialog.SortColumn;
import app.sortfilter.MainActivityController;
import app.sortfilter.SortFilterFragment;
import app.sortfilter.SortFilterListener;
import app.sortfilter.TicketListViewModel;
import app.ui.consent.ConsentDialogHandler;
import app.util.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.scscratchguide.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The main activity of the app.
 * Displays the list of lottery tickets and offers sorting, filtering, sharing, reporting
 * and review options from the menu.
 */
public class MainActivity extends BaseLotteryActivity implements SortFilterListener, TicketListHandler, MoPubInterstitial.InterstitialAdListener {

  /**
   * Built in onCreate with the view model; receives fetched tickets, filters and sorts the list,
   * sets up the card list and owns the progress dialog and broadcast receiver that onDestroy and
   * onStop clean up.
   */
  public MainActivityController controller;
  /**
   * Created once in onCreate, loaded again on every resume, and destroyed in onDestroy; this
   * activity is its listener.
   */
  public MoPubInterstitial interstitial;

  /**
   * Holds the ticket lists and the sort and filter state.
   */
  public TicketListViewModel viewModel;
  /**
   * Reassigned on every resume and used only to decide whether an anonymous sign-in must finish
   * before the card list is set up.
   */
  public FirebaseAuth firebaseAuth;

  /**
   * Passes the fetch results to the controller unchanged; the log only records whether the ticket
   * list is non-empty.
   */
  @Override
  public void handleTickets(ArrayList<LottoTicket> tickets, String lastUpdated, TreeSet<Integer> prices, AvailableSortOptions availableSortOptions) {
    Log.d("MainActivity", "onServiceFinished() called in MainActivity. Invoking controller. Is Valid? " + AppUtils.isNotEmpty(tickets));
    controller.onServiceFinished(tickets, lastUpdated, prices, availableSortOptions);
  }

  /**
   * Pops one fragment back-stack entry per press, so the activity finishes only when the back
   * stack is empty.
   */
  @Override
  public void onBackPressed() {
    FragmentManager fm = this.getSupportFragmentManager();
    if (fm.getBackStackEntryCount() > 0) {
      fm.popBackStack();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Creates the main activity of the app.
   *
   * @param savedInstanceState the Bundle with data to initialize the activity
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    Log.d("MainActivity", "onCreate() called for MainActivity");
    // ViewModelProvider scoped to this activity returns the same view model across configuration
    // changes; it must exist before the controller, which is handed it.
    viewModel = new ViewModelProvider(this).get(TicketListViewModel.class);
    controller = new MainActivityController(this, viewModel);

    DbHelper dbHelper = DbHelper.getInstance(this);
    // The getter creates the counters' row on first use, so the increment below has a row to count in.
    dbHelper.getAppOpens();
    dbHelper.incrementAppOpens();

    interstitial = new MoPubInterstitial(this, this.getResources().getString(R.string.mopub_extra_information_interstitial_ad_id));
    interstitial.setInterstitialAdListener(this);

    // Asks for consent before ads are personalised, when the consent manager says it is needed.
    PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
    if (personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()) {
      personalInfoManager.loadConsentDialog(new ConsentDialogHandler(personalInfoManager));
    }

    // The intent is passed to the controller before any saved state is restored.
    controller.handleIntent(this.getIntent());

    // Restore the state saved in onSaveInstanceState
    // Each key falls back to a default when absent, so a partly written bundle still restores a
    // usable state.
    if (savedInstanceState != null && viewModel != null) {
      viewModel.setSortAscending(savedInstanceState.containsKey("isSortAscending") ? savedInstanceState.getBoolean("isSortAscending") : true);
      // The sort name written with toString in onSaveInstanceState is turned back into a constant
      // with valueOf.
      viewModel.setSortMode(savedInstanceState.containsKey("sortMetric") ? SortColumn.valueOf(savedInstanceState.getString("sortMetric")) : SortFilterFragment.DEFAULT_SORT);
      viewModel.setFilterStates(savedInstanceState.containsKey("activeFilterMap") ? (HashMap<Integer, Boolean>) savedInstanceState.getSerializable("activeFilterMap") : AppUtils.defaultFilterStates());
      Log.d("MainBundleHandler", "getCostSetFromBundle() called!");
      // Unlike the other keys, a missing cost set restores as null rather than a default.
      viewModel.setCostSet(savedInstanceState.containsKey("costSet") ? (TreeSet<Integer>) savedInstanceState.getSerializable("costSet") : null);
      viewModel.setLastUpdated(savedInstanceState.containsKey("lastUpdated") ? savedInstanceState.getString("lastUpdated") : "");
      Log.d("MainBundleHandler", "getMasterTicketListFromBundle() called.");
      ArrayList<LottoTicket> masterTickets = null;
      if (savedInstanceState.containsKey("masterTicketList")) {
        // A ClassCastException is logged and leaves the list null, so the view model then receives
        // null, the same as when the key is missing.
        try {
          masterTickets = savedInstanceState.getParcelableArrayList("masterTicketList");
        } catch (ClassCastException e) {
          e.printStackTrace();
        }
      }
      viewModel.setMasterTickets(masterTickets);
      Log.d("MainBundleHandler", "getDisplayTicketListFromBundle() called.");
      ArrayList<LottoTicket> displayedTickets = null;
      if (savedInstanceState.containsKey("displayTicketList")) {
        try {
          displayedTickets = savedInstanceState.getParcelableArrayList("displayTicketList");
        } catch (ClassCastException e) {
          e.printStackTrace();
        }
      }
      viewModel.setDisplayedTickets(displayedTickets);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    Log.d("MainActivity", "onCreateOptionsMenu() called. Inflating the menu.");
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    Log.d("MainActivity", "onDestroy() called.");
    // The controller's progress dialog is cancelled so it does not stay attached to the window
    // being destroyed.
    ProgressDialog progressDialog = controller.progressDialog;
    if (progressDialog != null) progressDialog.cancel();

    if (interstitial != null) {
      interstitial.destroy();
    }

    // The banner view comes from the layout, so it may be absent and is destroyed only when found.
    MoPubView moPubView = this.findViewById(R.id.mopub_adview);
    if (moPubView != null) {
      moPubView.destroy();
    }
    super.onDestroy();
  }

  /**
   * The interstitial callbacks only log; showing and reloading are decided in onResume.
   */
  @Override
  public void onInterstitialClicked(MoPubInterstitial interstitial) {
    Log.d("MainActivity", "onInterstitialClicked() called.");
  }

  @Override
  public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    Log.d("MainActivity", "onInterstitialDismissed() called.");
  }

  @Override
  public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    Log.d("MainActivity", "onInterstitialFailed() called.");
  }

  @Override
  public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    Log.d("MainActivity", "onInterstitialLoaded() called.");
  }

  @Override
  public void onInterstitialShown(MoPubInterstitial interstitial) {
    Log.d("MainActivity", "onInterstitialShown() called.");
  }

  /**
   * Handles a selection from the options menu.
   *
   * @param item the item chosen - from the menu bar
   * @return true if handled, else the result of the superclass
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Log.d("MainActivity", "onOptionsItemSelected() called on MenuItem");
    AlertDialog adb = null;
    Resources res = this.getResources();
    switch (item.getItemId()) {
      case R.id.action_share:
        // Shares the store listing link as plain text, with a subject built by formatting the
        // short description with the state name.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.play_store_listing_url));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(this.getResources().getString(R.string.app_short_description), this.getResources().getString(R.string.state_name)));
        startActivity(Intent.createChooser(sendIntent, this.getResources().getString(R.string.share_title)));
        break;
      case R.id.action_report:
        // Offers feedback by email on the positive button; the negative button only cancels.
        adb = new AlertDialog.Builder(this).create();
        adb.setTitle(res.getString(R.string.problem_dialog_title));
        adb.setMessage(res.getString(R.string.problem_dialog_message));
        adb.setButton(DialogInterface.BUTTON_POSITIVE, res.getString(R.string.problem_button_positive), new EmailFeedbackListener(this));
        adb.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.problem_button_negative), new CancelClickListener());
        adb.show();
        break;

      case R.id.action_review:
        adb = new AlertDialog.Builder(this).create();
        adb.setTitle(res.getString(R.string.review_dialog_title));
        adb.setMessage(res.getString(R.string.review_dialog_message));
        // The rate button's listener gets the resources and this activity; the negative button
        // just dismisses.
        adb.setButton(DialogInterface.BUTTON_POSITIVE, res.getString(R.string.review_button_positive), new RateAppClickListener(res, this));
        adb.setButton(DialogInterface.BUTTON_NEGATIVE, res.getString(R.string.review_button_negative), new DismissClickListener());
        adb.show();
        break;
      case R.id.action_sort_and_filter:
        // The current sort, direction, filter map and available sorts from the view model become
        // the fragment's arguments, so the dialog opens showing the present state.
        SortColumn sortValue = this.viewModel.getSortMode();
        boolean isAscending = this.viewModel.isSortAscending();
        HashMap<Integer, Boolean> filterMap = this.viewModel.getFilterStates();
        AvailableSortOptions availableSortOptions = this.viewModel.getSortOptions();

        SortFilterFragment sortFilterFragment = new SortFilterFragment();
        Bundle args = new Bundle();
        args.putString("sort_value", sortValue.toString());
        args.putBoolean("is_ascending", isAscending);
        args.putSerializable("active_filter_map", filterMap);
        args.putParcelable("available_sorts", availableSortOptions);
        sortFilterFragment.setArguments(args);
        // With this activity as listener, choices come back through onSortChanged and
        // onFiltersChanged.
        sortFilterFragment.setListener(this);
        sortFilterFragment.show(this.getSupportFragmentManager(), "SORT_FILTER_TAG");
        break;

      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * Does nothing beyond the superclass.
   */
  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("MainActivity", "onResume() called.");
    // Settings are rebuilt and applied on every resume, with fetch throttling turned off.
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
    settingsBuilder.setDeveloperModeEnabled(true);
    settingsBuilder.setFetchThrottlingDisabled(true);

    remoteConfig.setConfigSettings(settingsBuilder.build());

    this.firebaseAuth = FirebaseAuth.getInstance();

    // With no current user, the card list is set up only inside the task callback. The
    // callback does not check the task result, so the list is set up even if the task fails.
    if (firebaseAuth.getCurrentUser() == null) {
      firebaseAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
        @Override
        public void onComplete(Task<AuthResult> task) {
          MainActivity.this.controller.setupCardList();
        }
      });
    } else {
      controller.setupCardList();
    }

    if (interstitial != null) {
      // Loading here gives the ad time to become ready before the counter check below.
      interstitial.load();
    }

    DbHelper dbHelper = DbHelper.getInstance(this);
    int interstitialActions = dbHelper.getInterstitialActions();
    Log.d("MainActivity", "showInterstitialIfReady() called. Current Count: " + interstitialActions);

    // Show the interstitial once enough actions were counted, then reset the counter
    if (interstitialActions >= 3) {
      if (interstitial != null) {
        if (interstitial.isReady()) {
          interstitial.show();
          Log.d("DBHelper", "resetUserInterstitialActions() called.");
          // The update carries no WHERE clause, so every row of the user table is reset.
          dbHelper.getDatabase().execSQL("UPDATE user SET interstitial_actions = 0");
        } else {
          interstitial.load();
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle saveInstanceBundle) {
    // The keys match those read in onCreate; any exception is logged and the superclass still
    // saves its own state.
    if (saveInstanceBundle != null && this.viewModel != null) {
      try {
        saveInstanceBundle.putString("lastUpdated", this.viewModel.getLastUpdated());
        saveInstanceBundle.putBoolean("isSortAscending", this.viewModel.isSortAscending());
        saveInstanceBundle.putString("sortMetric", this.viewModel.getSortMode().toString());
        saveInstanceBundle.putSerializable("activeFilterMap", this.viewModel.getFilterStates());
        saveInstanceBundle.putParcelableArrayList("masterTicketList", this.viewModel.getMasterTickets());
        saveInstanceBundle.putParcelableArrayList("displayTicketList", this.viewModel.getDisplayedTickets());
        saveInstanceBundle.putSerializable("costSet", this.viewModel.getCostSet());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    super.onSaveInstanceState(saveInstanceBundle);
  }

  @Override
  public void onStop() {
    super.onStop();
    // The controller's receiver is unregistered whenever the activity leaves the screen.
    controller.unregisterBroadcastReceiver();
  }

  @Override
  public void onFiltersChanged(HashMap<Integer, Boolean> activeFilters) {
    Log.d("MainActivity", "onFilterChange called in MainActivity!");
    // The new filter map is stored first so the controller filters with it; the list is then
    // sorted again with the stored mode and direction.
    this.viewModel.setFilterStates(activeFilters);
    this.controller.filterList();
    this.controller.sortList(this.viewModel.getSortMode(), this.viewModel.isSortAscending());
    // Each filter change counts toward the three actions that trigger the interstitial in
    // onResume.
    DbHelper.getInstance(this).incrementInterstitialActions();
  }

  @Override
  public void onSortChanged(SortColumn sortBy, boolean ascending) {
    Log.d("MainActivity", "onSortChange called in MainActivity! ChosenSort: " + sortBy + " isAscending? " + ascending);
    // The view model is updated before sorting so the state later saved to the bundle matches the
    // displayed order.
    this.viewModel.setSortMode(sortBy);
    this.viewModel.setSortAscending(ascending);
    this.controller.sortList(sortBy, ascending);
    DbHelper.getInstance(this).incrementInterstitialActions();
  }
}
