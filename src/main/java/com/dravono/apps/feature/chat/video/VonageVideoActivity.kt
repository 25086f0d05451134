/*
 * Runs a video call screen driven by VonageViewState from the view model. render finishes on
 * termination, otherwise feeds streams to ParticipantGrid and participants to the adapter and
 * shows or hides the controls. Call parameters arrive as intent extras built by the companion.
 * onCreate wires the buttons to the view model, attaches the grid and requests permissions, and
 * only a full grant connects; otherwise the activity finishes. From Android O, back and leaving
 * the app while connected switch to a square picture-in-picture window, which hides the controls
 * and rebuilds the grid; the call disconnects on stop in that mode and on destroy.
 */
package com.dravono.apps.feature.chat.video

import android.Manifest
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dravono.apps.core.ui.base.BaseActivity
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.feature.chat.ChatIds
import com.dravono.apps.feature.chat.ChatLayoutIds
import com.dravono.apps.feature.chat.chatroom.model.CallRoom
import com.dravono.apps.feature.chat.chatroom.model.ChatAccount
import app.coloring.AppColoring

internal class VonageVideoActivity : BaseActivity<VonageViewState, VideoChatViewModel>(),
    ChatItemViewHolder.ItemClickListener {

    private val participantGrid = ParticipantGrid()
    private val participantAdapter = ParticipantAdapter(this)
    /**
     * Must be assigned before onCreate runs, because requestCallPermissions reads it there.
     */
    lateinit var communicator: ParticipantCommunicator

    companion object {

        /**
         * All three must be granted, or exitCall closes the screen.
         */
        private val requiredPermissions = arrayOf(
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        /**
         * A call room supplies no background URL, so the background image is loaded with null.
         */
        fun createIntent(context: Context, callRoom: CallRoom): Intent {
            return createIntentWithParams(
                context,
                callRoom.callRoomId,
                callRoom.sessionId,
                callRoom.vonageToken,
                callRoom.apiKey,
                null,
                callRoom.participants
            )
        }

        fun createIntentWithParams(
            context: Context,
            callRoomId: String,
            sessionId: String,
            vonageToken: String,
            apiKey: String,
            backgroundUrl: String?,
            participants: List<ChatAccount>
        ): Intent {
            return Intent(context, VonageVideoActivity::class.java).apply {
                putExtra("key_session_id", sessionId)
                putExtra("key_token", vonageToken)
                putExtra("key_api_key", apiKey)
                putExtra("key_call_room_id", callRoomId)
                putExtra("key_background_url", backgroundUrl)
                // ArrayList is Serializable, so the list goes in as a Serializable extra, which
                // getParticipants casts back.
                putExtra("key_participants", ArrayList(participants))
            }
        }
    }

    override fun createViewModel(): VideoChatViewModel {
        return ViewModelProviders.of(this, viewModelFactory)[VideoChatViewModel::class.java]
    }

    override fun render(state: VonageViewState) {
        // A terminated call closes the screen before any view is touched.
        if (state.connectionStatus == ConnectionState.TERMINATED) {
            finish()
            return
        }

        requireViewById<FloatingActionButton>(ChatIds.flipButton).apply {
            isEnabled = state.hasVideo
        }

        requireViewById<FloatingActionButton>(ChatIds.disableVideoButton).apply {
            isActivated = !state.hasVideo
        }

        requireViewById<FloatingActionButton>(ChatIds.muteButton).apply {
            isActivated = !state.hasAudio
        }

        requireViewById<Group>(ChatIds.callingGroup).apply {
            // The calling indicator shows only while no stream has arrived yet, and never in
            // picture-in-picture.
            visibility = if (state.streams.isEmpty() && !isInPictureInPictureMode) VISIBLE else GONE
        }

        // The grid diffs this list against the previous one, so unchanged tiles are not rebound.
        participantGrid.items = state.streams
        participantAdapter.submit(state.participants)

        requireViewById<RecyclerView>(ChatIds.participantsRecyclerView).apply {
            visibility = if (!isInPictureInPictureMode) VISIBLE else GONE
        }

        requireViewById<FloatingActionButton>(ChatIds.endButton).apply {
            visibility = if (!isInPictureInPictureMode) VISIBLE else GONE
        }

        arrayOf(
            requireViewById<FloatingActionButton>(ChatIds.disableVideoButton),
            requireViewById<FloatingActionButton>(ChatIds.muteButton),
            requireViewById<FloatingActionButton>(ChatIds.flipButton)
        ).forEach {
            // The call controls appear only once at least one stream exists, and never in
            // picture-in-picture.
            it.visibility = if (state.streams.isNotEmpty() && !isInPictureInPictureMode) VISIBLE else GONE
        }

        requireViewById<View>(ChatIds.reconnectingMessage).apply {
            visibility = if (state.connectionStatus == ConnectionState.RECONNECTING) VISIBLE else GONE
        }
    }

    private fun enterPictureInPicture(): Boolean {
        // Returning false lets onBackPressed and onUserLeaveHint fall back to their default
        // behaviour on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        enterPictureInPictureMode(
            PictureInPictureParams.Builder()
                .setAspectRatio(Rational(1, 1))
                .build()
        )
        return true
    }

    /**
     * The !! throws if the extra is absent. createIntentWithParams always puts it.
     */
    private fun getApiKey(): String = intent.getStringExtra("key_api_key")!!

    private fun getBackgroundUrl(): String? = intent.getStringExtra("key_background_url")

    private fun getCallRoomId(): String = intent.getStringExtra("key_call_room_id")!!

    private fun getParticipants(): List<ChatAccount> {
        return intent.getSerializableExtra("key_participants") as List<ChatAccount>
    }

    private fun getSessionId(): String {
        return intent.getStringExtra("key_session_id")!!
    }

    private fun getToken(): String {
        return intent.getStringExtra("key_token")!!
    }

    private fun requestCallPermissions() {
        // Participants are handed to the view model before the permission prompt, so they are
        // already set even if the call never connects.
        viewModel.setParticipants(communicator, getParticipants())
        // The request code 250 is checked again in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, requiredPermissions, 250)
    }

    private fun exitCall() {
        finish()
    }

    private fun joinCall() {
        viewModel.connect(getApiKey(), getCallRoomId(), getSessionId(), getToken())
    }

    override fun onBackPressed() {
        if (!enterPictureInPicture()) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // The layout must be set before the requireViewById calls below.
        setContentView(ChatLayoutIds.activity_vonage_video)

        requireViewById<FloatingActionButton>(ChatIds.endButton).setOnClickListener {
            viewModel.disconnectAsync()
        }

        requireViewById<FloatingActionButton>(ChatIds.disableVideoButton).setOnClickListener {
            viewModel.toggleVideo()
        }

        requireViewById<FloatingActionButton>(ChatIds.muteButton).setOnClickListener {
            viewModel.toggleAudio()
        }

        requireViewById<FloatingActionButton>(ChatIds.flipButton).setOnClickListener {
            viewModel.cycleCamera()
        }

        requireViewById<ImageButton>(ChatIds.backArrow).setOnClickListener {
            onBackPressed()
        }

        val container = requireViewById<FlexboxLayout>(ChatIds.flexbox)
        participantGrid.attachContainer(container)

        requireViewById<RecyclerView>(ChatIds.participantsRecyclerView).apply {
            adapter = participantAdapter
            layoutManager = FlexboxLayoutManager(this@VonageVideoActivity).apply {
                // The participant list is centred on both axes.
                justifyContent = 2
                alignItems = 2
            }
        }

        requireViewById<ImageView>(ChatIds.backgroundImage).apply {
            // getBackgroundUrl may be null, as it is for intents built from a CallRoom.
            ImageLoader.load(this, getBackgroundUrl(), null)
        }

        // Connecting waits for the permission result, so no call starts from onCreate itself.
        requestCallPermissions()
    }

    override fun onDestroy() {
        // Disconnecting here also covers finishes triggered by render, exitCall and onNewIntent.
        viewModel.disconnect()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Same call: keep running; a different call restarts the activity.
        if (intent.getStringExtra("key_token") == getToken()) return

        finish()
        // Finishing and then starting the same intent relaunches the screen with the new call's
        // extras.
        startActivity(intent)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The view model's grid flag follows the picture-in-picture state.
        viewModel.setGridExpanded(isInPictureInPictureMode)

        // The grid is rebuilt from scratch after the window size changes. clearViews empties the
        // container and then posts a relayout that measures the new size.
        requireViewById<FlexboxLayout>(ChatIds.flexbox).post {
            participantGrid.clearViews()
        }

        requireViewById<ImageButton>(ChatIds.backArrow).apply {
            visibility = if (!isInPictureInPictureMode) VISIBLE else GONE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is interrupted, counts as a denial and exits.
        if (requestCode == 250 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            joinCall()
            return
        }
        exitCall()
    }

    override fun onStop() {
        // Closing the picture-in-picture window stops the activity, so end the call then.
        if (isInPictureInPictureMode) {
            viewModel.disconnect()
        }
        super.onStop()
    }

    override fun onUserLeaveHint() {
        // Outside a connected call, leaving the app does nothing here, not even the default hint
        // handling.
        if (viewModel.isConnected()) {
            if (!enterPictureInPicture()) super.onUserLeaveHint()
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // The status bar is forced to black after the base coloring has been applied.
        window.statusBarColor = Color.BLACK
        // Passing the coloring to the grid rebuilds its tiles only if the value changed.
        participantGrid.coloring = coloring
        participantAdapter.setColoring(coloring)
    }

    override fun onItemClick(item: Participant) {
        // Any participant click opens the same fragment, whichever item was tapped.
        ParticipantsFragment.companion.newInstance().show(supportFragmentManager, null)
    }
}
