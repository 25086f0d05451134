package com.dravono.apps.core.ui.adapter.tags;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The tags of a session or profile as small coloured labels: a tag's own colour, or the app's
 * secondary colour for one that follows the app colouring or has none.
 */
public final class TagsAdapter extends RecyclerAdapter<TextTag, TagsAdapter.TagViewHolder> {
    /**
     * Zero or less shows every tag.
     */
    private final int maxTags;
    private final boolean clickable;

    /**
     * At most maxTags tags are shown (all for 0).
     */
    public TagsAdapter(int maxTags, boolean clickable) {
        this.maxTags = maxTags;
        this.clickable = clickable;
    }

    /**
     * Kotlin default-argument bridge: bit 1 shows all tags, bit 2 makes them not clickable.
     */
    public TagsAdapter(int maxTags, boolean clickable, int mask, DefaultConstructorMarker marker) {
        // For example, mask 3 gives TagsAdapter(0, false), which shows every tag, none clickable.
        // Mask 0 keeps both arguments.
        this((mask & 1) != 0 ? 0 : maxTags, (mask & 2) != 0 ? false : clickable);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // For example, 7 tags with maxTags 3 shows the first 3. The rest stay in the items list
        // but are never bound.
        return this.maxTags > 0 ? Math.min(count, this.maxTags) : count;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder((TextView) ViewUtils.inflate(parent, R.layout.item_tag, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        TextTag tag = getItems().get(position);
        holder.text.setText(tag.getValue());
        // The secondary colour applies only when the adapter has a colouring. Without one, such a
        // tag gets no tint.
        Integer tint = tag.getFollowAppColoring() || tag.getTint() == null
                ? (getColoring() != null ? Integer.valueOf(getColoring().getSecondaryColor()) : null)
                : tag.getTint();
        // Null still has to be set, so a reused holder drops the tint of the row it showed before.
        holder.text.setBackgroundTintList(tint != null ? ColorStateList.valueOf(tint) : null);
        // Set on every bind because holders are reused between rows.
        holder.text.setClickable(this.clickable);
    }

    static final class TagViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TagViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
