/*
 * Shows a session's info rows, each as an inflated TextView line. getItemCount caps what the
 * RecyclerView asks for at maxItems, so later items stay in the list but are never bound. Binding
 * reads text only from InfoItemText rows and applies the adapter's colouring when one is set. The
 * compact flag strips the line's padding once, at creation.
 */
package app.client.android.feature.event.program.info;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;

import app.program.info.InfoItem;
import app.program.info.InfoItemText;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A session's info rows (place, type, speakers), one line each; at most maxItems of them (0: all).
 */
public final class InfoAdapter extends RecyclerAdapter<InfoItem, RecyclerView.ViewHolder> {
    private final int maxItems;
    private final boolean compact;

    public InfoAdapter(int maxItems, boolean compact) {
        this.maxItems = maxItems;
        this.compact = compact;
    }

    /** Default-argument constructor: bit 1 of mask leaves maxItems at 0 (all rows). */
    public InfoAdapter(int maxItems, boolean compact, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 with maxItems 3 passes 0, so every row shows, while mask 0 passes the 3
        // on.
        this((mask & 1) != 0 ? 0 : maxItems, compact);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With maxItems 3 and 5 items the count is 3, and with 2 items it is 2. A maxItems of 0 or
        // below shows them all.
        return maxItems > 0 ? Math.min(maxItems, count) : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) ViewUtils.inflate(parent, R.layout.item_program_section_line, false);
        if (compact) {
            view.setPadding(0, 0, 0, 0);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoItem item = getItems().get(position);
        TextView view = (TextView) holder.itemView;
        // Any other InfoItem gets null text, which clears what a reused view showed before.
        view.setText(item instanceof InfoItemText ? ((InfoItemText) item).getText() : null);
        if (getColoring() != null) {
            view.setTextColor(getColoring().getTextColor());
        }
    }
}
