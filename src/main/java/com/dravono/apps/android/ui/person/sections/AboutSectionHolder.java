/*
 * Shows a PersonProfile's "about" section: a biography in an expandable text layout, a nested
 * vertical list of custom fields and an edit button. Holders come from FACTORY, which inflates
 * section_details. One callbacks object serves two roles: the custom fields adapter receives it as
 * ProfileFieldsAdapter.Callbacks, and the edit button calls its onEditClicked. bind sets every
 * text, visibility, list and listener on each call, so a reused holder carries nothing over from a
 * previous profile.
 */
package com.dravono.apps.android.ui.person.sections;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.PersonProfile;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.ExpandableTextLayout;

import base.ui.section.field.FieldItem;
import shared.common.lib.core.ui.features.profile.ProfileFieldsAdapter;
import app.coloring.AppColoring;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AboutSectionHolder extends BaseViewHolder<PersonProfile> {
    /**
     * Shared factory instance, so callers create holders without holding their own factory object.
     */
    public static final AboutSectionFactory FACTORY = new AboutSectionFactory(null);
    private final AboutSectionCallbacks callbacks;
    private final ExpandableTextLayout biography;
    private final ProfileFieldsAdapter customFieldsAdapter;
    private final RecyclerView customFieldsRecyclerView;
    private final Button editButton;
    private final TextView title;

    /**
     * Extending the adapter's callbacks lets the one object passed to the constructor handle both
     * field events and the edit click.
     */
    public interface AboutSectionCallbacks extends ProfileFieldsAdapter.Callbacks {
        void onEditClicked();
    }

    public AboutSectionHolder(View view, AboutSectionCallbacks aboutSectionCallbacks) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(aboutSectionCallbacks, "callbacks");
        this.callbacks = aboutSectionCallbacks;
        // The adapter is created once per holder and kept; each bind only replaces its items.
        this.customFieldsAdapter = new ProfileFieldsAdapter(aboutSectionCallbacks);
        this.customFieldsRecyclerView = (RecyclerView) view.findViewById(R.id.custom_fields_recycler_view);
        this.biography = (ExpandableTextLayout) view.findViewById(R.id.description);
        this.title = (TextView) view.findViewById(R.id.description_header);
        this.editButton = (Button) view.findViewById(R.id.edit_button);
        RecyclerView recyclerView = this.customFieldsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "customFieldsRecyclerView");
        recyclerView.setAdapter(this.customFieldsAdapter);
        RecyclerView recyclerView2 = this.customFieldsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "customFieldsRecyclerView");
        // LinearLayoutManager lays the custom fields out as a vertical list by default.
        recyclerView2.setLayoutManager(new LinearLayoutManager(ViewUtils.getContext(this)));
    }

    public static final class AboutSectionFactory {
        private AboutSectionFactory() {
        }

        public AboutSectionFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AboutSectionHolder create(ViewGroup parent, AboutSectionCallbacks callbacks) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(callbacks, "callbacks");
            // The view is not attached to parent here because the RecyclerView attaches the
            // holder's view itself.
            return new AboutSectionHolder(ViewUtils.inflate(parent, R.layout.section_details, false), callbacks);
        }
    }

    @Override // com.dravono.apps.core.ui.base.recycler.BaseViewHolder
    public void bind(PersonProfile personProfile, AppColoring coloring) {
        Intrinsics.checkNotNullParameter(personProfile, "item");
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.bind(personProfile, coloring);
        this.title.setText(R.string.about_me);
        ExpandableTextLayout expandableTextLayout = this.biography;
        String biography2 = personProfile.getBiography();
        Spanned spanned;
        CharSequence text;
        // Falls back to a placeholder text when there is no biography.
        if (biography2 == null || (spanned = ViewUtils.fromHtml(biography2)) == null || (text = StringsKt.trim(spanned)) == null) {
            text = ViewUtils.getContext(this).getString(R.string.empty_profile_bio_section);
            Intrinsics.checkNotNullExpressionValue(text, "context.getString(R.stri\u2026mpty_profile_bio_section)");
        }
        expandableTextLayout.setText(text);
        ExpandableTextLayout expandableTextLayout2 = this.biography;
        Intrinsics.checkNotNullExpressionValue(expandableTextLayout2, "biography");
        String biography3 = personProfile.getBiography();
        // 0 shows the view and 8 hides it. It is shown when the biography has non-blank text or
        // the profile is editable; for example, an editable profile with a null biography shows
        // the placeholder text, and a non-editable one hides the section text.
        expandableTextLayout2.setVisibility(((biography3 != null && !StringsKt.isBlank(biography3)) || personProfile.isEditable()) ? 0 : 8);
        RecyclerView recyclerView = this.customFieldsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "customFieldsRecyclerView");
        boolean hideCustomFields = false;
        Collection<FieldItem> customFields = personProfile.getCustomFields();
        // A null list and an empty list are treated the same and hide the list view.
        if (customFields == null || customFields.isEmpty()) {
            hideCustomFields = true;
        }
        recyclerView.setVisibility(hideCustomFields ? 8 : 0);
        List<FieldItem> fields = personProfile.getCustomFields();
        // Null is replaced by an empty list, so the adapter still drops rows left from a
        // previously bound profile.
        RecyclerAdapter.setItems$default(this.customFieldsAdapter, fields == null ? CollectionsKt.emptyList() : fields, false, 2, null);
        this.customFieldsAdapter.applyColoring(coloring);
        Button button = this.editButton;
        Intrinsics.checkNotNullExpressionValue(button, "editButton");
        button.setVisibility(personProfile.isEditable() ? 0 : 8);
        // The click listener is replaced on every bind rather than being set once in the
        // constructor.
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                AboutSectionHolder.this.callbacks.onEditClicked();
            }
        });
        // Colors are applied after the text so the expandable layout's text and its "see more"
        // control use the current coloring.
        this.biography.setSeeMorePressedColor(coloring.getSecondaryColor());
        this.biography.setTextColors(coloring.getTextColor(), coloring.getSecondaryColor());
    }
}
