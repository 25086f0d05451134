package com.dravono.apps.android.ui.person.sections;

import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.PersonProfile;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.ExpandableTextLayout;

import shared.library.common.view.components.sections.fields.ProfileField;
import shared.library.common.view.components.sections.fields.ProfileFieldsAdapter;
import app.coloring.AppColoring;

import java.util.Collection;
import java.util.List;

import l.c0.d.k_2;
import l.i0.j_2;
import l.x.n_2;

/**
 * Binds the "about me" section: biography text, custom profile fields and an edit button shown
 * only for editable profiles.
 */
public final class AboutSectionHolder extends BaseViewHolder<PersonProfile> {
    public static final AboutSectionFactory FACTORY = new AboutSectionFactory(null);
    private final AboutSectionCallbacks callbacks;
    private final ExpandableTextLayout biography;
    private final ProfileFieldsAdapter customFieldsAdapter;
    private final RecyclerView customFieldsRecyclerView;
    private final Button editButton;
    private final TextView title;

    public interface AboutSectionCallbacks extends ProfileFieldsAdapter.Callbacks {
        void onEditClicked();
    }

    public AboutSectionHolder(View view, AboutSectionCallbacks aboutSectionCallbacks) {
        k_2.h(view, "view");
        k_2.h(aboutSectionCallbacks, "callbacks");
        super(view);
        this.callbacks = aboutSectionCallbacks;
        this.customFieldsAdapter = new ProfileFieldsAdapter(aboutSectionCallbacks);
        // Views are looked up once here and reused on every bind.
        this.customFieldsRecyclerView = (RecyclerView) view.findViewById(ResourceIds.customFieldsRecyclerView);
        this.biography = (ExpandableTextLayout) view.findViewById(ResourceIds.biography);
        this.title = (TextView) view.findViewById(ResourceIds.sectionTitle);
        this.editButton = (Button) view.findViewById(ResourceIds.editButton);
        RecyclerView recyclerView = this.customFieldsRecyclerView;
        k_2.g(recyclerView, "customFieldsRecyclerView");
        recyclerView.setAdapter(this.customFieldsAdapter);
        RecyclerView recyclerView2 = this.customFieldsRecyclerView;
        k_2.g(recyclerView2, "customFieldsRecyclerView");
        // The adapter and layout manager are set once per holder; bind only swaps the items.
        recyclerView2.setLayoutManager(new LinearLayoutManager(ViewUtils.getContext(this)));
    }

    public static final class AboutSectionFactory {
        private AboutSectionFactory() {
        }

        public AboutSectionFactory(l.c0.d.g_2 $constructor_marker) {
            this();
        }

        public final AboutSectionHolder create(ViewGroup parent, AboutSectionCallbacks callbacks) {
            k_2.h(parent, "parent");
            k_2.h(callbacks, "callbacks");
            // Inflates the section layout into the parent without attaching it, which the
            // RecyclerView does itself.
            return new AboutSectionHolder(ViewUtils.inflate$default(parent, R.layout.section_details, false, 2, null), callbacks);
        }
    }

    @Override // com.dravono.apps.core.ui.base.recycler.BaseViewHolder
    public void bind(PersonProfile personProfile, AppColoring coloring) {
        k_2.h(personProfile, "item");
        k_2.h(coloring, "coloring");
        super.bind(personProfile, coloring);
        this.title.setText(R.string.about_me);
        ExpandableTextLayout expandableTextLayout = this.biography;
        String biography2 = personProfile.getBiography();
        Spanned spanned;
        CharSequence text;
        // Falls back to a placeholder text when there is no biography.
        if (biography2 == null || (spanned = ViewUtils.fromHtml(biography2)) == null || (text = j_2.I0(spanned)) == null) {
            // The placeholder is set as text even when the view is hidden below; it only shows for
            // an editable profile with no biography.
            text = ViewUtils.getContext(this).getString(R.string.empty_profile_bio_section);
            k_2.g(text, "context.getString(R.stri\u2026mpty_profile_bio_section)");
        }
        expandableTextLayout.setText(text);
        ExpandableTextLayout expandableTextLayout2 = this.biography;
        k_2.g(expandableTextLayout2, "biography");
        String biography3 = personProfile.getBiography();
        // Shown when the biography has non-blank text or when the owner can edit it, so an
        // editable empty profile still sees the placeholder.
        expandableTextLayout2.setVisibility(((biography3 != null && !j_2.r(biography3)) || personProfile.isEditable()) ? 0 : 8);
        RecyclerView recyclerView = this.customFieldsRecyclerView;
        k_2.g(recyclerView, "customFieldsRecyclerView");
        boolean hideCustomFields = false;
        Collection<ProfileField> customFields = personProfile.getCustomFields();
        // A null or empty field list hides the list view.
        if (customFields == null || customFields.isEmpty()) {
            hideCustomFields = true;
        }
        recyclerView.setVisibility(hideCustomFields ? 8 : 0);
        List<ProfileField> fields = personProfile.getCustomFields();
        // A null list is passed on as an empty list so old rows from a recycled holder are
        // cleared.
        RecyclerAdapter.setItems$default(this.customFieldsAdapter, fields == null ? n_2.f() : fields, false, 2, null);
        this.customFieldsAdapter.setColoring(coloring);
        Button button = this.editButton;
        k_2.g(button, "editButton");
        button.setVisibility(personProfile.isEditable() ? 0 : 8);
        // The listener is set again on each bind; it only reaches the callbacks held since
        // construction.
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                AboutSectionHolder.this.callbacks.onEditClicked();
            }
        });
        this.biography.setSeeMorePressedColor(coloring.getSecondaryColor());
        this.biography.setTextColors(coloring.getTextColor(), coloring.getSecondaryColor());
    }
}
