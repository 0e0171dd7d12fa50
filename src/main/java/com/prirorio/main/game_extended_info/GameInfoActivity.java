/*
 * Shows the extended details of one lottery ticket. onCreate sets the layout, gets the view model
 * from ViewModelProvider and builds a binder around it. It then binds a LottoTicket found under
 * the key lotto_ticket, first from the launching Intent and then from the saved-state Bundle.
 */
package com.prirorio.main.game_extended_info;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseLotteryActivity;
import app.gameinfo.ui.GameInfoBinder;
import app.gameinfo.ui.GameInfoViewModel;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.scscratchguide.R;

public class GameInfoActivity extends BaseLotteryActivity {

    public GameInfoViewModel viewModel;
    public GameInfoBinder binder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info);
        // ViewModelProvider returns the same GameInfoViewModel instance across configuration
        // changes of this activity, and the binder is built with that instance, so it must be
        // created after it.
        viewModel = new ViewModelProvider(this).get(GameInfoViewModel.class);
        binder = new GameInfoBinder(this, viewModel);
        // Tint the action bar with the primary color
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        }
        Intent intent = getIntent();
        if (intent != null) {
            LottoTicket lottoTicket = intent.getParcelableExtra("lotto_ticket");
            if (lottoTicket != null) {
                Log.d("GameInfoActivity", "lottoTicket != null from Intent. Initializing views");
                viewModel.bindTicket(lottoTicket);
                binder.bindTicket(lottoTicket);
            }
        }
        // Runs after the Intent check, so when both sources hold a ticket, both are bound in turn
        // and the saved one is bound last.
        if (savedInstanceState != null) {
            LottoTicket lottoTicket = savedInstanceState.getParcelable("lotto_ticket");
            if (lottoTicket != null) {
                Log.d("GameInfoActivity", "lottoTicket != null from Bundle. Initializing views");
                viewModel.bindTicket(lottoTicket);
                binder.bindTicket(lottoTicket);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
