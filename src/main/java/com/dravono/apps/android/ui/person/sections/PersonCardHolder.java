/*
 * Shows a person's profile card: an avatar or an initial placeholder, name, job, type and company
 * lines, a status icon with text, and action buttons for edit, book meeting, message, video call
 * and connect. Each action is forwarded to PersonCardCallbacks. The constructor wires the actions
 * that do not depend on the item. bind wires the book meeting button, the small button and the
 * avatar, whose behaviour depends on the bound item. When booking is offered alongside messaging
 * or connecting, the compact small button takes the place of the full message or connect button.
 * Holders come from FACTORY, which inflates section_user_general.
 */
package com.dravono.apps.android.ui.person.sections;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.meet.Slot;
import com.dravono.apps.android.ui.person.PersonCardItem;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.SpannableStringsKt;
import com.dravono.apps.core.ui.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import app.coloring.AppColoring;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PersonCardHolder extends BaseViewHolder<PersonCardItem> {
    public static final PersonCardFactory FACTORY = new PersonCardFactory(null);
    private final PersonCardCallbacks callbacks;
    private final Button bookMeetingButton;
    private final Button connectButton;
    private final TextView company;
    private final Button editButton;
    private final CircleImageView image;
    private final TextView jobPrimary;
    private final TextView name;
    private final Button messageButton;
    private final TextView personType;
    private final TextView placeholder;
    private final ImageView smallButton;
    private final ImageView statusIcon;
    private final TextView statusText;
    private final ImageView videoCallButton;

    /**
     * onBookMeeting receives the bound item's slots and onImageClick its image string; the other
     * callbacks carry no data.
     */
    public interface PersonCardCallbacks {
        void onBookMeeting(List<Slot> list);

        void onConnect();

        void onEdit();

        void onImageClick(String str);

        void onMessage();

        void onVideoCall();
    }

    public PersonCardHolder(View view, PersonCardCallbacks personCardCallbacks) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(personCardCallbacks, "callbacks");
        this.callbacks = personCardCallbacks;
        this.editButton = (Button) view.findViewById(ResourceIds.editButton);
        this.statusIcon = (ImageView) view.findViewById(ResourceIds.statusIcon);
        this.statusText = (TextView) view.findViewById(ResourceIds.status);
        this.image = (CircleImageView) view.findViewById(ResourceIds.image);
        this.name = (TextView) view.findViewById(ResourceIds.name);
        this.jobPrimary = (TextView) view.findViewById(ResourceIds.jobPrimary);
        this.personType = (TextView) view.findViewById(ResourceIds.personType);
        this.company = (TextView) view.findViewById(ResourceIds.company);
        this.smallButton = (ImageView) view.findViewById(ResourceIds.smallButton);
        this.bookMeetingButton = (Button) view.findViewById(ResourceIds.bookMeetingButton);
        this.connectButton = (Button) view.findViewById(ResourceIds.connectButton);
        this.messageButton = (Button) view.findViewById(ResourceIds.messageButton);
        this.placeholder = (TextView) view.findViewById(ResourceIds.placeholder);
        this.videoCallButton = (ImageView) view.findViewById(ResourceIds.videoCallButton);
        // These listeners are set once because they call callbacks with no item data, so they stay
        // valid when the holder is rebound.
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                PersonCardHolder.this.callbacks.onEdit();
            }
        });
        Button button = this.bookMeetingButton;
        Intrinsics.checkNotNullExpressionValue(button, "bookMeetingButton");
        // SRC_OVER makes the tint set later in bind draw over the button's background drawable.
        button.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        Button button2 = this.messageButton;
        Intrinsics.checkNotNullExpressionValue(button2, "messageButton");
        button2.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        this.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                PersonCardHolder.this.callbacks.onMessage();
            }
        });
        Button button3 = this.connectButton;
        Intrinsics.checkNotNullExpressionValue(button3, "connectButton");
        button3.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        this.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                PersonCardHolder.this.callbacks.onConnect();
            }
        });
        this.videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                PersonCardHolder.this.callbacks.onVideoCall();
            }
        });
    }

    public static final class PersonCardFactory {
        private PersonCardFactory() {
        }

        public PersonCardFactory(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final PersonCardHolder create(ViewGroup parent, PersonCardCallbacks callbacks) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(callbacks, "callbacks");
            return new PersonCardHolder(ViewUtils.inflate$default(parent, R.layout.section_user_general, false, 2, null), callbacks);
        }
    }

    @Override // com.dravono.apps.core.ui.base.recycler.BaseViewHolder
    public void bind(final PersonCardItem personCardItem, AppColoring coloring) {
        Intrinsics.checkNotNullParameter(personCardItem, "item");
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.bind(personCardItem, coloring);
        Button button = this.editButton;
        Intrinsics.checkNotNullExpressionValue(button, "editButton");
        // 0 shows the view and 8 removes it from the layout; only editable items show the edit
        // button.
        button.setVisibility(personCardItem.isEditable() ? 0 : 8);
        TextView textView = this.name;
        Intrinsics.checkNotNullExpressionValue(textView, "name");
        textView.setText(personCardItem.getName());
        TextView textView2 = this.placeholder;
        Intrinsics.checkNotNullExpressionValue(textView2, "placeholder");
        // The initial placeholder appears only when there is no image URL.
        textView2.setVisibility(personCardItem.getImage() == null ? 0 : 8);
        TextView textView3 = this.placeholder;
        Intrinsics.checkNotNullExpressionValue(textView3, "placeholder");
        // The placeholder holds the name's first character; for example, a name starting with "M"
        // shows "M".
        textView3.setText(String.valueOf(StringsKt.firstOrNull(personCardItem.getName())));
        CircleImageView circleImageView = this.image;
        Intrinsics.checkNotNullExpressionValue(circleImageView, "image");
        String image2 = personCardItem.getImage();
        ImageLoader.load$default(circleImageView, image2, null, null, null, 14, null);
        CircleImageView circleImageView2 = this.image;
        Intrinsics.checkNotNullExpressionValue(circleImageView2, "image");
        // With no image the avatar is made invisible (4) rather than gone, so it keeps its space
        // in the layout.
        circleImageView2.setVisibility(personCardItem.getImage() == null ? 4 : 0);
        TextView textView4 = this.jobPrimary;
        Intrinsics.checkNotNullExpressionValue(textView4, "jobPrimary");
        ViewUtils.setTextOrHide(textView4, personCardItem.getJobTitle());
        TextView textView5 = this.personType;
        Intrinsics.checkNotNullExpressionValue(textView5, "personType");
        ViewUtils.setTextOrHide(textView5, personCardItem.getType());
        TextView textView6 = this.company;
        Intrinsics.checkNotNullExpressionValue(textView6, "company");
        ViewUtils.setTextOrHide(textView6, personCardItem.getCompany());
        ImageView imageView = this.smallButton;
        Intrinsics.checkNotNullExpressionValue(imageView, "smallButton");
        // The small button shows only when the person is bookable and also messageable or
        // connectable. For example, bookable with messaging on shows it, while messaging without
        // booking hides it.
        imageView.setVisibility((personCardItem.isBookable() && (personCardItem.isMessageable() || personCardItem.isConnectable())) ? 0 : 8);
        Button button2 = this.bookMeetingButton;
        Intrinsics.checkNotNullExpressionValue(button2, "bookMeetingButton");
        button2.setVisibility(personCardItem.isBookable() ? 0 : 8);
        Button button3 = this.messageButton;
        Intrinsics.checkNotNullExpressionValue(button3, "messageButton");
        button3.setVisibility(personCardItem.isMessageable() ? 0 : 8);
        ImageView imageView2 = this.videoCallButton;
        Intrinsics.checkNotNullExpressionValue(imageView2, "videoCallButton");
        // Video call visibility follows the message flag, not a flag of its own.
        imageView2.setVisibility(personCardItem.isMessageable() ? 0 : 8);
        Button button4 = this.connectButton;
        Intrinsics.checkNotNullExpressionValue(button4, "connectButton");
        button4.setVisibility(personCardItem.isConnectable() ? 0 : 8);
        // Rebound on every bind so the slots passed are those of the item now shown.
        this.bookMeetingButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                PersonCardHolder.this.callbacks.onBookMeeting(personCardItem.getSlots());
            }
        });
        // When the small button is shown, it takes over the message or connect action.
        if (personCardItem.isMessageable()) {
            ImageView imageView3 = this.smallButton;
            Intrinsics.checkNotNullExpressionValue(imageView3, "smallButton");
            if (imageView3.getVisibility() == 0) {
                Drawable icWhite = ContextCompat.getDrawable(ViewUtils.getContext(this), R.drawable.ic_messages_gray_small);
                Button button5 = this.messageButton;
                Intrinsics.checkNotNullExpressionValue(button5, "messageButton");
                button5.setVisibility(8);
                this.smallButton.setImageDrawable(icWhite);
                this.smallButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View it) {
                        PersonCardHolder.this.callbacks.onMessage();
                    }
                });
            }
        }
        if (personCardItem.isConnectable()) {
            ImageView imageView4 = this.smallButton;
            Intrinsics.checkNotNullExpressionValue(imageView4, "smallButton");
            if (imageView4.getVisibility() == 0) {
                // Same takeover for connect: the full connect button is hidden and the small
                // button calls onConnect.
                Drawable icWhite2 = ContextCompat.getDrawable(ViewUtils.getContext(this), R.drawable.ic_add_user_white_small);
                Button button6 = this.connectButton;
                Intrinsics.checkNotNullExpressionValue(button6, "connectButton");
                button6.setVisibility(8);
                this.smallButton.setImageDrawable(icWhite2);
                this.smallButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View it) {
                        PersonCardHolder.this.callbacks.onConnect();
                    }
                });
            }
        }
        Button button7 = this.bookMeetingButton;
        Intrinsics.checkNotNullExpressionValue(button7, "bookMeetingButton");
        String string = ViewUtils.getContext(this).getString(R.string.book_meeting_button);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.book_meeting_button)");
        // Labels are rebuilt on each bind, each prefixed with its icon drawable.
        button7.setText(SpannableStringsKt.prefixWithImage$default(string, ViewUtils.getContext(this), R.drawable.ic_meeting_white_small, null, null, 12, null));
        Button button8 = this.connectButton;
        Intrinsics.checkNotNullExpressionValue(button8, "connectButton");
        String string2 = ViewUtils.getContext(this).getString(R.string.requesting_action_button_contact_detail);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.stri\u2026on_button_contact_detail)");
        button8.setText(SpannableStringsKt.prefixWithImage$default(string2, ViewUtils.getContext(this), R.drawable.ic_add_user_white_small, null, null, 12, null));
        Button button9 = this.messageButton;
        Intrinsics.checkNotNullExpressionValue(button9, "messageButton");
        String string3 = ViewUtils.getContext(this).getString(R.string.common_message);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.common_message)");
        button9.setText(SpannableStringsKt.prefixWithImage$default(string3, ViewUtils.getContext(this), R.drawable.ic_messages_gray_small, null, null, 12, null));
        ImageView imageView5 = this.statusIcon;
        Intrinsics.checkNotNullExpressionValue(imageView5, "statusIcon");
        // The icon and the text each show only when both the icon resource and the status text are
        // non-null, so a half-filled status shows neither.
        imageView5.setVisibility((personCardItem.getStatusIconRes() == null || personCardItem.getStatusText() == null) ? 8 : 0);
        Integer statusIconRes = personCardItem.getStatusIconRes();
        // With no resource the old image stays set, but the view is hidden by the rule above.
        if (statusIconRes != null) {
            this.statusIcon.setImageResource(statusIconRes.intValue());
        }
        TextView textView7 = this.statusText;
        Intrinsics.checkNotNullExpressionValue(textView7, "statusText");
        ViewUtils.setTextRes(textView7, personCardItem.getStatusText());
        TextView textView8 = this.statusText;
        Intrinsics.checkNotNullExpressionValue(textView8, "statusText");
        textView8.setVisibility((personCardItem.getStatusText() == null || personCardItem.getStatusIconRes() == null) ? 8 : 0);
        // A tap is forwarded only when the item has an image URL and the view already holds a
        // drawable, so tapping before the image loads does nothing.
        this.image.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                if (personCardItem.getImage() != null) {
                    CircleImageView circleImageView = PersonCardHolder.this.image;
                    Intrinsics.checkNotNullExpressionValue(circleImageView, "image");
                    if (circleImageView.getDrawable() != null) {
                        PersonCardHolder.this.callbacks.onImageClick(personCardItem.getImage());
                    }
                }
            }
        });
        // The status text is not part of this set and keeps its own color.
        TextView[] textViews = {this.name, this.jobPrimary, this.personType, this.company};
        for (TextView textView9 : textViews) {
            textView9.setTextColor(coloring.getTextColor());
        }
        Button button10 = this.bookMeetingButton;
        Intrinsics.checkNotNullExpressionValue(button10, "bookMeetingButton");
        // Book meeting and connect share the secondary color as their background tint, drawn with
        // the SRC_OVER mode set in the constructor.
        button10.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
        Button button11 = this.connectButton;
        Intrinsics.checkNotNullExpressionValue(button11, "connectButton");
        button11.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
    }
}
