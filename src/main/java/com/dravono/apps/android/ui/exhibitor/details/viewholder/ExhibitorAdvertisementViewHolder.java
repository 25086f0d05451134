/*
 * Shows an exhibitor advertisement as an image plus a learn-more button in a RecyclerView row. The
 * factory inflates the row layout and the constructor looks up both views once. bind then loads
 * the image, tints the button with the secondary color and wires clicks. Both the image and the
 * button report the bound item's section to the callbacks, so the screen decides what a click
 * opens.
 */
package com.dravono.apps.android.ui.exhibitor.details.viewholder;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorAdvertisement;
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorAdvertisementSection;
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorPictureSection;
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorSection;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.coloring.AppColoring;

public final class ExhibitorAdvertisementViewHolder extends BaseViewHolder<ExhibitorAdvertisement> {
    /**
     * Shared factory with no state; the null argument only selects the marker constructor.
     */
    public static final ExhibitorAdvertisementViewHolderFactory FACTORY = new ExhibitorAdvertisementViewHolderFactory(null);
    private final ImageView adImage;
    private final ExhibitorAdvertisementCallbacks callbacks;
    private final Button learnMoreButton;

    /**
     * Receives the section of the advertisement that was tapped, whether the tap hit the image or
     * the button.
     */
    public interface ExhibitorAdvertisementCallbacks {
        void onLearnMoreClicked(ExhibitorSection exhibitorSection);
    }

    public static final class ExhibitorAdvertisementViewHolderFactory {
        private ExhibitorAdvertisementViewHolderFactory() {
        }

        public ExhibitorAdvertisementViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ExhibitorAdvertisementViewHolder create(ViewGroup viewGroup, ExhibitorAdvertisementCallbacks exhibitorAdvertisementCallbacks) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            Intrinsics.checkNotNullParameter(exhibitorAdvertisementCallbacks, "callbacks");
            // Inflates without attaching to the parent, because RecyclerView attaches row views
            // itself.
            return new ExhibitorAdvertisementViewHolder(ViewUtils.inflate(viewGroup, R.layout.section_exhibitor_advertisement, false), exhibitorAdvertisementCallbacks);
        }
    }

    public ExhibitorAdvertisementViewHolder(View view, ExhibitorAdvertisementCallbacks exhibitorAdvertisementCallbacks) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(exhibitorAdvertisementCallbacks, "callbacks");
        this.callbacks = exhibitorAdvertisementCallbacks;
        this.adImage = (ImageView) view.findViewById(ResourceIds.ad_image);
        this.learnMoreButton = (Button) view.findViewById(ResourceIds.learn_more_button);
    }

    @Override // com.dravono.apps.core.ui.base.recycler.BaseViewHolder
    public void bind(ExhibitorAdvertisement exhibitorAdvertisement, AppColoring appColoring) {
        Intrinsics.checkNotNullParameter(exhibitorAdvertisement, "item");
        Intrinsics.checkNotNullParameter(appColoring, "coloring");
        super.bind(exhibitorAdvertisement, appColoring);
        ImageView imageView = this.adImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "adImage");
        // Clips the image to its view outline so the loaded picture does not draw outside the
        // outline's shape.
        imageView.setClipToOutline(true);
        String str = null;
        // Picks the image URL. An advertisement section's URL comes first; if the section is
        // another type or that URL is null, a picture section's URL is used; otherwise null is
        // passed to ImageLoader. For an ExhibitorPictureSection, the first cast gives null,
        // imageUrl stays null and the picture's URL is loaded.
        ExhibitorAdvertisementSection exhibitorAdvertisementSection = (ExhibitorAdvertisementSection) (!(exhibitorAdvertisement.getSection() instanceof ExhibitorAdvertisementSection) ? null : exhibitorAdvertisement.getSection());
        String imageUrl = exhibitorAdvertisementSection != null ? exhibitorAdvertisementSection.getImageUrl() : null;
        if (imageUrl == null) {
            ExhibitorPictureSection exhibitorPictureSection = (ExhibitorPictureSection) (!(exhibitorAdvertisement.getSection() instanceof ExhibitorPictureSection) ? null : exhibitorAdvertisement.getSection());
            if (exhibitorPictureSection != null) {
                str = exhibitorPictureSection.getImageUrl();
            }
        } else {
            str = imageUrl;
        }
        ImageView imageView2 = this.adImage;
        Intrinsics.checkNotNullExpressionValue(imageView2, "adImage");
        ImageLoader.load(imageView2, str, null);
        Button button = this.learnMoreButton;
        Intrinsics.checkNotNullExpressionValue(button, "learnMoreButton");
        // With SRC_OVER, the secondary-color tint is drawn over the button's background drawable.
        button.setBackgroundTintList(ColorStateList.valueOf(appColoring.getSecondaryColor()));
        Button button2 = this.learnMoreButton;
        Intrinsics.checkNotNullExpressionValue(button2, "learnMoreButton");
        button2.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        // Listeners are set again on every bind so a recycled holder reports the item it now
        // shows, not the one bound before.
        for (final View view : new View[]{this.adImage, this.learnMoreButton}) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View clickedView) {
                    ExhibitorAdvertisementViewHolder.this.callbacks.onLearnMoreClicked(exhibitorAdvertisement.getSection());
                }
            });
        }
    }
}
