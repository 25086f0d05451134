/*
 * Finds a company to join by searching on its name, in one screen. Typing sets the presenter's
 * query, and reaching the bottom of the list asks for the next page. Each render replaces the
 * rows, shows any error and leaves the screen once the join is done. The create button opens the
 * company editor with no company, and the adapter sends a tapped company's wrapped value to
 * joinCompany.
 */
package com.dravono.apps.android.ui.person.company

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.TitleHolder
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.utils.showToast

/**
 * Finds a company to join by its name (CompanyListPresenter pages the search); a tap joins it and
 * takes the user back to the profile, where it shows. A company not found yet can be created.
 */
class CompanyListFragment : BaseFragment<JoinCompanyViewState, CompanyListPresenter>() {

    /**
     * Made with the fragment, but the lambda reads viewModel only when a row is tapped, so the
     * view model needs to exist by the first tap, not at construction.
     */
    private val adapter = CompanyAdapter { viewModel.joinCompany(it.wrapped) }

    override fun createViewModel(): CompanyListPresenter =
        ViewModelProviders.of(this, viewModelFactory)[CompanyListPresenter::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_company_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? TitleHolder)?.updateTitle(getString(R.string.company_join_title))
        // The !! makes a layout without this id fail here, at view creation, rather than later.
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the end is in view, so every scroll event
                // there calls loadNextPage again, and one page can get several calls. RecyclerView
                // also reports a 0,0 scroll after a layout, so a first page too short to fill the
                // screen asks for the next one straight away.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadNextPage()
            }
        })
        view.findViewById<EditText>(R.id.search)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Each edit sets the query at once, with no delay between keystrokes. A null Editable
            // turns into the text "null" through Kotlin's toString on a nullable value.
            override fun afterTextChanged(s: Editable?) = viewModel.setSearchQuery(s.toString())
        })
        view.findViewById<View>(R.id.createButton)!!.setOnClickListener {
            // A null company makes the editor fall back to an empty Company, which has no id, so
            // the editor opens in create mode.
            NavHostFragment.findNavController(this).navigate(EditCompanyFragmentDirections.actionEditCompany(null))
        }
    }

    override fun render(state: JoinCompanyViewState) {
        adapter.setItems(state.items)
        // The error is shown on every render whose state still carries it.
        state.errorMessage?.let { context?.showToast(it, Toast.LENGTH_SHORT) }
        if (state.joined) {
            // With inclusive false, peopleCarousel stays on the stack and every screen above it,
            // this one included, is removed.
            NavHostFragment.findNavController(this).popBackStack(R.id.peopleCarousel, false)
        }
    }

    /** Company rows (logo, name, industry) and the placeholders of a page that loads. */
    private class CompanyAdapter(private val onJoin: (CompanyWrapper) -> Unit) :
        RecyclerAdapter<CompanyListItem, RecyclerView.ViewHolder>() {

        /**
         * There is one layout for every row, so placeholders reuse the company layout and show
         * empty content.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_company, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView
            // Null for a placeholder, so its row shows "…", an empty industry, and a null logo URL
            // passed with the placeholder drawable.
            val company = (item as? CompanyWrapper)?.wrapped
            view.findViewById<TextView>(R.id.name)!!.text = company?.name ?: "…"
            view.findViewById<TextView>(R.id.industry)!!.text = company?.industry
            ImageLoader.load(view.findViewById<ImageView>(R.id.logo)!!, company?.logoUrl, R.drawable.ic_company_placeholder)
            // Every row gets a listener, because a recycled view may still hold an old one, but
            // only a company row calls onJoin.
            view.setOnClickListener { if (item is CompanyWrapper) onJoin(item) }
        }
    }
}
