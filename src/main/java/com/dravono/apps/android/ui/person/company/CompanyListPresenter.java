/*
 * Drives a searchable, paged list of companies and the action of joining one, keeping every screen
 * change in an immutable JoinCompanyViewState. setSearchQuery stores the query and refreshes,
 * nextPageObservable then fetches a page from UserRepository, and CompanyMapper turns each API
 * company into a list row through toCompany. While a page loads, placeholder rows are appended,
 * and submitItems strips them when it publishes the real rows. joinCompany runs the repository
 * call on the IO scheduler and moves the state through joining, then joined or an error message.
 */
package com.dravono.apps.android.ui.person.company;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.dravono.apps.android.coreapi.type.Core_CompanyUserStatus;
import com.dravono.apps.android.util.LoadingItemsFactory;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.core.ui.adapter.tags.TextTag;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.list.PagedViewModel;
import com.dravono.apps.core.ui.model.Company;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.List;

public final class CompanyListPresenter extends PagedViewModel<CompanyListItem, JoinCompanyViewState> {
  private Company company;
  private String searchQuery;
  private final UserRepository userRepository;
  private final JoinCompanyViewState initialState;

  public CompanyListPresenter(UserRepository userRepository) {
    super();
    this.userRepository = userRepository;
    // Mask 31 sets all five bits, so the start state is an empty item list, all flags false and no
    // error message.
    this.initialState = new JoinCompanyViewState(null, false, false, false, null, 31, null);
  }

  /**
   * Static bridge so CompanyMapper, a separate class, can reach the private toCompany.
   */
  public static final Company mapCompany(CompanyListPresenter presenter,
          com.dravono.apps.android.coreapi.fragment.Company company) {
    return presenter.toCompany(company);
  }

  /**
   * Maps the API company to the UI model.
   */
  private final Company toCompany(com.dravono.apps.android.coreapi.fragment.Company company) {
    // Null tags give a null tag list, and null entries inside the list are dropped, so ["a", null]
    // yields one TextTag.
    List<String> tags = company.getTags();
    Iterable iterable;
    ArrayList<TextTag> textTags;
    if (tags != null && (iterable = CollectionsKt.filterNotNull(tags)) != null) {
      textTags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (String tag : (Iterable<String>) iterable) {
        textTags.add(new TextTag(tag, null, true));
      }
    } else {
      textTags = null;
    }
    // The next-to-last argument is true only for ADMIN and the last one for any status other than
    // NONE, so an admin sets both.
    return new Company(
            company.getId(),
            company.getName(),
            company.getDescription(),
            company.getWebsiteUrl(),
            company.getIndustry(),
            company.getLogoUrl(),
            company.getSize(),
            textTags,
            company.getUserStatus() == Core_CompanyUserStatus.ADMIN,
            company.getUserStatus() != Core_CompanyUserStatus.NONE
    );
  }

  private final void onJoinError(Throwable error) {
    timber.log.Timber.e(error, "Error joining company");
    String message = getErrorMapper().getErrorMessage(error);
    // Mask 11 keeps items, isRefreshing and joined, while isJoining becomes false and the mapped
    // error message is set.
    BaseViewModel.setState$default(this,
            JoinCompanyViewState.copyDefaults(getState(), null, false, false, false, message, 11, null), null, 2, null);
  }

  @Override
  public Observable<PagedResult<CompanyListItem>> nextPageObservable() {
    String query = searchQuery;
    Observable observable;
    // A null or blank query yields an empty page at once, with no repository call.
    if (query == null || StringsKt.isBlank(query)) {
      observable = Observable.just(PagedResult.Companion.empty());
    } else {
      observable = userRepository.getCompanies(searchQuery, getNextCursor()).map(new CompanyMapper<>(this));
    }
    return observable;
  }

  @Override
  protected void onLoadNextStart() {
    super.onLoadNextStart();
    List items = getState().getItems();

    // Append placeholder rows unless they are already shown.
    if (!(CollectionsKt.lastOrNull(items) instanceof PlaceholderItem)) {
      // This is seven placeholder rows while isLoading() is true and one otherwise; lastOrNull on
      // an empty list is null, so an empty list also gets them.
      int count = isLoading() ? 7 : 1;
      items = CollectionsKt.plus((java.util.Collection<Object>) items, LoadingItemsFactory.create(PlaceholderItem.PLACEHOLDER, count));
    }

    // Mask 28 keeps isJoining, joined and errorMessage, and replaces items and isRefreshing, which
    // is set to isLoading().
    BaseViewModel.setState$default(this,
            JoinCompanyViewState.copyDefaults(getState(), items, isLoading(), false, false, null, 28, null), null, 2, null);
  }

  @Override
  protected void submitItems(List<? extends CompanyListItem> items) {
    ArrayList list = new ArrayList<>();
    for (CompanyListItem item : items) {
      if (!(item instanceof PlaceholderItem)) {
        list.add(item);
      }
    }
    // A fresh state is built rather than copied: mask 30 keeps only the list, so isRefreshing,
    // isJoining, joined and the error message are all reset.
    BaseViewModel.setState$default(this,
            new JoinCompanyViewState(list, false, false, false, null, 30, null), null, 2, null);
  }

  @Override
  protected void onPageError(Throwable throwable) {
    timber.log.Timber.e(throwable, "Error fetching companies");
    String message = getErrorMapper().getErrorMessage(throwable);
    // Mask 13 keeps items, isJoining and joined, while isRefreshing is cleared and the error
    // message is set.
    BaseViewModel.setState$default(this,
            JoinCompanyViewState.copyDefaults(getState(), null, false, false, false, message, 13, null), null, 2, null);
  }

  @Override
  public void notifyItemsInserted(int positionStart, int itemCount) {
  }

  public final Company getCompany() {
    return company;
  }

  @Override
  public JoinCompanyViewState getInitialState() {
    return initialState;
  }

  public final String getSearchQuery() {
    return searchQuery;
  }

  public final void joinCompany(Company company) {
    this.company = company;

    // Mask 27 changes only isJoining, setting it true before the request starts.
    BaseViewModel.setState$default(this,
            JoinCompanyViewState.copyDefaults(getState(), null, false, true, false, null, 27, null), null, 2, null);

    Completable completable = userRepository.joinCompany(company.getId()).subscribeOn(getIoScheduler());

    // The subscription is registered with addDisposable, and the Kotlin-style callbacks must
    // return Unit.INSTANCE.
    addDisposable(SubscribersKt.subscribeBy(completable,
            error -> {
              onJoinError(error);
              return Unit.INSTANCE;
            },
            () -> {
              // Mask 19 keeps items, isRefreshing and the error message, clears isJoining and sets
              // joined.
              BaseViewModel.setState$default(this,
                      JoinCompanyViewState.copyDefaults(getState(), null, false, false, true, null, 19, null), null, 2, null);
              return Unit.INSTANCE;
            }));
  }

  /**
   * Set a query, load results matching the query.
   */
  public final void setSearchQuery(String query) {
    // The query is stored before refresh() so that the reload reads the new value in
    // nextPageObservable.
    searchQuery = query;
    refresh();
  }
}
