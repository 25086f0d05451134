/*
 * Loads the user's connections, pairs each emission with freshly fetched tags, filters them by the
 * search query, sorts them with the current sort strategy and publishes the result as
 * ContactsViewState. The connections and tags from the last load are cached, so search and sort
 * changes re-filter them on the computation scheduler without fetching again, and mark the state
 * as reordered. Deletions reported by the repository are removed from the local database and then
 * from the shown items. Export and the offline scan count are separate one-shot calls that merge
 * their results into the current state, and the loading flag lets reloadIfIdle skip a reload while
 * one is running.
 */
package com.dravono.apps.android.ui.contacts

import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.data.UtilityRepository
import com.dravono.apps.core.data.local.ContactDatabase
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.model.ContactDateFormatter
import com.dravono.apps.core.data.db.room.entity.ScanEntity
import com.dravono.apps.core.data.db.room.entity.contact.UserEntity
import com.dravono.apps.core.data.db.room.entity.contact.UserType
import com.dravono.apps.android.ui.contacts.sort.SortStrategy
import com.dravono.apps.android.ui.contacts.model.ContactTags
import com.dravono.apps.android.ui.contacts.model.ContactItem
import com.dravono.apps.android.ui.contacts.model.Item
import com.dravono.apps.android.ui.contacts.model.UserItem
import com.dravono.apps.android.ui.contacts.model.ContactItemImpl
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import com.dravono.apps.android.ui.contacts.list.ContactListItem

class ContactsPresenter constructor(
  preferencesManager: PreferencesManager,
  private val usersRepository: UserRepository,
  private val utilityRepository: UtilityRepository,
  private val db: ContactDatabase,
  private val computation: Scheduler
) : BaseViewModel<ContactsViewState>(), BaseView {

  private var refreshEnabled = false
  /**
   * True from the subscription of a load or re-filter until it completes or fails; reloadIfIdle
   * reads it.
   */
  private var loading = false
  /**
   * The last list passed to onItemsLoaded; onFetchError builds its state from it, so a failed
   * fetch keeps the list already shown.
   */
  private var items: List<Item> = listOf()
  /**
   * Connections and tags from the last load; setSearchQuery and setSortMode re-filter these
   * instead of fetching again.
   */
  private var connections: List<ContactItem>
  private var tags: ContactTags
  private var sortStrategy: SortStrategy<*>
  private var searchQuery: String? = null
  /**
   * Copied into every state built with contactsViewState, which would otherwise reset it to 0.
   */
  private var offlineScansCount = 0
  // Kept apart from addDisposable, which loadContacts and updateItems clear; ended in onCleared.
  private var deletedContactsDisposable: Disposable? = null

  init {
    // Falls back to NAME when the preference is absent or the let block yields null.
    val sortMode = preferencesManager.contactsSortMode?.let { SortMode.Companion.parse(it) }
      ?: SortMode.NAME
    sortStrategy = sortMode.createSorter()
    connections = listOf()
    tags = ContactTags(listOf())
  }

  /**
   * Subscribes to the repository on ioScheduler and converts on computation; any entity whose
   * toContact gives null is left out, and each emission becomes a new list.
   */
  private fun fetchConnections(): Observable<List<ContactItem>> {
    return usersRepository.getMyConnections()
      .subscribeOn(ioScheduler)
      .observeOn(computation)
      .map { entities ->
        val users = mutableListOf<ContactItem>()
        entities.forEach { entity ->
          val user = entity.toContact()
          if (user != null) {
            users.add(user)
          }
        }
        users
      }
  }

  /**
   * USER entities become UserItem and CONTACT entities become ContactItemImpl, with the same
   * fields copied and updateDate passed through ContactDateFormatter.from.
   */
  private fun UserEntity.toContact(): ContactItem? {
    return when (type) {
      UserType.USER -> UserItem(
        id = id,
        name = name,
        company = company,
        position = position,
        phoneNumber = phoneNumber,
        phoneNumbers = phoneNumbers,
        updateDate = ContactDateFormatter.from(updateDate),
        website = website
      )
      UserType.CONTACT -> ContactItemImpl(
        id = id,
        name = name,
        company = company,
        position = position,
        phoneNumber = phoneNumber,
        phoneNumbers = phoneNumbers,
        updateDate = ContactDateFormatter.from(updateDate),
        website = website
      )
    }
  }

  /**
   * No scheduler is set here, so the outer flatMapSingle in loadContacts decides where it is
   * subscribed.
   */
  private fun fetchTags(): Single<ContactTags> {
    return usersRepository.getMyTags()
      .map(TagListMapper)
  }

  override fun onInit() {
    super.onInit()
    // An empty state is published first, so that loadContacts can read currentState().items right
    // away.
    setState(
      contactsViewState(
        items = listOf()
      )
    )
    loadContacts()
    // remove the contact locally before dropping it from the shown list
    deletedContactsDisposable = usersRepository.deletedContacts
      .observeOn(ioScheduler)
      .flatMapSingle { id ->
        db.deleteContact(id)
          .doOnError { Timber.d(it, "Error deleting contact locally!") }
          .onErrorComplete()
          .toSingleDefault(id)
      }
      .subscribeBy(
        onNext = ::onContactDeleted
      )
  }

  override fun onCleared() {
    super.onCleared()
    deletedContactsDisposable?.dispose()
  }

  /**
   * Works on a copy of the shown items and removes the first ContactItem with that id; when none
   * matches, the same list is published again.
   */
  private fun onContactDeleted(id: String) {
    val newList = ArrayList(currentState().items)
    val item = newList.firstOrNull { it is ContactItem && it.id == id }

    if (item != null) {
      newList.remove(item)
    }

    setState(
      currentState().update(
        items = newList
      )
    )
  }

  fun loadContacts() {
    // Cancels any load or re-filter still running, so only the newest result reaches the state.
    clearDisposables()

    // A fresh state keeps the items and the offline count but resets errorMessage, contactUrl,
    // message and reordered to their defaults.
    setState(
      contactsViewState(
        items = currentState().items,
        isLoading = true,
        offlineScansCount = offlineScansCount
      )
    )

    // each connections update is paired with the current tags before filtering
    val disposable = fetchConnections()
      .flatMapSingle { users ->
        fetchTags().map(ConnectionsWithTagsPairer(users))
      }
      .map { (users, t) ->
        connections = users
        // Runs on the computation scheduler; the caches are updated before filtering so later
        // search or sort changes use this data.
        tags = t
        filterItems(tags, connections, searchQuery)
      }
      .doOnSubscribe {
        loading = true
      }
      .doOnError {
        loading = false
      }
      .doOnComplete {
        // isLoading is cleared only on completion; on error the fresh state from onFetchError has
        // isLoading false by default.
        setState(
          currentState().update(
            isLoading = false
          )
        )
        loading = false
      }
      .subscribeBy(
        onError = ::onFetchError,
        onNext = { items ->
          onItemsLoaded(items, reordered = false)
        }
      )
    addDisposable(disposable)
  }

  /**
   * The subscription is not added to the disposables, so loadContacts and updateItems do not
   * cancel it; a URL ends up in contactUrl.
   */
  fun exportContacts() {
    usersRepository.exportContacts()
      .subscribeOn(ioScheduler)
      .subscribeBy(
        onError = ::onExportError,
        onSuccess = ::onContactsExported
      )
  }

  fun canRefresh() = refreshEnabled

  fun searchQueryValue() = searchQuery

  /**
   * Not tracked either; the result only sets the scan count and clears errorMessage.
   */
  fun loadOfflineScansCount() {
    utilityRepository.getOfflineScans()
      .subscribeOn(ioScheduler)
      .subscribeBy(
        onError = ::onOfflineScansError,
        onSuccess = ::onOfflineScansCount
      )
  }

  fun reloadIfIdle() {
    if (!loading) {
      loadContacts()
    }
  }

  fun setSearchQuery(query: String?) {
    // Plain equality, so a change from null to an empty string still re-filters, although
    // filterItems treats both as no query.
    if (query == searchQuery) {
      return
    }

    searchQuery = query
    updateItems(tags, connections, searchQuery)
  }

  fun setSortMode(value: SortStrategy<*>) {
    if (value == sortStrategy) {
      return
    }

    // The new strategy is read by filterItems during the re-filter that follows.
    sortStrategy = value
    updateItems(tags, connections, searchQuery)
  }

  /**
   * Fields not passed here, such as isLoading and errorMessage, keep their current values through
   * update.
   */
  private fun onItemsLoaded(items: List<Item>, reordered: Boolean) {
    this.items = items
    setState(
      currentState().update(
        items = items,
        reordered = reordered,
        offlineScansCount = offlineScansCount
      )
    )
  }

  private fun onContactsExported(url: String) {
    setState(
      currentState().update(
        isLoading = false,
        contactUrl = url
      )
    )
  }

  private fun onFetchError(throwable: Throwable) {
    Timber.d(throwable, "Error fetching contacts!")

    val error = errorMapper.getErrorMessage(throwable)
    // Builds a fresh state, so contactUrl and message are dropped and isLoading and reordered are
    // false.
    setState(
      contactsViewState(
        items = items,
        offlineScansCount = offlineScansCount,
        errorMessage = error
      )
    )
  }

  private fun onExportError(throwable: Throwable) {
    Timber.d(throwable, "Error exporting contacts!")

    val error = errorMapper.getErrorMessage(throwable)
    setState(
      currentState().update(
        isLoading = false,
        message = null,
        errorMessage = error
      )
    )
  }

  private fun onOfflineScansCount(scans: List<ScanEntity>) {
    offlineScansCount = scans.size
    setState(
      currentState().update(
        offlineScansCount = offlineScansCount,
        errorMessage = null
      )
    )
  }

  private fun onOfflineScansError(throwable: Throwable) {
    Timber.d(throwable, "Error fetching contacts!")

    val error = errorMapper.getErrorMessage(throwable)
    setState(
      currentState().update(
        errorMessage = error
      )
    )
  }

  /**
   * A non-blank query is trimmed and matched without regard to case against name, company and
   * position, and a null company or position never matches; for example, " acme " matches a
   * company of "ACME Ltd".
   */
  private fun filterItems(
    tags: ContactTags,
    users: List<ContactItem>,
    search: String?
  ): List<Item> {
    var filteredUsers = users
    if (!search.isNullOrBlank()) {
      val query = search.trim()
      filteredUsers = users.filter { item ->
        item.name.contains(query, ignoreCase = true) ||
          item.company?.contains(query, ignoreCase = true) == true ||
          item.position?.contains(query, ignoreCase = true) == true
      }
    }

    // An empty match returns at once, so the sorter is never called with no users.
    return if (filteredUsers.isEmpty()) {
      listOf()
    } else {
      sortStrategy.sort(tags, filteredUsers)
    }
  }

  /**
   * Filters on the computation scheduler and publishes with reordered set to true;
   * clearDisposables here also ends the subscription started by loadContacts, so later repository
   * emissions are not received until loadContacts runs again.
   */
  private fun updateItems(tags: ContactTags, users: List<ContactItem>, search: String?) {
    clearDisposables()

    val disposable = Single.create<List<Item>> { emitter ->
      emitter.onSuccess(filterItems(tags, users, search))
    }
      .doOnSubscribe {
        loading = true
      }
      .doOnError {
        loading = false
      }
      .doOnSuccess {
        loading = false
      }
      .subscribeOn(computation)
      .subscribeBy(
        onSuccess = { items ->
          onItemsLoaded(items, reordered = true)
        }
      )
    addDisposable(disposable)
  }
}

/** The state with the given fields, the others at their defaults (Kotlin arguments by name). */
private fun contactsViewState(
  items: List<ContactListItem>,
  reordered: Boolean = false,
  isLoading: Boolean = false,
  message: Int? = null,
  contactUrl: String? = null,
  offlineScansCount: Int = 0,
  errorMessage: String? = null
) = ContactsViewState(items, reordered, isLoading, message, contactUrl, offlineScansCount, errorMessage)

/** A copy of the state with the given fields changed. */
private fun ContactsViewState.update(
  items: List<ContactListItem> = this.items,
  reordered: Boolean = isReordered,
  isLoading: Boolean = this.isLoading,
  message: Int? = this.message,
  contactUrl: String? = this.contactUrl,
  offlineScansCount: Int = this.offlineScansCount,
  errorMessage: String? = this.errorMessage
) = copy(items, reordered, isLoading, message, contactUrl, offlineScansCount, errorMessage)
