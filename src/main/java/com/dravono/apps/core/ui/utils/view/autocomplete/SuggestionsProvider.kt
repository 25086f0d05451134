package com.dravono.apps.core.ui.utils.view.autocomplete

import io.reactivex.rxjava3.core.Observable

/** Suggests the values that complete what the user typed. */
interface SuggestionsProvider {
    /**
     * Answers as an Observable, so suggestions arrive asynchronously, possibly as several lists.
     */
    fun getSuggestions(text: String): Observable<List<String>>
}
