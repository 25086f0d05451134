/*
 * Binds a row that holds an underlined button. A tap on the row or on the button calls the same
 * onUnderlinedClick callback. Unlike the other join holders, bind accepts any GroupState without
 * checking its kind.
 */
package com.dravono.apps.android.ui.home.general.events;

import android.view.View;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.widget.ButtonUnderlined;

import app.coloring.AppColoring;

public final class JoinEventUnderlinedViewHolder extends BaseViewHolder<GroupState> {
    private final ButtonUnderlined underlinedButton;
    private final JoinEventUnderlinedCallbacks callbacks;

    public JoinEventUnderlinedViewHolder(View view, JoinEventUnderlinedCallbacks callbacks) {
        super(view);
        underlinedButton = view.findViewById(ResourceIds.joinUnderlinedButton);
        this.callbacks = callbacks;
    }

    @Override
    public void bind(GroupState item, AppColoring coloring) {
        super.bind(item, coloring);

        // Both listeners are reassigned on each bind. They capture no item, so repeated binds
        // leave behaviour unchanged.
        this.itemView.setOnClickListener(v -> callbacks.onUnderlinedClick());
        underlinedButton.setOnClickListener(v -> callbacks.onUnderlinedClick());
    }

    public interface JoinEventUnderlinedCallbacks {
        void onUnderlinedClick();
    }
}
