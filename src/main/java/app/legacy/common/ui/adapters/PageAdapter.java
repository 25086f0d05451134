/*
 * Shows a fixed list of already-built OnboardingCardView instances as rows. Because
 * getItemViewType returns the position, each view type maps to exactly one card, and
 * onCreateViewHolder takes that card from the list instead of inflating one. Binding has nothing
 * to do, since each card carries its own content.
 */
package app.legacy.common.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.legacy.views.OnboardingCardView;

import java.util.List;

/**
 * Lists the cards of an onboarding page; each card is its own row (one view type per position).
 */
public class PageAdapter extends RecyclerView.Adapter<PageAdapter.CardHolder> {
    private final FragmentActivity activity;
    private final List<OnboardingCardView> views;

    public PageAdapter(FragmentActivity activity, List<OnboardingCardView> views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OnboardingCardView view = views.get(viewType);
        // A card still attached to an earlier parent is detached first, since a view can have only
        // one parent and adding it again would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return views == null ? 0 : views.size();
    }

    static final class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(OnboardingCardView view) {
            super(view);
        }
    }
}
