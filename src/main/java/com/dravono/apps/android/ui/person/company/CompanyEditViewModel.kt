package com.dravono.apps.android.ui.person.company

import android.net.Uri
import com.dravono.apps.android.coreapi.type.Core_CompanyCreateInput
import com.dravono.apps.android.coreapi.type.Core_CompanyInput
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.model.Company
import com.dravono.apps.core.ui.utils.view.tags.TagSuggester
import com.apollographql.apollo.api.Input
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * ViewModel for company editing.
 *
 * @param userRepository API for user
 */
class CompanyEditViewModel(private val userRepository: UserRepository) :
    BaseViewModel<EditCompanyViewState>(), TagSuggester {

    /**
     * Holds the company of the latest save call; after a photo upload it is replaced by a copy
     * carrying the uploaded logo url.
     */
    lateinit var company: Company

    /** This subscription contains all observables that do operations on company (photo upload, creation etc). */
    private var subscription: Disposable? = null

    /** Local uri of the company photo when it is changed. */
    var photoUri: Uri? = null

    init {
        updateState(EditCompanyViewState(EditCompanyViewState.State.IDLE, null))
    }

    override fun suggestTags(text: String): Observable<List<String>> = userRepository.getUserTags(text)

    /**
     * Updates company or creates it.<br>
     * This function handles also the state of the view.
     *
     * @param company Company to update
     */
    fun saveCompany(company: Company) {
        this.company = company
        if (company.exists) {
            updateCompany(company)
        } else {
            createCompany(company)
        }
    }

    /**
     * Creates a new company.<br>
     * This function will take care about uploading the new company picture first.<br>
     * This function handles also the state of the view.
     *
     * @param company Company to create
     */
    fun createCompany(company: Company) {
        this.company = company
        updateState(EditCompanyViewState(EditCompanyViewState.State.UI_BLOCKED, null))
        // Cancels any earlier save still in flight so two requests never race to set the view
        // state.
        subscription?.dispose()

        val observable = uploadPhotoIfNeeded(company)
                .subscribeOn(ioScheduler)
                .flatMapCompletable { updatedCompany ->
                    val companyInput = Core_CompanyCreateInput(
                            name = updatedCompany.name!!,
                            description = Input.optional(updatedCompany.description),
                            industry = Input.optional(updatedCompany.industry),
                            logoUrl = Input.optional(updatedCompany.logoUrl),
                            size = Input.optional(updatedCompany.size),
                            tags = Input.optional(updatedCompany.tags?.map { it.value } ?: emptyList()),
                            website = Input.optional(updatedCompany.website)
                    )

                    // Name is forced non-null here; a company without a name fails the whole chain
                    // and reaches onError.
                    userRepository.createCompany(companyInput) // create the company carrying the uploaded logo url from above
                }

        subscription = observable.subscribeBy(
                onError = { showError(it, "Error updating company") },
                onComplete = ::onCompanyCreated
        )
    }

    /**
     * Updates the company.<br>
     * This function will take care about uploading the company picture first.<br>
     * This function handles also the state of the view.
     *
     * @param company Company to update
     */
    fun updateCompany(company: Company) {
        this.company = company
        // Only a company with an ID can be updated
        company.companyId ?: return

        updateState(EditCompanyViewState(EditCompanyViewState.State.UPDATING, null))
        // Disposes the previous save before starting, so only the newest update reports UPDATED or
        // an error.
        subscription?.dispose()

        val observable = uploadPhotoIfNeeded(company)
                .subscribeOn(ioScheduler)
                .flatMapCompletable { updatedCompany ->
                    val companyInput = Core_CompanyInput(
                            name = Input.optional(updatedCompany.name),
                            description = Input.optional(updatedCompany.description),
                            industry = Input.optional(updatedCompany.industry),
                            logoUrl = Input.optional(updatedCompany.logoUrl),
                            size = Input.optional(updatedCompany.size),
                            tags = Input.optional(updatedCompany.tags?.map { it.value } ?: emptyList()),
                            website = Input.optional(updatedCompany.website)
                    )

                    userRepository.updateCompany(companyInput) // update the company carrying the uploaded logo url from above
                }

        subscription = observable.subscribeBy(
                onError = { showError(it, "Error updating company") },
                onComplete = ::onCompanyUpdated
        )
    }

    fun leaveCompany() {
        updateState(EditCompanyViewState(EditCompanyViewState.State.UI_BLOCKED, null))
        val observable = userRepository.leaveCompany().subscribeOn(ioScheduler)

        // This subscription is not stored in subscription, so a later save does not cancel a
        // pending leave.
        observable.subscribeBy(onError = ::onLeaveCompanyError,
                onComplete = ::onCompanyLeft)
    }

    /**
     * Uploads the updated company photo if [.photoUri] isn't null.
     *
     * @param company Company to upload photo for
     * @return The observable that will push the `Company` (with url attached) if the photo has been uploaded,
     * otherwise directly pushes the original `Company`
     */
    private fun uploadPhotoIfNeeded(company: Company): Single<Company> {
        // Copied into a local so the null check and the upload both see the same value even if the
        // property changes.
        val uri = photoUri
        return if (uri != null) {
            userRepository.uploadImage(uri)
                    .map(LogoUrlMapper(company))
                    // "Side-effect doOnSuccess" on imageUrl
                    .doOnSuccess { imageUrl -> // keep reference to updated company
                        this.company = company.copy(logoUrl = imageUrl.logoUrl)
                        // Cleared only after a successful upload, so a failed save uploads the
                        // same photo again on retry.
                        this.photoUri = null
                    }
        } else Single.just(company)
    }

    private fun showError(err: Throwable, logs: String) {
        timber.log.Timber.e(err, logs)
        updateState(EditCompanyViewState(EditCompanyViewState.State.UPDATE_ERROR, errorMapper.getErrorMessage(err)))
    }

    private fun onCompanyCreated() {
        updateState(EditCompanyViewState(EditCompanyViewState.State.NAVIGATE_BACK, null))
    }

    private fun onCompanyLeft() {
        updateState(EditCompanyViewState(EditCompanyViewState.State.NAVIGATE_BACK, null))
    }

    private fun onCompanyUpdated() {
        updateState(EditCompanyViewState(EditCompanyViewState.State.UPDATED, null))
    }

    private fun onLeaveCompanyError(err: Throwable) {
        timber.log.Timber.e(err, "Error leaving company")
        // The state goes back to IDLE, unlike showError which passes UPDATE_ERROR.
        updateState(EditCompanyViewState(EditCompanyViewState.State.IDLE, errorMapper.getErrorMessage(err)))
    }

    /**
     * A function used to chain the photo to our `Company` before the upload.
     */
    private class LogoUrlMapper(private val company: Company) : Function<String, Company> {
        /**
         * Only logoUrl differs from the company passed in; every other field is kept as it was.
         */
        override fun apply(logoUrl: String): Company = company.copy(logoUrl = logoUrl)
    }
}
