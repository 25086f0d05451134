/*
 * Shows a mixed list of ProgramItems. Program entries become session rows built by
 * SessionItemViewHolder.FACTORY with this adapter's date format and banner setting, and every
 * other item becomes one text line. The adapter registers itself as each session row's listener
 * and turns row events into ProgramAdapterListener calls, collecting the current sessions when one
 * is clicked. Rows are matched across list updates by getDistinctBy. The one-argument constructor
 * picks no banner and time-only dates.
 */
package app.program.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.utils.date.DateFormatType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Sessions as SessionItemViewHolder rows (time in the given format, banner or not); headers, the
 * recommendations group and loading placeholders show as one line. Acts as its rows' listener: a
 * session click comes with the list's sessions and its index, bookmarks pass through.
 */
public final class ProgramAdapter2 extends RecyclerAdapter<ProgramItem, RecyclerView.ViewHolder>
        implements SessionItemViewHolder.SessionActionListener {

    /**
     * PROGRAM rows go to SessionItemViewHolder and OTHER rows to a plain text line.
     * onBindViewHolder chooses by holder class, so the two must stay in step.
     */
    private static final int PROGRAM = 0;
    private static final int OTHER = 1;

    private final ProgramAdapterListener listener;
    private final boolean showBanner;
    private final DateFormatType dateFormat;

    public ProgramAdapter2(ProgramAdapterListener listener, boolean showBanner, DateFormatType dateFormat) {
        this.listener = listener;
        this.showBanner = showBanner;
        this.dateFormat = dateFormat;
    }

    public ProgramAdapter2(ProgramAdapterListener listener) {
        this(listener, false, DateFormatType.TIME_ONLY);
    }

    /** Default-argument constructor: bit 2 of mask leaves showBanner false, bit 4 the time only. */
    public ProgramAdapter2(ProgramAdapterListener listener, boolean showBanner, DateFormatType dateFormat, int mask,
                           DefaultConstructorMarker marker) {
        // Example: mask 6 forces showBanner false and TIME_ONLY whatever was passed. Mask 2 forces
        // no banner but keeps the passed dateFormat.
        this(listener, (mask & 2) == 0 && showBanner, (mask & 4) != 0 ? DateFormatType.TIME_ONLY : dateFormat);
    }

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position) instanceof Program ? PROGRAM : OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PROGRAM) {
            // Passing this as the row's listener is what routes every session row's clicks and
            // bookmarks into the onXxx methods below.
            return SessionItemViewHolder.FACTORY.create(parent, this, dateFormat, showBanner);
        }
        View view = ViewUtils.inflate(parent, R.layout.item_program_section_line, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramItem item = getItems().get(position);
        if (holder instanceof SessionItemViewHolder) {
            ((SessionItemViewHolder) holder).bind((Program) item, getColoring());
        } else {
            // Headers and the horizontal group show their title. Any other non-session item shows
            // an empty string, so a reused line never keeps old text.
            String text = item instanceof ProgramHeader ? ((ProgramHeader) item).getTitle()
                    : item instanceof HorizontalProgramGroup ? ((HorizontalProgramGroup) item).getTitle() : "";
            ((TextView) holder.itemView).setText(text);
        }
    }

    @Override
    public boolean areItemsTheSame(ProgramItem oldItem, ProgramItem newItem) {
        // Two items count as the same row when their getDistinctBy values are equal, whatever
        // their other fields hold.
        return oldItem.getDistinctBy().equals(newItem.getDistinctBy());
    }

    @Override
    public void onSessionClick(Program program) {
        // The session list is rebuilt from the current items on each click, skipping everything
        // that is not a Program. Items [header, A, header, B] give programs [A, B] and index 1 for
        // B, and a session no longer among the items gives -1.
        List<Program> programs = new ArrayList<>();
        for (ProgramItem item : getItems()) {
            if (item instanceof Program) {
                programs.add((Program) item);
            }
        }
        // Both callbacks fire on every click, onProgramClick first. Its default body does nothing
        // unless overridden.
        listener.onProgramClick(program);
        listener.onProgramListClick(program, programs, programs.indexOf(program));
    }

    /**
     * Bookmark and exhibitor events reach the adapter's listener unchanged, with the same
     * arguments.
     */
    @Override
    public void onAttendClick(Program program) {
        listener.onProgramBookmarkChange(program);
    }

    @Override
    public void onExhibitorClick(ExhibitorItem exhibitor, List<ExhibitorItem> allExhibitors, int index) {
        listener.onExhibitorClick(exhibitor, allExhibitors, index);
    }

    @Override
    public void onExhibitorSelected(ExhibitorItem exhibitor, boolean selected) {
        listener.onExhibitorBookmarkChange(exhibitor, selected);
    }

    /**
     * What the user does with a list of sessions and the exhibitors their rows show.
     */
    public interface ProgramAdapterListener {
        /**
         * With these three empty defaults, an implementor must supply only the four abstract
         * methods.
         */
        default void onProgramClick(Program program) {
        }

        void onProgramListClick(Program program, List<Program> allPrograms, int position);

        void onProgramBookmarkChange(Program program);

        void onExhibitorClick(ExhibitorItem exhibitor, List<ExhibitorItem> allExhibitors, int position);

        void onExhibitorBookmarkChange(ExhibitorItem exhibitor, boolean isBookmarked);

        default void onSeeAllExhibitors() {
        }

        default void onSeeAllPrograms() {
        }

        /** Static bodies of the default methods, for implementors that call them by name. */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static void onProgramClick(ProgramAdapterListener listener, Program program) {
            }

            public static void onSeeAllExhibitors(ProgramAdapterListener listener) {
            }

            public static void onSeeAllPrograms(ProgramAdapterListener listener) {
            }
        }
    }
}
