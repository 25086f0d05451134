package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.StringExtensionsKt;
import com.dravono.apps.core.R;
import app.coloring.AppColoring;

import com.dravono.apps.core.ui.utils.ViewUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Placeholder shown when there is no content: title, message, image and an optional action button,
 * read from XML attributes on creation.
 */
public final class EmptyView extends FrameLayout {

    private HashMap viewCache;
    private Function0<Unit> onActionClickedListener;

    public EmptyView(Context context, AttributeSet attrs) {
        // Mask 4 makes defStyle fall back to 0; attrs is kept.
        this(context, attrs, 0, 4, null);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewUtils.inflate(this, R.layout.view_empty, true);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyle, 0);
        try {
            setTitle(a.getString(R.styleable.EmptyView_title));
            setMessage(a.getString(R.styleable.EmptyView_message));
            setActionText(a.getString(R.styleable.EmptyView_actionText));
            setImageDrawable(a.getDrawable(R.styleable.EmptyView_image));
        } finally {
            a.recycle();
        }
        ((Button) findCachedView(R.id.actionButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Function0<Unit> listener = EmptyView.this.getOnActionClickedListener();
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle, int i, DefaultConstructorMarker obj) {
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Caches views by id after the first lookup. A miss that returns null is stored too, so that
     * id is looked up again on each later call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Tints the action button of the current {@link EmptyView} with the given {@link AppColoring}.
     */
    public final void setActionButtonColoring(AppColoring coloring) {
        Button actionButton = (Button) findCachedView(R.id.actionButton);
        actionButton.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
    }

    /**
     * Returns the action title of the {@link EmptyView}.
     */
    public final String getActionText() {
        Button actionButton = (Button) findCachedView(R.id.actionButton);
        // An empty button label is reported as null, matching how setActionText hides the button
        // for null.
        return StringExtensionsKt.nullIfEmpty(actionButton.getText().toString());
    }

    /**
     * Returns the image drawable of the {@link EmptyView}.
     */
    public final Drawable getImageDrawable() {
        ImageView image = (ImageView) findCachedView(R.id.image);
        return image.getDrawable();
    }

    /**
     * Returns the message of the {@link EmptyView}.
     */
    public final String getMessage() {
        TextView messageText = (TextView) findCachedView(R.id.messageText);
        return messageText.getText().toString();
    }

    /**
     * Returns the listener invoked when the action button of the {@link EmptyView} is clicked.
     */
    public final Function0<Unit> getOnActionClickedListener() {
        return this.onActionClickedListener;
    }

    /**
     * Returns the title of the {@link EmptyView}.
     */
    public final String getTitle() {
        TextView titleText = (TextView) findCachedView(R.id.titleText);
        return titleText.getText().toString();
    }

    /**
     * Sets the action title of the {@link EmptyView}.
     */
    public final void setActionText(String value) {
        Button actionButton = (Button) findCachedView(R.id.actionButton);
        actionButton.setText(value);
        Button actionButton2 = (Button) findCachedView(R.id.actionButton);
        // The button is visible (0) only when the text is non-null and otherwise gone (8). An
        // empty string still shows it.
        actionButton2.setVisibility(value != null ? 0 : 8);
    }

    /**
     * Sets the image drawable of the {@link EmptyView}.
     */
    public final void setImageDrawable(Drawable value) {
        ((ImageView) findCachedView(R.id.image)).setImageDrawable(value);
    }

    /**
     * Sets the message of the {@link EmptyView}.
     */
    public final void setMessage(String value) {
        TextView messageText = (TextView) findCachedView(R.id.messageText);
        messageText.setText(value);
    }

    /**
     * Sets the on action clicked listener of the {@link EmptyView}.
     */
    public final void setOnActionClickedListener(Function0<Unit> action) {
        this.onActionClickedListener = action;
    }

    /**
     * Sets the title of the {@link EmptyView}.
     */
    public final void setTitle(String value) {
        TextView titleText = (TextView) findCachedView(R.id.titleText);
        titleText.setText(value);
    }
}
