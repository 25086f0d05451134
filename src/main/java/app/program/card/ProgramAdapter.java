package app.program.card;

import android.view.ViewGroup;

import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;

import java.util.List;

/**
 * Acts as the callbacks for its own view holders. It adds the list and position to clicks and
 * passes bookmark toggles through unchanged.
 */
public final class ProgramAdapter extends RecyclerAdapter<Program, ProgramViewHolder> implements ProgramViewHolder.ProgramViewHolderCallbacks {

    private final ProgramAdapterCallbacks callbacks;

    private final boolean showBanner;

    public ProgramAdapter(ProgramAdapterCallbacks callbacks, boolean showBanner) {
        this.callbacks = callbacks;
        this.showBanner = showBanner;
    }


    @Override
    public void onBindViewHolder(ProgramViewHolder programViewHolder, int position) {
        Program program = (Program) getItems().get(position);
        programViewHolder.bind(program, getColoring());
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is ignored, so every row uses the same program layout.
        return ProgramViewHolder.FACTORY.create(viewGroup, this, showBanner);
    }

    @Override
    public void onProgramClicked(Program program) {
        // indexOf relies on Program.equals. It gives the first match for duplicates and -1 when
        // the program is no longer in the list.
        int position = getItems().indexOf(program);
        callbacks.onProgramSelected(program, getItems(), position);
    }

    @Override
    public void onBookmarkToggled(Program program) {
        callbacks.onBookmarkToggled(program);
    }

    public interface ProgramAdapterCallbacks extends ProgramViewHolder.ProgramViewHolderCallbacks {
        void onProgramSelected(Program program, List<Program> list, int position);
    }
}
