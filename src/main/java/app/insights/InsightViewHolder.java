/*
 * Holds the message text and icon views of one inflated insight row, looked up once by id so
 * InsightsAdapter can bind without searching again.
 */
package app.insights;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.scscratchguide.R;

public class InsightViewHolder extends RecyclerView.ViewHolder {

    public TextView messageText;
    public ImageView iconView;

    public InsightViewHolder(View itemView) {
        super(itemView);
        // Either field is null if the inflated layout lacks that id.
        messageText = itemView.findViewById(R.id.insight_message);
        iconView = itemView.findViewById(R.id.insight_icon);
    }
}
