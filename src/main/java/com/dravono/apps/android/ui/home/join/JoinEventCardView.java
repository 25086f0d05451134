/*
 * Custom card view that reads a title, a label and an input type from XML attributes, inflates its
 * layout, and turns a join-button tap into a validated submission. The host supplies two
 * callbacks: validator returns an error message or null, and onInputListener receives the text
 * once the validator passes or when no validator is set. The same validator backs the edit text's
 * validity check through isValid. setLoading swaps the join button for the loader. Child views are
 * looked up by id and cached.
 */
package com.dravono.apps.android.ui.home.join;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.StyleableAttrs;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.DravonoLoader;
import com.dravono.apps.core.ui.widget.ValidableEditText;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JoinEventCardView extends FrameLayout implements ValidableEditText.ValidityChecker {
    /**
     * Id-to-view cache filled lazily by _$_findCachedViewById; a null lookup result is stored too,
     * but it is never returned as a hit, so a missing view is searched again on the next call.
     */
    private HashMap _$_findViewCache;
    private boolean loading;
    private Function1<? super String, Unit> onInputListener;
    private Function1<? super String, String> validator;

    /**
     * Static bridge through which the anonymous click listener in the constructor reaches the
     * private submit.
     */
    public static final void onJoinClicked(JoinEventCardView joinEventCardView) {
        joinEventCardView.submit();
    }

    private final void submit() {
        ((ValidableEditText) _$_findCachedViewById(ResourceIds.contentText)).validate();
        // After the edit text has validated itself, the current text goes through validator: a
        // null result hands it to onInputListener, and a message is shown as a toast instead,
        // without calling the listener.
        ValidableEditText contentText = (ValidableEditText) _$_findCachedViewById(ResourceIds.contentText);
        Intrinsics.checkNotNullExpressionValue(contentText, "contentText");
        String input = String.valueOf(contentText.getText());
        Function1<? super String, String> validator = this.validator;
        // With no validator set, errorMessage stays null, so any input is passed on.
        String errorMessage = validator != null ? (String) validator.invoke(input) : null;
        if (errorMessage == null) {
            Function1<? super String, Unit> onInputListener = this.onInputListener;
            if (onInputListener != null) {
                onInputListener.invoke(input);
            }
            return;
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        ViewUtils.showToast$default(context, errorMessage, 0, 2, null);
    }

    @Override
    public boolean isValid(CharSequence input) {
        Intrinsics.checkNotNullParameter(input, "input");
        Function1<? super String, String> validator = this.validator;
        // Same acceptance rule as submit: valid when there is no validator or it returns no
        // message. With the join-code validator, "abcd" yields a message and is invalid, while
        // "abcde" is valid.
        return ( validator != null ? (String) validator.invoke(input.toString()) : null ) == null;
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(i, findViewById);
        return findViewById;
    }

    public final Function1<String, Unit> getOnInputListener() {
        return (Function1<String, Unit>) this.onInputListener;
    }

    public final Function1<String, String> getValidator() {
        return (Function1<String, String>) this.validator;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        DravonoLoader loader = (DravonoLoader) _$_findCachedViewById(ResourceIds.loader);
        Intrinsics.checkNotNullExpressionValue(loader, "loader");
        // Android visibility constants: 0 is VISIBLE, 8 GONE, 4 INVISIBLE. The button becomes
        // INVISIBLE rather than GONE, so it keeps its place in the layout while the loader shows.
        loader.setVisibility(this.loading ? 0 : 8);
        ImageButton joinButton = (ImageButton) _$_findCachedViewById(ResourceIds.joinButton);
        Intrinsics.checkNotNullExpressionValue(joinButton, "joinButton");
        joinButton.setVisibility(this.loading ? 4 : 0);
    }

    public final void setOnInputListener(Function1<? super String, Unit> onInputListener) {
        this.onInputListener = onInputListener;
    }

    public final void setValidator(Function1<? super String, String> validator) {
        this.validator = validator;
    }

    public JoinEventCardView(Context context, AttributeSet attributeSet) {
        // Goes through the masked constructor with mask 4, which keeps the given attribute set and
        // sets defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public JoinEventCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        // attachToRoot is true, so the card's views become children of this frame and the cached
        // lookups below can find them; this must happen before any attribute is applied.
        LayoutInflater.from(context).inflate(R.layout.card_join_event, this, true);
        // Attribute indexes are positions in StyleableAttrs.styleableAttrs: the input type, the
        // label, which also serves as the hint, and the title.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.styleableAttrs, 0, 0);
        try {
            TextView title = (TextView) _$_findCachedViewById(ResourceIds.title);
            Intrinsics.checkNotNullExpressionValue(title, "title");
            title.setText(obtainStyledAttributes.getString(R.styleable.JoinEventCardView_title));
            TextView label = (TextView) _$_findCachedViewById(ResourceIds.label);
            Intrinsics.checkNotNullExpressionValue(label, "label");
            label.setText(obtainStyledAttributes.getString(R.styleable.JoinEventCardView_label));
            ValidableEditText contentText = (ValidableEditText) _$_findCachedViewById(ResourceIds.contentText);
            Intrinsics.checkNotNullExpressionValue(contentText, "contentText");
            contentText.setHint(obtainStyledAttributes.getString(R.styleable.JoinEventCardView_label));
            ValidableEditText contentText2 = (ValidableEditText) _$_findCachedViewById(ResourceIds.contentText);
            Intrinsics.checkNotNullExpressionValue(contentText2, "contentText");
            // Without an inputType attribute, the field falls back to input type 64.
            contentText2.setInputType(obtainStyledAttributes.getInt(R.styleable.JoinEventCardView_android_inputType, 64));
        } finally {
            // recycle sits in finally, so the TypedArray is returned even if a lookup or cast
            // above throws.
            obtainStyledAttributes.recycle();
        }
        ((ImageButton) _$_findCachedViewById(ResourceIds.joinButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each tap runs the full validation and submission path in submit.
                JoinEventCardView.onJoinClicked(JoinEventCardView.this);
            }
        });
        ((ValidableEditText) _$_findCachedViewById(ResourceIds.contentText)).setValidityChecker(this);
    }

    public JoinEventCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 replaces the attribute set with null and bit 4 sets defStyleAttr to 0; the marker
        // is ignored.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
