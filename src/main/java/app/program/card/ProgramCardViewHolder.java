/*
 * Displays a ProgramCard as a header, a nested vertical list of its entries and a see-more button.
 * The holder owns a ProgramAdapter2 and registers itself as that adapter's listener. It forwards
 * each entry event, such as program clicks, exhibitor clicks and bookmark changes, unchanged to
 * the ProgramCardCallbacks given at construction. The constructor wires the nested RecyclerView
 * once, and bind then replaces the items, colors and see-more action for each card.
 */
package app.program.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.coloring.AppColoring;
import app.main.IdRes;
import app.main.LayoutIds;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.date.DateFormatType;
import com.dravono.apps.core.ui.widget.ButtonUnderlined;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ProgramCardViewHolder extends BaseViewHolder<ProgramCard> implements ProgramAdapter2.ProgramAdapterListener {
    public static final Companion Companion = new Companion(null);
    /**
     * A field initializer, which runs after super(view) but before the constructor body, so the
     * adapter exists when the constructor attaches it. This holder is passed in as the adapter's
     * listener.
     */
    private final ProgramAdapter2 adapter = new ProgramAdapter2(this, false, DateFormatType.DATE_FULL_YEAR, 2, null);
    private final ProgramCardCallbacks callbacks;
    private final TextView header;
    private final RecyclerView recyclerView;
    private final ButtonUnderlined seeMoreButton;

    @Override
    public void onSeeAllExhibitors() {
        this.callbacks.onSeeAllExhibitors();
    }

    /**
     * Looks up the three views once from the inflated layout. The recyclerView null checks throw
     * early if the layout has no view with that id.
     */
    public ProgramCardViewHolder(View view, ProgramCardCallbacks callbacks) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callbacks, "callbacks");
        this.callbacks = callbacks;
        this.recyclerView = (RecyclerView) view.findViewById(IdRes.recyclerView);
        this.header = (TextView) view.findViewById(IdRes.header);
        this.seeMoreButton = (ButtonUnderlined) view.findViewById(IdRes.seeMoreButton);
        Intrinsics.checkNotNullExpressionValue(this.recyclerView, "recyclerView");
        this.recyclerView.setAdapter(this.adapter);
        Intrinsics.checkNotNullExpressionValue(this.recyclerView, "recyclerView");
        this.recyclerView.setLayoutManager(new LinearLayoutManager(ViewUtils.getContext(this)));
        Intrinsics.checkNotNullExpressionValue(this.recyclerView, "recyclerView");
        // Turn off change animations so rebinding items does not flicker
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        // Any other animator type, or no animator at all, is left unchanged.
        if (!(itemAnimator instanceof SimpleItemAnimator)) {
            itemAnimator = null;
        }
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * Adds onSeeMore to the adapter listener, so one callbacks object receives both the
     * nested-list events and the card-level see-more click.
     */
    public interface ProgramCardCallbacks extends ProgramAdapter2.ProgramAdapterListener {

        /** Static bodies of the interface's default methods. */
        public final class DefaultImpls {
            /**
             * Each body forwards to ProgramAdapterListener.DefaultImpls with the same receiver, so
             * an implementer with no body of its own gets the parent interface's behavior.
             */
            public static void onProgramClick(ProgramCardCallbacks programCardViewHolder, Program program) {
                Intrinsics.checkNotNullParameter(program, "program");
                ProgramAdapter2.ProgramAdapterListener.DefaultImpls.onProgramClick(programCardViewHolder, program);
            }

            public static void onSeeAllExhibitors(ProgramCardCallbacks programCardViewHolder) {
                ProgramAdapter2.ProgramAdapterListener.DefaultImpls.onSeeAllExhibitors(programCardViewHolder);
            }

            public static void onSeeAllPrograms(ProgramCardCallbacks programCardViewHolder) {
                ProgramAdapter2.ProgramAdapterListener.DefaultImpls.onSeeAllPrograms(programCardViewHolder);
            }
        }

        /**
         * Receives the card that was bound when the button was tapped.
         */
        void onSeeMore(ProgramCard programCard);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ProgramCardViewHolder create(ViewGroup parent, ProgramCardCallbacks callbacks) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(callbacks, "callbacks");
            // Inflates the card layout with parent and returns a holder wired to callbacks.
            return new ProgramCardViewHolder(ViewUtils.inflate$default(parent, LayoutIds.programCard, false, 2, null), callbacks);
        }
    }

    @Override
    public void onExhibitorClick(ExhibitorItem exhibitor, List<ExhibitorItem> allExhibitors, int position) {
        Intrinsics.checkNotNullParameter(exhibitor, "exhibitor");
        Intrinsics.checkNotNullParameter(allExhibitors, "allExhibitors");
        this.callbacks.onExhibitorClick(exhibitor, allExhibitors, position);
    }

    @Override
    public void onExhibitorBookmarkChange(ExhibitorItem exhibitor, boolean isBookmarked) {
        Intrinsics.checkNotNullParameter(exhibitor, "exhibitor");
        this.callbacks.onExhibitorBookmarkChange(exhibitor, isBookmarked);
    }

    @Override
    public void onProgramClick(Program program) {
        Intrinsics.checkNotNullParameter(program, "program");
        this.callbacks.onProgramClick(program);
    }

    @Override
    public void onProgramBookmarkChange(Program program) {
        Intrinsics.checkNotNullParameter(program, "program");
        this.callbacks.onProgramBookmarkChange(program);
    }

    @Override // com.dravono.apps.core.ui.base.recycler.BaseViewHolder
    public void bind(final ProgramCard item, AppColoring coloring) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        Intrinsics.checkNotNullExpressionValue(this.header, "header");
        ViewUtils.setTextOrGone(this.header, item.getHeader());
        RecyclerAdapter.setItems$default(this.adapter, item.getProgram(), false, 2, null);
        this.adapter.applyColoring(coloring);
        Intrinsics.checkNotNullExpressionValue(this.seeMoreButton, "seeMoreButton");
        // 8 is View.GONE and 0 is View.VISIBLE, so the button takes no space when the card reports
        // no further entries.
        this.seeMoreButton.setVisibility(!item.getHasMore() ? 8 : 0);
        Intrinsics.checkNotNullExpressionValue(this.seeMoreButton, "seeMoreButton");
        ColoringUtils.applyColor(this.seeMoreButton, coloring.getSecondaryColor());
        this.seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // item is the final bind parameter, so a tap reports the card that was bound when
                // this listener was set.
                ProgramCardViewHolder.access$getCallbacks$p(ProgramCardViewHolder.this).onSeeMore(item);
            }
        });
    }

    @Override
    public void onProgramListClick(Program program, List<Program> allPrograms, int position) {
        Intrinsics.checkNotNullParameter(program, "program");
        Intrinsics.checkNotNullParameter(allPrograms, "allProgram");
        this.callbacks.onProgramListClick(program, allPrograms, position);
    }

    @Override
    public void onSeeAllPrograms() {
        this.callbacks.onSeeAllPrograms();
    }

    /** Accessor used by the see-more click listener. */
    public static final ProgramCardCallbacks access$getCallbacks$p(ProgramCardViewHolder programCardViewHolder) {
        return programCardViewHolder.callbacks;
    }
}
