package app.sortfilter.cards;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ImagePreviewFragment;
import app.database.DbHelper;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.main.game_extended_info.GameInfoActivity;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.scscratchguide.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A wrapper class for the card_layout objects being shown by the recycler view.
 */
public class TicketCardAdapter extends RecyclerView.Adapter {

    /**
     * The collection of game tickets whose corresponding cards should be created.
     */
    public List<LottoTicket> tickets;

    /**
     * The associated context.
     */
    public Context context;

    /**
     * The formatting style used for game prices.
     */
    public NumberFormat currencyFormat;

    /**
     * Format string from resources, applied with String.format to each ticket's overall odds.
     */
    public String oddsFormat;

    /**
     * Creates a new instance of this adapter.
     */
    public TicketCardAdapter(Context context, List<LottoTicket> tickets) {
        this.context = context;
        this.tickets = tickets;
        // Locale.US fixes the dollar sign and comma grouping regardless of the device locale, e.g.
        // 1000000 formats as $1,000,000.00.
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        oddsFormat = context.getString(R.string.format_odds);
    }

    /**
     * Returns the number of cards that will be rendered by the recycler view.
     */
    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Creates the viewholder (card layout) for the ticket being displayed. The layout is
     * defined in card_layout.xml
     * @param viewGroup The view group parent
     * @param i The view type
     * @return a new ViewHolder instance with the appropriate layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.card_layout, viewGroup, false);
        return new TicketViewHolder(v);
    }

    /**
     * Replaces the contents of the view with the i'th ticket info. This includes
     * changing the text of the title and cost.
     * @param viewHolder The ViewHolder instance that should be modified to represent
     *                   the contents of the item at i, replacing the previous contents.
     *
     * @param i The recycler viewer index that is being rendered by this method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        TicketViewHolder ticketViewHolder = (TicketViewHolder) viewHolder;

        LottoTicket currentTicket = tickets.get(i);

        TextView nameTextView = ticketViewHolder.nameText;

        // capitalize words
        String ticketName = currentTicket.gameName;
        // Lowercases the name, then uppercases the first letter at the start and after whitespace,
        // a period or an apostrophe. Digits are not letters, so "MEGA o'BUCKS 3x" becomes "Mega
        // O'Bucks 3X".
        char[] chars = ticketName.toLowerCase().toCharArray();
        boolean found = false;
        for (int ii = 0; ii < chars.length; ii++) {
            if (!found && Character.isLetter(chars[ii])) {
                chars[ii] = Character.toUpperCase(chars[ii]);
                found = true;
            } else if (Character.isWhitespace(chars[ii]) || chars[ii] == '.' || chars[ii] == '\'') {
                found = false;
            }
        }

        ticketName = String.valueOf(chars);

        nameTextView.setText(ticketName);

        String price = "$" + currentTicket.price;
        ticketViewHolder.costText.setText(price);

        TextView overallOddsLabel = ticketViewHolder.overallOddsLabel;
        TextView overallOddsText = ticketViewHolder.overallOddsText;

        // Zero or negative odds are treated as unknown and are not formatted.
        if (currentTicket.overallOdds <= 0) {
            AppUtils.hide(overallOddsLabel);
            AppUtils.hide(overallOddsText);
        } else {
            String oddsString = String.format(oddsFormat, currentTicket.overallOdds);
            overallOddsText.setText(oddsString);
            AppUtils.show(overallOddsLabel);
            AppUtils.show(overallOddsText);
        }

        // Negative game numbers are not displayed; otherwise 1234 is shown as #1234.
        if (currentTicket.gameNumber >= 0) {
            String gameNumberStrVal = "#" + currentTicket.gameNumber;
            ticketViewHolder.gameNumberText.setText(gameNumberStrVal);
            AppUtils.show(ticketViewHolder.gameNumberText);
        } else {
            AppUtils.hide(ticketViewHolder.gameNumberText);
        }

        ArrayList<Prize> prizes = currentTicket.prizes;
        if (AppUtils.isNotEmpty(prizes)) {
            // The first prize in the list is the one displayed as the jackpot.
            Prize prize = prizes.get(0);

            String prizeAmount = currencyFormat.format(prize.prizeAmount);
            // Only an exact ".00" is removed, so $2.50 keeps its cents.
            prizeAmount = prizeAmount.replace(".00","");// 1,000,000.00 turns into 1,000,000

            ticketViewHolder.jackpotText.setText(prizeAmount);
            AppUtils.show(ticketViewHolder.jackpotText);
            AppUtils.show(ticketViewHolder.jackpotLabel);

            int numRemaining = prize.numRemaining;
            // -1 marks an unknown remaining count. INVISIBLE keeps the space, so neighbouring
            // views do not shift.
            if (numRemaining == -1) {
                ticketViewHolder.availableLabel.setVisibility(View.INVISIBLE);
                ticketViewHolder.availableText.setVisibility(View.INVISIBLE);
            } else {
                String remainingLabel = AppUtils.formatCount(numRemaining);
                ticketViewHolder.availableText.setText(remainingLabel);
                AppUtils.show(ticketViewHolder.availableLabel);
                AppUtils.show(ticketViewHolder.availableText);
            }

            int originalTotal = prize.originalTotal;
            double percentRemaining = prize.percentRemaining;

            // If either value is -1, the remaining-to-total fraction cannot be shown.
            if (originalTotal != -1 && percentRemaining != -1) {
                // time to show the percent remaining.
                AppUtils.showPercent(context.getResources(), ticketViewHolder.percentRemainingText, percentRemaining);
                ticketViewHolder.totalText.setText(AppUtils.formatCount(originalTotal));
                AppUtils.show(ticketViewHolder.totalText);
                AppUtils.show(ticketViewHolder.fractionDivider);
                AppUtils.show(ticketViewHolder.percentRemainingText);
                // The label keeps the default colour, which the count takes back here.
                ticketViewHolder.availableText.setTextColor(ticketViewHolder.availableLabel.getTextColors());
            } else {
                // hide all possibly empty values
                AppUtils.hide(ticketViewHolder.totalText);
                AppUtils.hide(ticketViewHolder.fractionDivider);
                AppUtils.hide(ticketViewHolder.percentRemainingText);

                // now we style the available text.
                Resources resources = context.getResources();
                TextView availableText = ticketViewHolder.availableText;
                // Two or fewer remaining jackpots get the low-remaining color when no percentage is
                // shown.
                if (numRemaining <= 2) {
                    availableText.setTextColor(resources.getColor(R.color.remaining_low));
                } else {
                    availableText.setTextColor(resources.getColor(R.color.text_gray));
                }
            }

        } else {
            AppUtils.hide(ticketViewHolder.jackpotText);
            AppUtils.hide(ticketViewHolder.jackpotLabel);
            AppUtils.hide(ticketViewHolder.availableText);
            AppUtils.hide(ticketViewHolder.availableLabel);
            AppUtils.hide(ticketViewHolder.fractionDivider);
            AppUtils.hide(ticketViewHolder.totalText);
            AppUtils.hide(ticketViewHolder.percentRemainingText);
        }

        // With no insights, the count reads 0.
        if (AppUtils.isNotEmpty(currentTicket.positiveInsights)) {
            ticketViewHolder.insightsForText.setText("" + currentTicket.positiveInsights.size());
        } else {
            ticketViewHolder.insightsForText.setText("0");
        }

        if (AppUtils.isNotEmpty(currentTicket.negativeInsights)) {
            ticketViewHolder.insightsAgainstText.setText("" + currentTicket.negativeInsights.size());
        } else {
            ticketViewHolder.insightsAgainstText.setText("0");
        }

        ImageView coverImage = ticketViewHolder.coverImage;
        // The same URL is used both for the preview on tap and for the card image loaded below.
        final String imageUrl = currentTicket.imageUrl;

        coverImage.setOnClickListener(v -> {
            // The adapter's context must be a MainActivity, or this cast fails when the cover is
            // tapped.
            FragmentManager fragmentManager = ((MainActivity) context).getSupportFragmentManager();

            // open the preview only when nothing is on the back stack, otherwise close it
            if (fragmentManager.getBackStackEntryCount() == 0) {
                Fragment fragment = new ImagePreviewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("image_url", imageUrl);
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
                fragmentTransaction.add(R.id.fragment_container, fragment);
                fragmentTransaction.addToBackStack("image_preview");
                fragmentTransaction.commit();

            } else {
                    fragmentManager.popBackStack();
            }
        });

        // A null URL sets the placeholder image directly, without any loading.
        if (imageUrl != null) {
            ImageView photoImage = ticketViewHolder.photoImage;
            if (!AppUtils.hasText(imageUrl)) {
                AppUtils.loadImage(context, R.drawable.no_image_available, R.drawable.no_image_available, photoImage);
            } else if (photoImage != null) {
                Glide.with(context).load(imageUrl).placeholder(R.drawable.no_image_available)
                        .error(R.drawable.no_image_available).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).into(photoImage);
            }
        } else {
            ticketViewHolder.photoImage.setImageResource(R.drawable.no_image_available);
        }

        ConstraintLayout gameCardLayout = ticketViewHolder.cardContainer;

        gameCardLayout.setOnClickListener(v -> {

            // update user actions
            DbHelper.getInstance(context).incrementInterstitialActions();

            Intent intent = new Intent(context, GameInfoActivity.class);
            // The ticket is passed as an Intent extra, so LottoTicket must be Parcelable or
            // Serializable.
            intent.putExtra("lotto_ticket", currentTicket);

            context.startActivity(intent);
        });

    }
}
