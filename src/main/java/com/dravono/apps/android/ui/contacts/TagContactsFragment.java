/*
 * Shows the contacts linked to one tag as a list and opens a carousel activity when a person is
 * tapped. On attach it reads the tag from the navigation arguments, hands it to the presenter and
 * asks the presenter to load users. Each rendered ListViewState then replaces the adapter's items.
 * The adapter lives as long as the fragment and is attached to the RecyclerView each time a view
 * is created. Found views are cached by id until the view is destroyed.
 */
package com.dravono.apps.android.ui.contacts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.people.PeopleAdapter;
import app.people.PeopleType;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.base.list.ListViewState;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.model.ChatRoomModel;

import java.util.HashMap;
import java.util.List;

public final class TagContactsFragment extends BaseFragment<ListViewState<ChatRoomModel>, TagContactsPresenter> implements ToolbarProvider, PeopleAdapter.Listener {
   private HashMap viewCache;
   /**
    * Created once with this fragment as its listener, so it outlives view recreation and is
    * attached again in onViewCreated.
    */
   private final PeopleAdapter peopleAdapter;

   public TagContactsFragment() {
      this.peopleAdapter = new PeopleAdapter(this);
   }

   @Override
   public void onPersonClicked(ChatRoomModel person, List<? extends ChatRoomModel> people, int position) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(person, "person");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(people, "people");
      PeopleCarouselActivity.Companion companion = PeopleCarouselActivity.Companion;
      Context context = this.requireContext();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      // Starts the carousel with the full list and the tapped index; the last argument is passed
      // as null.
      this.startActivity(PeopleCarouselActivity.createIntent(context, people, position, null));
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onPeopleTypeChanged(PeopleType peopleType) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(peopleType, "peopleType");
      // Falls through to the listener's default behavior; this fragment adds nothing of its own.
      PeopleAdapter.Listener.Defaults.onPeopleTypeChanged(this, peopleType);
   }

   @Override
   public void onPersonAction(ChatRoomModel person) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(person, "person");
      // Falls through to the listener's default behavior for a person action.
      PeopleAdapter.Listener.Defaults.onPersonAction(this, person);
   }

   @Override
   public void onAttach(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // The tag is handed to the presenter before loadUsers is called.
      TagContactsPresenter viewModel = this.getViewModel();
      // requireArguments throws IllegalStateException when the fragment has no arguments, so the
      // fragment needs a navigation bundle carrying the tag before it is attached.
      TagContactsFragmentArgs args = TagContactsFragmentArgs.fromBundle(this.requireArguments());
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(args, "TagContactsFragmentArgs.…undle(requireArguments())");
      String tag = args.getTag();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tag, "TagContactsFragmentArgs.…e(requireArguments()).tag");
      viewModel.setTag(tag);
      this.getViewModel().loadUsers();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_tag_contacts, container, false);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…ntacts, container, false)");
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Both lookups go through the view cache, so the second one returns the same RecyclerView
      // without searching again.
      RecyclerView recyclerView = (RecyclerView)this.getViewById(ResourceIds.recyclerView);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
      recyclerView.setAdapter(this.peopleAdapter);
      recyclerView = (RecyclerView)this.getViewById(ResourceIds.recyclerView);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
      // A LinearLayoutManager built with default settings lays the items out in one vertical list.
      recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
   }

   @Override
   public Toolbar getFragmentToolbar() {
      Toolbar toolbar;
      View view;
      found: {
         toolbar = null;
         view = this.getView();
         if (view != null) {
            toolbar = (Toolbar)view.findViewById(R.id.toolbarView);
            if (toolbar != null) {
               break found;
            }
         }

         toolbar = null;
      }

      return toolbar;
   }

   public View getViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      HashMap cache = this.viewCache;
      // A cache hit skips findViewById, a miss searches the root and stores what it finds, and
      // before the view exists the method returns null without caching anything.
      View view = (View)cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         cache.put(id, view);
      }

      return view;
   }

   @Override
   public TagContactsPresenter createViewModel() {
      // The provider is scoped to this fragment and uses the factory from getViewModelFactory, so
      // repeated calls on the same fragment return the same presenter.
      ViewModel viewModel = new ViewModelProvider(this, this.getViewModelFactory()).get(TagContactsPresenter.class);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …ctsViewModel::class.java]");
      return (TagContactsPresenter)viewModel;
   }

   @Override
   public void render(ListViewState<ChatRoomModel> state) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
      // Replaces the adapter's whole list with the items of each new state.
      RecyclerAdapter.setItems$default(this.peopleAdapter, state.getItems(), false, 2, null);
   }
}
