package app.sortfilter.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.scscratchguide.R;

/**
 * Acts as a reference to each of the view components used within the card_layout.xml
 * file. Used to populate the fields with information from LottoTicket objects.
 */
public class TicketViewHolder extends RecyclerView.ViewHolder {

    /** Shows the price of the game */
    public TextView costText;

    /** Shows the title of the game */
    public TextView nameText;

    /** The game photo cover vector */
    public ImageView coverImage;

    /** The game photo */
    public ImageView photoImage;

    /** Associated with the jackpot label */
    public TextView jackpotText;

    /** The label above the jackpot */
    public TextView jackpotLabel;

    /** The odds of getting any prize */
    public TextView overallOddsText;

    /** The label above the odds */
    public TextView overallOddsLabel;

    /** The text containing the number of jackpots remaining */
    public TextView availableText;

    /** The label for the number of jackpots available */
    public TextView availableLabel;

    /** The text containing the percent of jackpots remaining */
    public TextView percentRemainingText;

    /** The text containing the original total number of jackpots */
    public TextView totalText;

    /** Displays the insights in favor of this ticket */
    public TextView insightsForText;

    /** Displays the insights against this ticket */
    public TextView insightsAgainstText;

    /** The forward slash label separating the number available from the total */
    public TextView fractionDivider;

    /** The game info card */
    public ConstraintLayout cardContainer;

    /** The number of the game being displayed */
    public TextView gameNumberText;

    /**
     * Creates a new instance which will store the passed View item.
     * @param itemView The view parent which contains the views to display game data.
     */
    public TicketViewHolder(View itemView) {
        // Views are looked up once per holder, so binding reuses these fields instead of searching
        // the layout again.
        super(itemView);

        // Every id must exist in card_layout. findViewById returns null for a missing id, and
        // binding would then fail on that field. Each field's type must also match the view's
        // class, or the implicit cast throws.
        costText = itemView.findViewById(R.id.game_cost);
        coverImage = itemView.findViewById(R.id.game_photo_cover);
        // photoImage is the only field the adapter checks for null, and only before loading an
        // image URL.
        photoImage = itemView.findViewById(R.id.game_photo);
        nameText = itemView.findViewById(R.id.game_name);
        jackpotText = itemView.findViewById(R.id.game_jackpot);
        jackpotLabel = itemView.findViewById(R.id.game_jackpot_label);
        percentRemainingText = itemView.findViewById(R.id.percent_remaining);
        fractionDivider = itemView.findViewById(R.id.fraction_divider);
        availableText = itemView.findViewById(R.id.num_available);
        availableLabel = itemView.findViewById(R.id.available_label);
        overallOddsText = itemView.findViewById(R.id.overall_odds);
        overallOddsLabel = itemView.findViewById(R.id.overall_odds_label);
        insightsForText = itemView.findViewById(R.id.game_insights_for);
        insightsAgainstText = itemView.findViewById(R.id.game_insights_against);
        totalText = itemView.findViewById(R.id.num_total);
        cardContainer = itemView.findViewById(R.id.game_card_container);
        gameNumberText = itemView.findViewById(R.id.game_number);
    }
}
