/*
 * RecyclerView adapter that shows a list of insights, one row each, using the item_insight layout
 * and InsightViewHolder. Binding sets the row's text from the insight and loads an icon, chosen by
 * its type and highlight flag, through AppUtils.loadImage. The adapter keeps the list it was given
 * rather than a copy, so the list's size at each call decides the row count.
 */
package app.insights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.prirorio.main.insights.Insight;
import com.prirorio.scscratchguide.R;

import java.util.ArrayList;

public class InsightsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Insight> insights;

    public InsightsAdapter(Context context, ArrayList<Insight> insights) {
        this.context = context;
        this.insights = insights;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are built from it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insight, parent, false);
        return new InsightViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InsightViewHolder viewHolder = (InsightViewHolder) holder;
        Insight insight = insights.get(position);

        AppUtils.loadImage(context, getInsightIconId(insight), 0, viewHolder.iconView);
        viewHolder.messageText.setText(insight.text);
    }

    @Override
    public int getItemCount() {
        return insights.size();
    }

    // Picks the icon by the insight's type.
    private int getInsightIconId(Insight insight) {
        // Stays 0 when the type matches none of the cases below, and that 0 is what loadImage then
        // receives.
        int imageId = 0;
        // A null type throws NullPointerException.
        switch (insight.type) {
            case MIN_MAX:
                if (insight.isHighlighted) {
                    imageId = R.drawable.icon_winner;
                } else {
                    imageId = R.drawable.icon_loser;
                }
                break;
            case COMPARE_AVERAGE:
                if (insight.isHighlighted) {
                    imageId = R.drawable.ic_increase;
                } else {
                    imageId = R.drawable.ic_decrease;
                }
                break;
            case PAST_DATE:
                imageId = R.drawable.ic_calendar;
                break;
            case NO_PRIZES:
                imageId = R.drawable.icon_no_prizes;
                break;
        }
        return imageId;
    }
}
