/*
 * Draws the contacts screen from ContactsViewState and forwards the user's actions to
 * ContactsPresenter: search text, menu choices, sort-mode changes and a reload when the screen
 * starts again. render fills ContactsAdapter, the loader, the offline-scans button and any error
 * toast, and opens a contact URL at most once per distinct value. The sort mode travels from
 * SortModeController's observable state to the presenter as a sorter, and the fragment remembers
 * the last mode handed over so a recreated view does not resend it. Sorting, offline scans and tag
 * lists are reached through the navigation controller, while scanning and profiles start
 * activities.
 */
package com.dravono.apps.android.ui.contacts

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.ContactsHelper
import com.dravono.apps.android.ResourceIds
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.contacts.list.ContactListItem
import com.dravono.apps.android.ui.contacts.model.ContactItem
import com.dravono.apps.android.ui.contacts.model.ContactTags
import com.dravono.apps.android.ui.contacts.model.SectionItem
import com.dravono.apps.android.ui.contacts.model.UserItem
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.feature.scan.base.ScanActivity
import com.dravono.apps.feature.scan.base.ScanMode
import uk.co.markormesher.android_fab.FloatingActionButton

/**
 * The user's connections and contacts (Me tab's contacts button): search, the sort mode chosen on
 * SortModeFragment, the tags (each opens TagContactsFragment), the offline scans waiting to be
 * sent, the export, and the speed-dial into the scan screen. A connection opens the person's
 * profile.
 */
class ContactsFragment : BaseFragment<ContactsViewState, ContactsPresenter>(), ToolbarProvider {
  /**
   * Must be set before onViewCreated, which reads loadSortMode and sortModeState; reaching it
   * unset throws.
   */
  lateinit var sortModeController: SortModeController
  lateinit var helper: ContactsHelper

  private val adapter = ContactsAdapter()
  /**
   * Kept on the fragment, not the view, so it survives view recreation and a mode equal to it is
   * not sent again.
   */
  private var appliedSortMode: SortMode? = null
  /**
   * Last contact URL opened; render compares against it so repeated renders of the same state do
   * not start the viewer twice.
   */
  private var openedUrl: String? = null
  /**
   * False until the first onStart, so the initial start does not also call reloadIfIdle.
   */
  private var startedBefore = false

  override fun createViewModel(): ContactsPresenter =
    ViewModelProvider(this, viewModelFactory)[ContactsPresenter::class.java]

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this the fragment's options menu callbacks are not invoked.
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_contacts, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.actionSortContacts -> NavHostFragment.findNavController(this).navigate(ContactsFragmentDirections.actionSortMode())
      R.id.actionExportContacts -> viewModel.exportContacts()
      else -> return super.onOptionsItemSelected(item)
    }
    // Consumed for the two handled items; all others go to the base class.
    return true
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_contacts, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val recyclerView = view.requireViewById<RecyclerView>(ResourceIds.recyclerView)
    recyclerView.layoutManager = LinearLayoutManager(view.context)
    recyclerView.adapter = adapter

    view.requireViewById<EditText>(R.id.searchInput).apply {
      // The stored query is set before the listener is attached, so restoring the text does not
      // call setSearchQuery.
      setText(viewModel.searchQueryValue())
      doAfterTextChanged { viewModel.setSearchQuery(it?.toString()) }
    }
    view.requireViewById<View>(R.id.offlineScansButton).setOnClickListener {
      NavHostFragment.findNavController(this).navigate(ContactsFragmentDirections.actionOpenOfflineScans())
    }

    val fabAdapter = ContactsFabAdapter(view.context)
    fabAdapter.setOnPositionSelected { position ->
      val mode = if (position == 0) ScanMode.BUSINESS_CARD else ScanMode.QR_CODE
      startActivity(ScanActivity.createIntent(requireContext(), mode, null, null))
    }
    view.requireViewById<FloatingActionButton>(R.id.fab).setSpeedDialMenuAdapter(fabAdapter)

    // The presenter starts with the stored mode; only a mode changed since is handed to it.
    if (appliedSortMode == null) appliedSortMode = sortModeController.loadSortMode()
    // Only a mode differing from the last one handed over reaches the presenter, converted by
    // createSorter into the sorter it takes.
    sortModeController.sortModeState.observe(viewLifecycleOwner) { mode ->
      if (mode != appliedSortMode) {
        appliedSortMode = mode
        viewModel.setSortMode(mode.createSorter())
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the count is fetched again each time the screen becomes visible.
    viewModel.loadOfflineScansCount()
    // Back from a scan or a profile: the contacts may have changed.
    if (startedBefore) viewModel.reloadIfIdle()
    startedBefore = true
  }

  override fun render(state: ContactsViewState) {
    // A state arriving with no view is dropped, since each step below looks up views in it.
    val view = view ?: return
    adapter.setItems(state.items, false)
    view.requireViewById<View>(R.id.loader).visibility = if (state.isLoading) View.VISIBLE else View.GONE
    view.requireViewById<TextView>(R.id.offlineScansButton).apply {
      visibility = if (state.offlineScansCount > 0) View.VISIBLE else View.GONE
      // The count is formatted into the text even while the button is hidden.
      text = getString(R.string.contacts_offline_scans, state.offlineScansCount)
    }
    // Shown on every render whose state holds an error, so drawing the same state again shows the
    // toast again.
    state.errorMessage?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    val url = state.contactUrl
    // A null URL leaves openedUrl unchanged, so the same URL coming back after a null is not
    // opened again.
    if (url != null && url != openedUrl) {
      openedUrl = url
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
  }

  override fun getFragmentToolbar(): Toolbar? = view?.findViewById(R.id.toolbarView)

  private fun openTag(tag: String) {
    NavHostFragment.findNavController(this).navigate(ContactsFragmentDirections.actionTagContacts(tag))
  }

  private fun openContact(item: ContactItem) {
    // only a connection has a profile; an own contact has none
    if (item is UserItem) startActivity(PeopleCarouselActivity.createIntent(requireContext(), item.id, null))
  }

  /** The tags row, the section titles and the contacts. */
  private inner class ContactsAdapter : RecyclerAdapter<ContactListItem, RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int) = when (items[position]) {
      is ContactTags -> TYPE_TAGS
      is SectionItem -> TYPE_SECTION
      else -> TYPE_CONTACT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
      // Built in code: a horizontal scroller holding one LinearLayout, which onBindViewHolder
      // fetches as child 0.
      TYPE_TAGS -> object : RecyclerView.ViewHolder(HorizontalScrollView(parent.context).apply {
        addView(LinearLayout(parent.context))
      }) {}
      TYPE_SECTION -> object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        setTypeface(typeface, Typeface.BOLD)
        setPadding(32, 24, 32, 8)
      }) {}
      else -> object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scanned_user, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (val item = items[position]) {
        is ContactTags -> {
          val row = (holder.itemView as ViewGroup).getChildAt(0) as LinearLayout
          // Chips are rebuilt on each bind because a recycled holder may still show an earlier
          // tags row.
          row.removeAllViews()
          item.tags.forEach { tag ->
            val chip = LayoutInflater.from(row.context).inflate(R.layout.item_tag, row, false) as TextView
            chip.text = tag.name
            // The tag's id, not its displayed name, is what openTag passes on.
            chip.setOnClickListener { openTag(tag.id) }
            row.addView(chip)
          }
        }
        is SectionItem -> (holder.itemView as TextView).text = item.title
        is ContactItem -> {
          holder.itemView.requireViewById<TextView>(ResourceIds.title).text = item.name
          // Joins position and company where present and not blank: position "CTO" and company
          // "Acme" give "CTO · Acme", a blank position gives "Acme", and neither gives an empty
          // line.
          holder.itemView.requireViewById<TextView>(ResourceIds.date).text =
            listOfNotNull(item.position, item.company).filter { it.isNotBlank() }.joinToString(" · ")
          holder.itemView.setOnClickListener { openContact(item) }
        }
      }
    }
  }

  private companion object {
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    const val TYPE_TAGS = 0
    const val TYPE_SECTION = 1
    const val TYPE_CONTACT = 2
  }
}
