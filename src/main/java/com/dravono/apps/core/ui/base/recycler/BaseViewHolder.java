package com.dravono.apps.core.ui.base.recycler;

import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.coloring.AppColoring;
import com.dravono.apps.core.ui.utils.date.DateFormatter;

/**
 * A row bound to one item at a time.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T item;
    private AppColoring coloring;
    /**
     * The device's zone when the holder is made; setZoneId changes it for later getNow calls.
     */
    private ZoneId zoneId = ZoneId.systemDefault();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Shows item; subclasses draw it and call super so getItem and getColoring return it.
     */
    public void bind(T item, AppColoring coloring) {
        this.item = item;
        this.coloring = coloring;
    }

    /**
     * Kotlin default-argument bridge: bit 2 of the mask binds with the default colouring (the one
     * the theme of the row's context defines).
     */
    public static void bind$default(BaseViewHolder holder, Object item, AppColoring coloring, int mask, Object marker) {
        if ((mask & 2) != 0) {
            coloring = com.dravono.apps.core.ui.utils.ViewUtils.getAppColoring(holder.itemView.getContext());
        }
        holder.bind(item, coloring);
    }

    public void unbind() {
        // Only the item is cleared; the colouring of the last bind stays, so getColoring still
        // returns it.
        this.item = null;
    }

    public T getItem() {
        return this.item;
    }

    public AppColoring getColoring() {
        return this.coloring;
    }

    public DateFormatter getDateFormatter() {
        // A new formatter on every call, built from the row's context.
        return new DateFormatter(this.itemView.getContext());
    }

    /**
     * The zone getNow reads the clock in.
     */
    public void setZoneId(ZoneId zoneId) {
        this.zoneId = zoneId;
    }

    public ZonedDateTime getNow() {
        return ZonedDateTime.now(this.zoneId);
    }
}
