/*
 * Loads the user's contacts that carry the tag set beforehand and publishes them as person rows in
 * a list state. setTag must come before loadUsers, since the query reads the tag when loadUsers is
 * called.
 */
package com.dravono.apps.android.ui.contacts

import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.data.db.room.entity.contact.UserEntity
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.PersonItem
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * The user's contacts that carry one tag, as kept on the device with the contacts list.
 */
class TagContactsPresenter(private val userRepository: UserRepository) : BaseViewModel<ListViewState<ChatRoomModel>>() {
  /**
   * Empty until setTag is called.
   */
  private var tag: String = ""

  fun setTag(tag: String) {
    this.tag = tag
  }

  fun loadUsers() {
    addDisposable(
      userRepository.getContactsWithTag(tag)
        .subscribeOn(ioScheduler)
        .map { users -> users.map { it.toPerson() } }
        .subscribeBy(
          onError = { throwable ->
            Timber.d(throwable, "Error fetching the contacts of a tag!")
            setState(ListViewState(currentState()?.items ?: listOf(), false, errorMapper.getErrorMessage(throwable)))
          },
          onSuccess = { people -> setState(ListViewState(people)) }
        )
    )
  }

  /**
   * Splits the name at its first space: "A B C" gives first name "A" and last name "B C", and a
   * one-word name gives an empty last name.
   */
  private fun UserEntity.toPerson(): ChatRoomModel = PersonItem(
    id = id,
    firstName = name.substringBefore(' '),
    lastName = name.substringAfter(' ', ""),
    position = position,
    company = company,
    image = null,
    status = null,
    isOnline = false,
    type = null
  )
}
