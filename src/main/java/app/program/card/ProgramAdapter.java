package app.program.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callbacks for its own view holders. It adds the list and position to clicks and
 * passes bookmark toggles through unchanged. Rows that are not programs (headers, the
 * recommendations group, loading placeholders) show as one line.
 */
public final class ProgramAdapter extends RecyclerAdapter<ProgramItem, RecyclerView.ViewHolder> implements ProgramViewHolder.ProgramViewHolderCallbacks {

    private static final int PROGRAM = 0;
    private static final int OTHER = 1;
    private static final int PROGRAM_GRID = 2;

    private final ProgramAdapterListener callbacks;

    private final boolean showBanner;

    private boolean grid;

    public ProgramAdapter(ProgramAdapterListener callbacks, boolean showBanner) {
        this.callbacks = callbacks;
        this.showBanner = showBanner;
    }

    /**
     * The grid layout shows each program with its banner.
     */
    public void setGrid(boolean grid) {
        if (this.grid != grid) {
            this.grid = grid;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItems().get(position) instanceof Program ? (grid ? PROGRAM_GRID : PROGRAM) : OTHER;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProgramItem item = getItems().get(position);
        if (holder instanceof ProgramViewHolder) {
            ((ProgramViewHolder) holder).bind((Program) item, getColoring());
        } else {
            String text = item instanceof ProgramHeader ? ((ProgramHeader) item).getTitle()
                    : item instanceof HorizontalProgramGroup ? ((HorizontalProgramGroup) item).getTitle() : "";
            ((TextView) holder.itemView).setText(text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == PROGRAM || viewType == PROGRAM_GRID) {
            return ProgramViewHolder.FACTORY.create(viewGroup, this, showBanner || viewType == PROGRAM_GRID);
        }
        View view = ViewUtils.inflate(viewGroup, R.layout.item_program_section_line, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onProgramClicked(Program program) {
        // The carousel opens on the programs of the list (headers and placeholders left out).
        List<Program> programs = new ArrayList<>();
        for (ProgramItem item : getItems()) {
            if (item instanceof Program) {
                programs.add((Program) item);
            }
        }
        callbacks.onProgramSelected(program);
        callbacks.onProgramCarouselOpen(program, programs, programs.indexOf(program));
    }

    @Override
    public void onBookmarkToggled(Program program) {
        callbacks.onProgramFavoriteToggled(program);
    }

    @Override
    public boolean areItemsTheSame(ProgramItem oldItem, ProgramItem newItem) {
        return oldItem.getDistinctBy().equals(newItem.getDistinctBy());
    }

    /**
     * What the user does with a list of programs (and the exhibitors shown in its rows).
     */
    public interface ProgramAdapterListener {
        default void onProgramSelected(Program program) {
        }

        void onProgramFavoriteToggled(Program program);

        void onProgramCarouselOpen(Program program, List<Program> allProgram, int indexClicked);

        void onExhibitorClick(ExhibitorItem exhibitor, List<ExhibitorItem> allExhibitors, int indexClicked);

        void onExhibitorFavoriteClick(ExhibitorItem exhibitor, boolean isFavorite);

        default void onFragmentShown() {
        }

        default void onFragmentHidden() {
        }
    }
}
