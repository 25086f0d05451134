/*
 * Binds a row with a join button for the LoadingState group, sending taps on the row or the button
 * to JoinEventCallbacks.onJoinClick.
 */
package com.dravono.apps.android.ui.home.general.events;

import android.view.View;
import android.widget.Button;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.android.ui.home.general.model.LoadingState;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;

import app.coloring.AppColoring;

public final class JoinEventViewHolder extends BaseViewHolder<GroupState> {
    private final Button joinButton;
    private final JoinEventCallbacks callbacks;

    /**
     * Single action shared by this holder and JoinEventBigViewHolder, which also takes this
     * interface.
     */
    public interface JoinEventCallbacks {
        void onJoinClick();
    }

    public JoinEventViewHolder(View view, JoinEventCallbacks callbacks) {
        super(view);
        this.callbacks = callbacks;
        this.joinButton = view.findViewById(ResourceIds.joinButton);
    }

    @Override
    public void bind(GroupState item, AppColoring coloring) {
        super.bind(item, coloring);

        // Only LoadingState is accepted; any other GroupState kind throws.
        if (!(item instanceof LoadingState)) throw new IllegalArgumentException("Only JoinEvent supported here!");

        // Row and button listeners are set on each bind and call the same action, so either tap
        // target joins.
        this.itemView.setOnClickListener(v -> callbacks.onJoinClick());
        this.joinButton.setOnClickListener(v -> callbacks.onJoinClick());
    }
}
