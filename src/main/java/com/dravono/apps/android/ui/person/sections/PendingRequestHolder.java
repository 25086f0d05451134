/*
 * Shows one pending request: requester name, an optional message with its icon, a status badge and
 * accept/decline buttons. The badge background is tinted by request status, with the app coloring
 * as the fallback. Both buttons hand the bound item back through PendingRequestCallbacks. While
 * the item is loading, the buttons are hidden and an animated loader is shown in their place.
 */
package com.dravono.apps.android.ui.person.sections;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.PendingRequestItem;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.model.RequestStatus;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.DravonoLoader;

import app.coloring.AppColoring;

import kotlin.jvm.internal.Intrinsics;

public final class PendingRequestHolder extends BaseViewHolder<PendingRequestItem> {
    private final Button acceptButton;
    private final PendingRequestCallbacks callbacks;
    private final Button declineButton;
    private final TextView message;
    private final ImageView messageIcon;
    private final TextView name;
    private final DravonoLoader loader;
    private final TextView status;

    public interface PendingRequestCallbacks {
        void onAccept(PendingRequestItem pendingRequestItem);

        void onDecline(PendingRequestItem pendingRequestItem);
    }

    public PendingRequestHolder(View view, PendingRequestCallbacks pendingRequestCallbacks) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(pendingRequestCallbacks, "callbacks");
        this.callbacks = pendingRequestCallbacks;
        this.status = (TextView) view.findViewById(ResourceIds.status);
        this.name = (TextView) view.findViewById(ResourceIds.requesterName);
        this.message = (TextView) view.findViewById(ResourceIds.message);
        this.messageIcon = (ImageView) view.findViewById(ResourceIds.messageIcon);
        this.acceptButton = (Button) view.findViewById(ResourceIds.acceptButton);
        this.declineButton = (Button) view.findViewById(ResourceIds.declineButton);
        this.loader = (DravonoLoader) view.findViewById(ResourceIds.loader);
    }

    @Override // com.dravono.apps.core.ui.base.recycler.BaseViewHolder
    public void bind(final PendingRequestItem pendingRequestItem, AppColoring appColoring) {
        Intrinsics.checkNotNullParameter(pendingRequestItem, "item");
        Intrinsics.checkNotNullParameter(appColoring, "coloring");
        this.name.setText(pendingRequestItem.getName());
        TextView textView = this.message;
        Intrinsics.checkNotNullExpressionValue(textView, "message");
        ViewUtils.setTextOrHide(textView, pendingRequestItem.getMessage());
        ImageView imageView = this.messageIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "messageIcon");
        // The icon follows only whether the message is null: 0 shows it and 8 removes it from the
        // layout.
        imageView.setVisibility(pendingRequestItem.getMessage() != null ? 0 : 8);
        RequestStatus status2 = pendingRequestItem.getStatus();
        int statusColor;
        // Only SENT and CONFIRMED get fixed colors; any other status and a null status both use
        // the coloring's secondary color. For example, CONFIRMED tints the badge green, while a
        // null status tints it with the secondary color.
        if (status2 != null) {
            switch (status2) {
                case SENT:
                    statusColor = ViewUtils.getColor(ViewUtils.getContext(this), R.color.pending_color);
                    break;
                case CONFIRMED:
                    statusColor = ViewUtils.getColor(ViewUtils.getContext(this), R.color.green);
                    break;
                default:
                    statusColor = appColoring.getSecondaryColor();
                    break;
            }
        } else {
            statusColor = appColoring.getSecondaryColor();
        }
        ColorStateList colorStateList = ViewUtils.toColorStateList(statusColor);
        TextView textView2 = this.status;
        Intrinsics.checkNotNullExpressionValue(textView2, "status");
        RequestStatus status3 = pendingRequestItem.getStatus();
        // A null status passes null instead of a label resource id.
        ViewUtils.setTextRes(textView2, status3 != null ? Integer.valueOf(status3.getLabelRes()) : null);
        TextView textView3 = this.status;
        Intrinsics.checkNotNullExpressionValue(textView3, "status");
        // The status color goes to the badge background tint, not the text color.
        textView3.setBackgroundTintList(colorStateList);
        // The listeners capture the item given to this bind, and each bind replaces them, so a
        // reused holder always reports the item it currently shows.
        this.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                PendingRequestHolder.this.callbacks.onAccept(pendingRequestItem);
            }
        });
        this.declineButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                PendingRequestHolder.this.callbacks.onDecline(pendingRequestItem);
            }
        });
        this.name.setTextColor(appColoring.getSecondaryColor());
        this.message.setTextColor(appColoring.getTextColor());
        Button button = this.acceptButton;
        Intrinsics.checkNotNullExpressionValue(button, "acceptButton");
        button.setBackgroundTintList(ViewUtils.toColorStateList(appColoring.getSecondaryColor()));
        // `isLoading() ^ true` is a negation: both buttons are visible only while the item is not
        // loading, and they give way to the loader.
        Button[] buttons = {this.acceptButton, this.declineButton};
        for (Button button2 : buttons) {
            Intrinsics.checkNotNullExpressionValue(button2, "it");
            button2.setVisibility(pendingRequestItem.isLoading() ^ true ? 0 : 8);
        }
        this.loader.applyColoring(appColoring);
        DravonoLoader dravonoLoader = this.loader;
        Intrinsics.checkNotNullExpressionValue(dravonoLoader, "loader");
        dravonoLoader.setVisibility(pendingRequestItem.isLoading() ? 0 : 8);
        // The animation is started only for an item that is loading.
        if (pendingRequestItem.isLoading()) {
            this.loader.startAnimation();
        }
    }
}
