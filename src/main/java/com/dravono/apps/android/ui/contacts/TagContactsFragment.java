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

/**
 * Lists the contacts that carry one tag, given through the navigation arguments, and opens the
 * carousel of people on a click.
 */
public final class TagContactsFragment extends BaseFragment<ListViewState<ChatRoomModel>, TagContactsPresenter> implements ToolbarProvider, PeopleAdapter.Listener {
   private HashMap viewCache;
   private final PeopleAdapter peopleAdapter;

   public TagContactsFragment() {
      // Created with the fragment, so the same adapter survives view recreation and is attached
      // again in onViewCreated.
      this.peopleAdapter = new PeopleAdapter(this);
   }

   @Override
   public void onPersonClicked(ChatRoomModel person, List<? extends ChatRoomModel> people, int position) {
      l.c0.d.k_2.h(person, "person");
      l.c0.d.k_2.h(people, "people");
      PeopleCarouselActivity.Companion companion = PeopleCarouselActivity.Companion;
      Context context = this.requireContext();
      l.c0.d.k_2.g(context, "requireContext()");
      // The 8 marks the fourth parameter as taking its default value.
      this.startActivity(PeopleCarouselActivity.Companion.createIntent$default(companion, context, people, position, null, 8, null));
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * No behavior of its own; defers to the interface default.
    */
   @Override
   public void onPeopleTypeChanged(PeopleType peopleType) {
      l.c0.d.k_2.h(peopleType, "peopleType");
      PeopleAdapter.Listener.Defaults.onPeopleTypeChanged(this, peopleType);
   }

   @Override
   public void onPersonAction(ChatRoomModel person) {
      l.c0.d.k_2.h(person, "person");
      PeopleAdapter.Listener.Defaults.onPersonAction(this, person);
   }

   /**
    * The tag must be set before loadUsers, since loading is for that tag. requireArguments throws
    * if the fragment was opened without arguments, and loading starts on attach, before any view
    * exists.
    */
   @Override
   public void onAttach(Context context) {
      l.c0.d.k_2.h(context, "context");
      super.onAttach(context);
      TagContactsPresenter viewModel = this.getViewModel();
      TagContactsFragmentArgs args = TagContactsFragmentArgs.fromBundle(this.requireArguments());
      l.c0.d.k_2.g(args, "TagContactsFragmentArgs.…undle(requireArguments())");
      String tag = args.getTag();
      l.c0.d.k_2.g(tag, "TagContactsFragmentArgs.…e(requireArguments()).tag");
      viewModel.setTag(tag);
      this.getViewModel().loadUsers();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      l.c0.d.k_2.h(inflater, "inflater");
      View view = inflater.inflate(R.layout.fragment_tag_contacts, container, false);
      l.c0.d.k_2.g(view, "inflater.inflate(R.layou…ntacts, container, false)");
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping cached views of the old layout keeps the next view from using detached views.
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      l.c0.d.k_2.h(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The adapter and layout manager must both be set before items arrive from renderState.
      RecyclerView recyclerView = (RecyclerView)this.getViewById(ResourceIds.recyclerView);
      l.c0.d.k_2.g(recyclerView, "recyclerView");
      recyclerView.setAdapter(this.peopleAdapter);
      recyclerView = (RecyclerView)this.getViewById(ResourceIds.recyclerView);
      l.c0.d.k_2.g(recyclerView, "recyclerView");
      recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
   }

   /**
    * Null when there is no view yet or the layout has no toolbarView.
    */
   @Override
   public Toolbar getToolbar() {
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

   /**
    * Caches each looked up view by id until the view is destroyed; returns null with no view, and
    * a null result is searched again next time.
    */
   public View getViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      HashMap cache = this.viewCache;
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
      // The presenter is scoped to this fragment, so it outlives configuration changes of the
      // view.
      ViewModel viewModel = new ViewModelProvider(this, this.getViewModelFactory()).get(TagContactsPresenter.class);
      l.c0.d.k_2.g(viewModel, "ViewModelProvider(this, …ctsViewModel::class.java]");
      return (TagContactsPresenter)viewModel;
   }

   @Override
   public void renderState(ListViewState<ChatRoomModel> state) {
      l.c0.d.k_2.h(state, "state");
      // Each state replaces the whole list. The 2 marks the false argument as taking its default.
      RecyclerAdapter.submitItems(this.peopleAdapter, state.getItems(), false, 2, null);
   }
}
