/*
 * Shows a paged list of events for one event group, chosen by the required "type" navigation
 * argument, with an optional debounced search in the toolbar menu. On attach it hands the group
 * type to the view model and starts it. Each render decides whether the search item shows, and the
 * options menu is rebuilt only when that choice changes. Search text flows from the SearchView
 * through a one-second debounce into handleQueryEvent and on to the view model. Event taps from
 * the adapter navigate to the details screen with the event's id and title.
 */
package com.dravono.apps.android.ui.home.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.jakewharton.rxbinding4.appcompat.RxSearchView;
import com.jakewharton.rxbinding4.appcompat.SearchViewQueryTextEvent;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.general.events.EventViewHolder;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;
import com.dravono.apps.android.ui.person.mask.NoMask;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.base.list.ListFragment;
import com.dravono.apps.core.ui.base.recycler.sectioned.SectionHeaderDecoration;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.data.SessionMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class EventListFragment extends ListFragment<ListItem, EventListViewState, EventListViewModel>
		implements ToolbarProvider, EventViewHolder.EventCallbacks {

	/**
	 * Set from outside through EventListFragmentInjector. It must be set before onAttach, which
	 * calls setMask on it.
	 */
	public MaskedPersonCommunicator maskedPersonCommunicator;
	private final Lazy args;

	private final EventListAdapter adapter;
	/**
	 * Starts true, matching a menu whose search item is shown. setSearchVisible compares against
	 * this value so the menu is rebuilt only on a real change.
	 */
	private boolean searchVisible;

	private HashMap viewCache6;

	public EventListFragment() {
		super();
		// The fragment is the adapter's callback target, so taps on event rows reach onEventClick.
		this.adapter = new EventListAdapter(this);
		// Navigation arguments are read on first access
		this.args = LazyKt.lazy(() -> EventListFragmentArgs.fromBundle(requireArguments()));
		this.searchVisible = true;
	}

	/**
	 * The first call parses the bundle. It throws if the fragment has no arguments or if "type" is
	 * missing or null.
	 */
	private final EventListFragmentArgs getArgs() {
		return (EventListFragmentArgs) this.args.getValue();
	}


	@Override
	protected EventListAdapter createAdapter() {
		return this.adapter;
	}

	/**
	 * Hides the keyboard only on submit, but forwards the text on every event, submitted or not,
	 * so the view model sees both typed and submitted queries.
	 */
	private final void handleQueryEvent(SearchViewQueryTextEvent event) {
		if (event.isSubmitted()) {
			View view = this.getView();
			if (view != null) {
				ViewUtils.hideKeyboard(view);
			}
		}

		final CharSequence query = event.getQueryText();
		EventListViewModel viewModel = this.getViewModel();
		String queryText = query.toString();
		viewModel.setSearchQuery(queryText);
	}

	@Override
	public void render(EventListViewState state) {
		super.render(state);
		// Search stays hidden for the SUGGESTED group even when the state enables it.
		this.setSearchVisible(state.isSearchEnabled() && getArgs().getType() != EventGroupType.SUGGESTED);
	}

	private final void setSearchVisible(boolean visible) {
		if (visible != this.searchVisible) {
			this.searchVisible = visible;
			Activity activity = this.getActivity();
			if (activity != null) {
				// Invalidating makes the system call onPrepareOptionsMenu again, which applies the
				// new searchVisible value.
				activity.invalidateOptionsMenu();
			}

		}
	}

	@Override
	public EventListViewModel createViewModel() {
		EventListViewModel viewModel = (EventListViewModel) ViewModelProviders.of(this, this.getViewModelFactory())
				.get(EventListViewModel.class);
		return viewModel;
	}

	@Override
	public void clearViewCache() {
		HashMap cache = this.viewCache6;
		if (cache != null) {
			cache.clear();
		}
	}


	@Override
	public Toolbar getFragmentToolbar() {
		View view = this.getView();
		// Null before the view exists or after it is destroyed.
		return view != null ? (Toolbar) view.findViewById(R.id.toolbarView) : null;
	}

	@Override
	public void onEventClick(EventItem event) {
		final EventListFragmentDirections.ActionEventDetails action = EventListFragmentDirections
				.actionEventDetails();
		action.setEventId(event.getId());
		action.setEventName(event.getTitle());
		NavHostFragment.findNavController(this).navigate(action);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.setHasOptionsMenu(true);
		// The group type is handed over before onStart is called.
		this.getViewModel().setGroupType(getArgs().getType());
		this.getViewModel().onStart();

		// Resets the mask to NoMask each time the fragment attaches.
		maskedPersonCommunicator.setMask(NoMask.INSTANCE);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_fragment_event_list, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_paging_list_with_toolar, container, false);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.actionSearch) {
			return super.onOptionsItemSelected(item);
		} else {
			final View actionView = item.getActionView();
			final SearchView searchView = (SearchView) (actionView instanceof SearchView ? actionView : null);
			if (searchView != null) {
				Observable events = RxSearchView.queryTextChangeEvents(searchView);
				if (events != null) {
					// A query is passed on only after it stays unchanged for 1000 ms, and it is
					// delivered on the main thread. Typing "con" and then "conf" within one second
					// emits just "conf".
					events = events.debounce(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
					if (events != null) {
						// Forward each query event to the view model
						events.subscribe(event -> EventListFragment.dispatchQueryEvent(this, (SearchViewQueryTextEvent) event));
					}
				}
			}

			// Returning true marks the search action as handled.
			return true;
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The item comes from menu_fragment_event_list, which onCreateOptionsMenu inflates.
		final MenuItem searchItem = menu.findItem(R.id.actionSearch);
		searchItem.setVisible(this.searchVisible);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.getScreenTracker().trackScreen();
		// Events are refreshed on every resume, not just the first.
		this.getViewModel().refreshEvents();
		final Context context = this.getContext();
		if (context != null) {
			final Toolbar toolbar = this.getFragmentToolbar();
			if (toolbar != null) {
				final EventGroupType type = this.getArgs().getType();
				// The title depends on the group type and on whether the session is in guest mode.
				toolbar.setTitle(type.getTitle(context, this.getViewModel().getSessionMode() == SessionMode.GUEST_MODE));
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// createAdapter returns the single adapter field, so the decoration and the list share one
		// adapter.
		this.getRecyclerView().addItemDecoration(new SectionHeaderDecoration(this.createAdapter()));
	}

	/**
	 * Forwards to the private handleQueryEvent. The search subscription calls this for each
	 * debounced event.
	 */
	public static final void dispatchQueryEvent(EventListFragment fragment, SearchViewQueryTextEvent event) {
		fragment.handleQueryEvent(event);
	}
}
