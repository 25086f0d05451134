/*
 * Supplies the rows of a home-screen list. Each `GroupState` item is mapped to an integer view
 * type in `getItemViewType`. `onCreateViewHolder` turns that type back into the matching holder,
 * and `onBindViewHolder` hands the item at the same position to that holder. The codes 1 to 5 must
 * stay in step between the two methods. The single `callbacks` object is shared by every holder
 * the adapter creates.
 */
package com.dravono.apps.android.ui.home.general;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.general.events.EventGroupViewHolder;
import com.dravono.apps.android.ui.home.general.events.JoinEventBigViewHolder;
import com.dravono.apps.android.ui.home.general.events.JoinEventUnderlinedViewHolder;
import com.dravono.apps.android.ui.home.general.events.JoinEventViewHolder;
import com.dravono.apps.android.ui.home.general.model.EmptyState;
import com.dravono.apps.android.ui.home.general.model.ErrorState;
import com.dravono.apps.android.ui.home.general.model.EventGroup;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.android.ui.home.general.model.LoadingState;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.NoWhenBranchMatchedException;

public final class GeneralAdapter extends RecyclerAdapter<GroupState, BaseViewHolder<GroupState>> {

  /**
   * One listener object, fixed at construction and passed unchanged into every view holder built
   * in `onCreateViewHolder`.
   */
  private final Callbacks callbacks;

  public GeneralAdapter(@NonNull Callbacks callbacks) {
    this.callbacks = callbacks;
  }

  @Override
  public void onBindViewHolder(@NonNull BaseViewHolder<GroupState> holder, int position) {
    // Binds the item at `position` from the same list `getItemViewType` reads, so the holder
    // created for that type receives a matching state; the trailing arguments leave the holder's
    // second bind parameter at its default.
    BaseViewHolder.bind$default(holder, getItems().get(position), null, 2, null);
  }

  @NonNull
  @Override
  public BaseViewHolder<GroupState> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Each code comes from `getItemViewType`. 1 is a vertical event group, 2 a horizontal one. 3
    // is the loading state on `section_home_join_event`, 4 the empty state on
    // `section_home_join_event_big`, and 5 the error state on `section_home_organizing_event`.
    BaseViewHolder baseViewHolder;
    switch (viewType) {
      case 1:
        baseViewHolder = EventGroupViewHolder.FACTORY.createVertical(parent, callbacks);
        break;
      case 2:
        baseViewHolder = EventGroupViewHolder.FACTORY.createHorizontal(parent, callbacks);
        break;
      case 3:
        baseViewHolder = new JoinEventViewHolder(ViewUtils.inflate$default(parent, R.layout.section_home_join_event, false, 2, null), callbacks);
        break;
      case 4:
        baseViewHolder = new JoinEventBigViewHolder(ViewUtils.inflate$default(parent, R.layout.section_home_join_event_big, false, 2, null), callbacks);
        break;
      case 5:
        baseViewHolder = new JoinEventUnderlinedViewHolder(ViewUtils.inflate$default(parent, R.layout.section_home_organizing_event, false, 2, null), callbacks);
        break;
      // Any code not produced by `getItemViewType` fails here rather than returning a null holder.
      default:
        throw new IllegalArgumentException("viewType not supported: " + viewType);
    }
    return baseViewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    // Decides the layout from the runtime class of the item, and for event groups also from their
    // `EventGroupType`.
    GroupState state = getItems().get(position);
    int itemViewType;
    if (state instanceof EventGroup) {
      // A group whose type is `SUGGESTED` gets code 2 (horizontal); a group of any other type gets
      // 1 (vertical).
      itemViewType = ((EventGroup) state).getType() == EventGroupType.SUGGESTED
          ? 2 : 1;
    } else if (state instanceof LoadingState) {
      itemViewType = 3;
    } else if (state instanceof EmptyState) {
      itemViewType = 4;
    } else if (state instanceof ErrorState) {
      itemViewType = 5;
    } else {
      // A `GroupState` subtype not listed above throws. A new subtype needs a branch here and a
      // matching case in `onCreateViewHolder`.
      throw new NoWhenBranchMatchedException();
    }
    return itemViewType;
  }

  /**
   * Joins the holders' listener interfaces so one implementation can be handed to every holder
   * kind.
   */
  public interface Callbacks extends EventGroupViewHolder.EventGroupCallbacks,
      JoinEventViewHolder.JoinEventCallbacks, JoinEventUnderlinedViewHolder.JoinEventUnderlinedCallbacks { }
}
