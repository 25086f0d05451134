/*
 * Builds one label and one EditText per field of the chosen section, loads the user by id to fill
 * them, and on save sends a Core_UserInput through UserRepository, closing when that completes.
 * onCreate creates inputs, show fills inputs and shown, and save reads both. The subscriptions
 * live in disposables and end with the activity.
 */
package com.dravono.apps.android.ui.person.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.UserQuery
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.ui.base.ErrorMapper
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.utils.showToast
import dagger.android.AndroidInjection
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Edits one section of the user's own profile: 0 the main info (name, job, organization), 1 the
 * biography, 2 the contact info (e-mail, mobile phone, website), 3 the social networks. The
 * fields show the profile as the server has it (UserQuery reads no mobile phone or social networks,
 * so those start empty); saving sends the section's fields and closes: an empty field clears only a
 * value it showed, so the stored mobile phone and social networks stay unless a new one is typed.
 */
class EditProfileActivity : AppCompatActivity() {

    /**
     * Set by AndroidInjection.inject, which runs first in onCreate.
     */
    @Inject
    lateinit var userRepository: UserRepository

    private val disposables = CompositeDisposable()
    /**
     * Keyed by the profile field's name and kept in insertion order, so the fields appear as
     * SECTIONS lists them.
     */
    private val inputs = linkedMapOf<String, EditText>()
    /** The value each field was given from the loaded profile. */
    private val shown = mutableMapOf<String, String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so the repository is set before anything on the creation
        // path uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_edit)
        // An index outside 0..3 falls back to the main info; for example, 7 shows the first name
        // through organization fields.
        val section = SECTIONS.getOrElse(intent.getIntExtra(KEY_SECTION, 0)) { SECTIONS[0] }
        findViewById<TextView>(R.id.title)!!.setText(R.string.profile_title)
        val container = findViewById<LinearLayout>(R.id.fieldsContainer)!!
        for ((name, label) in section) {
            container.addView(TextView(this).apply { setText(label) })
            inputs[name] = EditText(this).apply {
                // Only the biography gets multi-line input.
                if (name == "biography") inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                container.addView(this)
            }
        }
        findViewById<TextView>(R.id.saveButton)!!.setOnClickListener { save() }
        // The user extra must be a ChatRoomModel, and the cast throws otherwise.
        val userId = (intent.getSerializableExtra(KEY_USER) as ChatRoomModel).id
        // getUser may emit more than once, and each emission that carries a user goes to show;
        // errors become a toast.
        disposables.add(
            userRepository.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ::showError, onNext = { it.user?.let(::show) })
        )
    }

    override fun onDestroy() {
        // Drops the subscriptions so no result reaches the destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    private fun show(user: UserQuery.User) {
        val values = mapOf(
            "firstName" to user.firstName, "lastName" to user.lastName, "jobTitle" to user.jobTitle,
            "organization" to user.organization, "biography" to user.biography, "email" to user.email,
            "websiteUrl" to user.websiteUrl
        )
        // Only empty fields are filled, so a later emission does not overwrite text already loaded
        // or typed, and shown keeps the first value. Fields with no entry in values (mobilePhone,
        // socialNetworks) get null, which leaves them empty and records null.
        inputs.forEach { (name, input) ->
            if (input.text.isEmpty()) {
                shown[name] = values[name]
                input.setText(values[name])
            }
        }
    }

    /** Sends the fields of the section (only those: the other profile fields stay as they are). */
    private fun save() {
        // The text is trimmed, and an empty result counts as null. Typing "Ann" sends "Ann";
        // emptying a field that showed "Ann" sends an explicit null, which clears it; an empty
        // field that showed nothing is left absent. A name outside this section has neither an
        // input nor a shown value, so it is absent too.
        fun field(name: String): Input<String> {
            val value = inputs[name]?.text?.toString()?.trim()?.ifEmpty { null }
            return if (value != null || shown[name] != null) Input.optional(value) else Input.absent()
        }
        // The arguments are positional, so each field(...) must sit at its own slot of
        // Core_UserInput's constructor; the Input.absent() slots are never sent.
        val input = Core_UserInput(
            field("firstName"), field("lastName"), field("jobTitle"), field("organization"), field("biography"),
            Input.absent(), field("websiteUrl"), field("email"), field("mobilePhone"), Input.absent(), Input.absent(),
            field("socialNetworks"), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent(),
            Input.absent(), Input.absent(), Input.absent()
        )
        // On completion the activity closes; on error it stays open with the typed text, so the
        // user can save again.
        disposables.add(
            userRepository.updateProfile(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ::showError, onComplete = ::finish)
        )
    }

    private fun showError(error: Throwable) {
        // Logs the error, then toasts the message ErrorMapper derives from it.
        timber.log.Timber.e(error, "Error editing the profile")
        showToast(ErrorMapper(this).getErrorMessage(error), Toast.LENGTH_SHORT)
    }

    companion object {
        private const val KEY_USER = "user"
        private const val KEY_SECTION = "section"

        /** Each section's fields: the profile field's name and its label. */
        private val SECTIONS = listOf(
            listOf("firstName" to R.string.profile_firstName, "lastName" to R.string.profile_lastName,
                "jobTitle" to R.string.profile_job, "organization" to R.string.profile_organization),
            listOf("biography" to R.string.profile_biography),
            listOf("email" to R.string.profile_email, "mobilePhone" to R.string.profile_mobilePhone,
                "websiteUrl" to R.string.profile_website),
            listOf("socialNetworks" to R.string.profile_linkedin)
        )

        /** The edition of a section (0 to 3) of the user's own profile. */
        @JvmStatic
        fun newIntent(context: Context, user: ChatRoomModel, section: Int): Intent =
            Intent(context, EditProfileActivity::class.java)
                .putExtra(KEY_USER, user)
                .putExtra(KEY_SECTION, section)
    }
}
