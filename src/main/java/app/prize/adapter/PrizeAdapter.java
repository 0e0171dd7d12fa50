/*
 * Binds each Prize to an item_prize row of four text columns through bindColumn, which sets the
 * text, hides columns missing from the chosen set and applies the shared weight. Hidden columns
 * are GONE and take no width, so the visible ones split the row evenly, as the header columns do
 * when they get the same weight.
 */
package app.prize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gameinfo.ui.PrizeColumn;
import app.util.AppUtils;

import com.prirorio.lottery.Prize;
import com.prirorio.scscratchguide.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Rows of the prize table: one column per PrizeColumn in the set, each with the same weight as the
 * header columns; -1 in a prize's field shows as "-".
 */
public class PrizeAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Prize> prizes;
    public HashSet<PrizeColumn> columns;
    public double weight;

    public NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    public PrizeAdapter(Context context, ArrayList<Prize> prizes, HashSet<PrizeColumn> columns, double weight) {
        this.context = context;
        this.prizes = prizes;
        this.columns = columns;
        this.weight = weight;
    }

    /** Sets the view's layout weight in its horizontal LinearLayout. */
    public static void setWeight(View view, double weight) {
        // The cast requires the view to sit in a LinearLayout; any other parent's params throw
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = (float) weight;
        view.setLayoutParams(params);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough; the
        // columns are looked up by id on each bind.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Prize prize = prizes.get(position);
        View row = holder.itemView;

        // Example: 1000 formats as "$1,000.00" and shows as "$1,000"; 2.5 stays "$2.50" because
        // only ".00" is removed.
        String amount = prize.prizeAmount == -1 ? "-" : currencyFormat.format(prize.prizeAmount).replace(".00", "");
        bindColumn(row.findViewById(R.id.prize_amount), PrizeColumn.AMOUNT, amount);

        String odds = prize.odds == -1 ? "-" : String.format(context.getString(R.string.format_odds), prize.odds);
        bindColumn(row.findViewById(R.id.prize_odds), PrizeColumn.ODDS, odds);

        // Remaining of the original total, e.g. "3 of 10"
        String remaining = (prize.numRemaining == -1 ? "-" : AppUtils.formatCount(prize.numRemaining))
                + " of " + (prize.originalTotal == -1 ? "-" : AppUtils.formatCount(prize.originalTotal));
        bindColumn(row.findViewById(R.id.prize_remaining), PrizeColumn.PRIZES_REMAINING, remaining);

        TextView percentView = row.findViewById(R.id.prize_percent);
        // The column is bound with "-" first so that visibility and weight are set in every case;
        // showPercent then replaces the text and colour when a value is known.
        bindColumn(percentView, PrizeColumn.PERCENT_REMAINING, "-");
        if (prize.percentRemaining != -1) {
            AppUtils.showPercent(context.getResources(), percentView, prize.percentRemaining);
        }
    }

    @Override
    public int getItemCount() {
        return prizes.size();
    }

    private void bindColumn(TextView column, PrizeColumn type, String text) {
        column.setText(text);
        column.setVisibility(columns.contains(type) ? View.VISIBLE : View.GONE);
        setWeight(column, weight);
    }
}
