// Stand-in for android-fab's floating action button (see SpeedDialMenuAdapter): a round button that
// opens its adapter's speed-dial entries above it (label and icon) and closes them again.
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A LinearLayout in this stub, where the speed-dial entries are built as plain rows above a round
 * "+" TextView and are removed on close, so the open state is read from whether the menu holds any
 * rows.
 */
public class FloatingActionButton extends LinearLayout {
    private final TextView button;
    private final LinearLayout menu;
    private SpeedDialMenuAdapter adapter;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        this.menu = new LinearLayout(context);
        this.menu.setOrientation(VERTICAL);
        this.menu.setGravity(Gravity.END);
        addView(this.menu);
        this.button = new TextView(context);
        this.button.setText("+");
        this.button.setTextSize(24);
        this.button.setGravity(Gravity.CENTER);
        this.button.setTextColor(0xFFFFFFFF);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFF1E88E5);
        this.button.setBackground(round);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        addView(this.button, new LayoutParams(size, size));
        this.button.setOnClickListener(v -> {
            if (isSpeedDialMenuOpen()) {
                closeSpeedDialMenu();
            } else {
                openSpeedDialMenu();
            }
        });
    }

    public void setSpeedDialMenuAdapter(SpeedDialMenuAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * An adapter with no entries adds no rows, so after opening the menu still reads as closed.
     */
    public boolean isSpeedDialMenuOpen() {
        return this.menu.getChildCount() > 0;
    }

    /** Shows the adapter's entries, the first one nearest to the button. */
    public void openSpeedDialMenu() {
        if (this.adapter == null) {
            return;
        }
        this.menu.removeAllViews();
        for (int position = this.adapter.getCount() - 1; position >= 0; position--) {
            SpeedDialMenuItem item = this.adapter.getMenuItem(getContext(), position);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(item.getLabel());
            this.adapter.onPrepareItemLabel(getContext(), position, label);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            icon.setBackgroundColor(this.adapter.getBackgroundColour(position));
            row.addView(label);
            row.addView(icon);
            int tapped = position;
            row.setOnClickListener(v -> {
                if (this.adapter.onMenuItemClick(tapped)) {
                    closeSpeedDialMenu();
                }
            });
            this.menu.addView(row);
        }
    }

    public void closeSpeedDialMenu() {
        this.menu.removeAllViews();
    }
}
