/*
 * Lists a Q&A channel's questions and sends new ones. On first creation the presenter gets the
 * channel, with this fragment as its ChatCommunicator, and then refreshes. render passes the rows
 * to QuestionAdapter and shows the state's error text. Scrolling down to the last row asks for the
 * next page, a tap on a question toggles its vote, and the ask button sends the field's text.
 */
package com.dravono.apps.feature.chat.chatroom.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.feature.chat.chatroom.ChatCommunicator

/**
 * A Q&A channel's questions, newest first with their votes (a tap votes or takes the vote back),
 * and the field to ask one.
 */
class QuestionFragment : BaseFragment<QuestionState, QuestionPresenter>(), ChatCommunicator {

    /**
     * viewModel is only read when a row is tapped, after the view exists, so creating the adapter
     * with the fragment is fine.
     */
    private val adapter = QuestionAdapter { viewModel.toggleVote(it.message) }
    private var message: TextView? = null

    override fun createViewModel(): QuestionPresenter =
        ViewModelProviders.of(this, viewModelFactory).get(QuestionPresenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_questions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        message = view.findViewById(R.id.questionMessage)
        val list = view.findViewById<RecyclerView>(R.id.questionList)!!
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only on downward scrolls once the last row is visible. With 20 rows, a
                // page is requested once position 19 shows, and again on each further downward
                // scroll event there.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        })
        val input = view.findViewById<EditText>(R.id.questionInput)!!
        view.findViewById<View>(R.id.questionAsk)!!.setOnClickListener {
            // Questions are sent without mentions. The field is cleared at once, whatever the
            // send's outcome.
            viewModel.askQuestion(input.text.toString(), emptyList())
            input.setText("")
        }
        super.onViewCreated(view, savedInstanceState)
        // The channel is set and the first load runs only on first creation. A recreated view uses
        // the presenter it gets back from ViewModelProviders.
        if (savedInstanceState == null) {
            viewModel.setChannel(requireArguments().getString(CHANNEL_ID)!!, this)
            viewModel.refresh()
        }
    }

    override fun render(state: QuestionState) {
        adapter.submit(state.items)
        // The error text can also be the confirmation of a sent question, and it is shown the same
        // way.
        message?.text = state.error
        message?.visibility = if (state.error == null) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        message = null
        super.onDestroyView()
    }

    companion object {
        private const val CHANNEL_ID = "channel_id"

        fun newInstance(channelId: String): QuestionFragment =
            QuestionFragment().apply { arguments = Bundle().apply { putString(CHANNEL_ID, channelId) } }
    }
}

/**
 * The question rows: the question, who asked it and its votes.
 */
class QuestionAdapter(private val onQuestionClicked: (Question) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced whole on each submit.
     */
    private var items: List<QuestionItem> = emptyList()

    fun submit(rows: List<QuestionItem>) {
        items = rows
        // Every submit redraws all rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * View type 0 is a question row and 1 is the loading row; onCreateViewHolder picks the layout
     * from it.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is Question) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.item_chat_message else R.layout.item_chat_loading
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind.
        val question = items[position] as? Question ?: return
        val view = holder.itemView
        view.findViewById<TextView>(R.id.chatMessageSender)!!.text = question.message.sender.displayName
        view.findViewById<TextView>(R.id.chatMessageText)!!.text = question.message.text
        // Questions reuse the chat message layout but show no send status.
        view.findViewById<TextView>(R.id.chatMessageStatus)!!.visibility = View.GONE
        // Shows the score after an up mark and adds a check mark when the chat user voted; a voted
        // question with score 3 reads as the mark, 3 and the check.
        view.findViewById<TextView>(R.id.chatMessageReactions)!!.text =
            (if (question.message.isVoted) "\u25b2 ${question.message.score} \u2713" else "\u25b2 ${question.message.score}")
        // The listener is reset on every bind, so a recycled row always reports its current
        // question.
        view.setOnClickListener { onQuestionClicked(question) }
    }
}
