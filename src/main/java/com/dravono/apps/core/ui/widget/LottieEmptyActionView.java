package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dravono.apps.core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An empty state whose action reports the index of the action tapped (this view has one, index 0).
 * Title, message and action text come from the layout (the EmptyView attributes).
 */
public class LottieEmptyActionView extends LottieEmptyView {
    public LottieEmptyActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are recycled in finally, even when a setter throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        try {
            setTitle(a.getString(R.styleable.EmptyView_title));
            setMessage(a.getString(R.styleable.EmptyView_message));
            // A missing actionText gives null, which hides the button.
            setActionText(a.getString(R.styleable.EmptyView_actionText));
        } finally {
            a.recycle();
        }
    }

    public void play() {
        playAnimation();
    }

    public void setOnActionClickListener(Function1<Integer, Unit> listener) {
        // This view has a single action, so the index passed is always 0.
        setOnActionClickedListener(() -> listener.invoke(0));
    }
}
