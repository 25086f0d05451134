/*
 * Renders an exhibitor's description section: HTML text in an expandable layout, a list of custom
 * fields, and a header above them. The factory inflates a shared section_details layout. The
 * constructor attaches the field adapter and layout manager once and hides that layout's edit
 * button. Each bind resets text, list items and visibilities from the section, so a recycled
 * holder keeps nothing from its previous item. Colors from AppColoring are applied to the field
 * list and the expandable text on every bind.
 */
package com.dravono.apps.android.ui.exhibitor.details.viewholder;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.exhibitor.details.model.DescriptionSection;
import com.dravono.apps.core.ui.adapter.tags.TagsAdapter;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.ExpandableTextLayout;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import base.ui.section.field.FieldItem;
import shared.common.lib.core.ui.features.profile.ProfileFieldsAdapter;
import app.coloring.AppColoring;

public final class ExhibitorDescriptionViewHolder extends BaseViewHolder<DescriptionSection> {
    /**
     * Shared factory with no state; the null argument only selects the marker constructor.
     */
    public static final ExhibitorDescriptionViewHolderFactory FACTORY = new ExhibitorDescriptionViewHolderFactory(null);
    private final ProfileFieldsAdapter customFieldsAdapter;
    private final RecyclerView customFieldsRecyclerView;
    private final ExpandableTextLayout description;
    private final TextView descriptionHeader;
    private final TagsAdapter tagsAdapter = new TagsAdapter(0, false, 3, null);

    /**
     * Narrows ProfileFieldsAdapter.Callbacks to an exhibitor-specific type. It adds no methods, so
     * its callbacks are exactly those of the field adapter.
     */
    public interface ExhibitorCustomFieldsCallbacks extends ProfileFieldsAdapter.Callbacks {
    }

    public static final class ExhibitorDescriptionViewHolderFactory {
        private ExhibitorDescriptionViewHolderFactory() {
        }

        public ExhibitorDescriptionViewHolderFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ExhibitorDescriptionViewHolder create(ViewGroup viewGroup, ExhibitorCustomFieldsCallbacks exhibitorCustomFieldsCallbacks) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            Intrinsics.checkNotNullParameter(exhibitorCustomFieldsCallbacks, "callbacks");
            // The trailing null reaches the public marker constructor, which forwards to the
            // private one.
            return new ExhibitorDescriptionViewHolder(ViewUtils.inflate(viewGroup, R.layout.section_details, false), exhibitorCustomFieldsCallbacks, null);
        }
    }

    /**
     * The adapter and layout manager are set here rather than in bind, so each holder keeps one
     * adapter and bind only swaps its items.
     */
    private ExhibitorDescriptionViewHolder(View view, ExhibitorCustomFieldsCallbacks exhibitorCustomFieldsCallbacks) {
        super(view);
        this.customFieldsAdapter = new ProfileFieldsAdapter(exhibitorCustomFieldsCallbacks);
        this.customFieldsRecyclerView = (RecyclerView) view.findViewById(ResourceIds.custom_fields_recycler_view);
        this.description = (ExpandableTextLayout) view.findViewById(ResourceIds.description);
        this.descriptionHeader = (TextView) view.findViewById(ResourceIds.description_header);
        RecyclerView recyclerView = this.customFieldsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "customFieldsRecyclerView");
        recyclerView.setAdapter(this.customFieldsAdapter);
        RecyclerView recyclerView2 = this.customFieldsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "customFieldsRecyclerView");
        recyclerView2.setLayoutManager(new LinearLayoutManager(ViewUtils.getContext(this)));
        Button button = (Button) view.findViewById(ResourceIds.edit_button);
        Intrinsics.checkNotNullExpressionValue(button, "view.editButton");
        // 8 is View.GONE, so the edit button of the shared layout takes no space in exhibitor
        // rows.
        button.setVisibility(8);
    }

    public ExhibitorDescriptionViewHolder(View view, ExhibitorCustomFieldsCallbacks exhibitorCustomFieldsCallbacks, DefaultConstructorMarker marker) {
        this(view, exhibitorCustomFieldsCallbacks);
    }

    @Override // com.dravono.apps.core.ui.base.recycler.BaseViewHolder
    public void bind(DescriptionSection descriptionSection, AppColoring appColoring) {
        Spanned description;
        Intrinsics.checkNotNullParameter(descriptionSection, "item");
        Intrinsics.checkNotNullParameter(appColoring, "coloring");
        super.bind(descriptionSection, appColoring);
        ExpandableTextLayout expandableTextLayout = this.description;
        String description2 = descriptionSection.getDescription();
        CharSequence charSequence = "";
        // The text falls back to empty when the raw string is null or HTML conversion returns
        // null. Otherwise the converted HTML is trimmed of leading and trailing whitespace.
        if (!(description2 == null || (description = ViewUtils.fromHtml(description2)) == null)) {
            charSequence = StringsKt.trim(description);
        }
        expandableTextLayout.setText(charSequence);
        ExpandableTextLayout expandableTextLayout2 = this.description;
        Intrinsics.checkNotNullExpressionValue(expandableTextLayout2, "description");
        String description3 = descriptionSection.getDescription();
        int headerVisibility = 0;
        // Visibility follows the raw string, not the converted text, so an empty or
        // whitespace-only description still leaves the layout visible with empty text.
        expandableTextLayout2.setVisibility(description3 != null ? 0 : 8);
        RecyclerView recyclerView = this.customFieldsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "customFieldsRecyclerView");
        Collection<FieldItem> customFields = descriptionSection.getCustomFields();
        // The field list is shown only for a non-null, non-empty list; 0 is View.VISIBLE.
        recyclerView.setVisibility(!(customFields == null || customFields.isEmpty()) ? 0 : 8);
        ProfileFieldsAdapter profileFieldsAdapter = this.customFieldsAdapter;
        List<FieldItem> customFields2 = descriptionSection.getCustomFields();
        // A null list becomes an empty one so the adapter drops fields left from a previous bind.
        if (customFields2 == null) {
            customFields2 = CollectionsKt.emptyList();
        }
        profileFieldsAdapter.setItems(customFields2);
        this.customFieldsAdapter.applyColoring(appColoring);
        TextView textView = this.descriptionHeader;
        Intrinsics.checkNotNullExpressionValue(textView, "descriptionHeader");
        // The header hides only when there is neither a description nor any custom field. For a
        // null description with one field, it stays visible.
        if (descriptionSection.getDescription() == null) {
            Collection<FieldItem> customFields3 = descriptionSection.getCustomFields();
            if (customFields3 == null || customFields3.isEmpty()) {
                headerVisibility = 8;
            }
        }
        textView.setVisibility(headerVisibility);
        this.tagsAdapter.applyColoring(appColoring);
        this.tagsAdapter.applyColoring(appColoring);
        // The expandable text takes its pressed color and text colors from the coloring on each
        // bind, so a changed coloring also reaches recycled holders.
        this.description.setSeeMorePressedColor(appColoring.getSecondaryColor());
        this.description.setTextColors(appColoring.getTextColor(), appColoring.getSecondaryColor());
    }
}
