/*
 * Binds the large empty-state block that shows an animation and routes its action to
 * JoinEventCallbacks.onJoinClick, the same callback the smaller join button uses. Coloring from
 * each bind is applied to the view.
 */
package com.dravono.apps.android.ui.home.general.events;

import android.view.View;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.ui.home.general.model.EmptyState;
import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.widget.LottieEmptyActionView;

import app.coloring.AppColoring;

import kotlin.Unit;

public final class JoinEventBigViewHolder extends BaseViewHolder<GroupState> {
    private final JoinEventViewHolder.JoinEventCallbacks callbacks;
    private final LottieEmptyActionView emptyView;

    public JoinEventBigViewHolder(View view, JoinEventViewHolder.JoinEventCallbacks callbacks) {
        super(view);
        this.callbacks = callbacks;
        this.emptyView = view.findViewById(ResourceIds.lottieEmptyView);
    }

    @Override
    public void bind(GroupState item, AppColoring coloring) {
        super.bind(item, coloring);

        // Only EmptyState is accepted; any other GroupState kind throws.
        if (!(item instanceof EmptyState)) throw new IllegalArgumentException("Only JoinEventBig supported here!");

        // play is called on every bind, including rebinds of a recycled holder.
        emptyView.play();
        emptyView.setOnActionClickListener(index -> {
            callbacks.onJoinClick();
            // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        ColoringUtils.applyColoring(emptyView, coloring);
    }

}
