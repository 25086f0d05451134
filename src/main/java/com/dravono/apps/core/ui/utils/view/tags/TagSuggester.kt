package com.dravono.apps.core.ui.utils.view.tags

import io.reactivex.rxjava3.core.Observable

/** Suggests the tags that complete what the user typed. */
interface TagSuggester {
    /**
     * Answers as an Observable, so tags arrive asynchronously, possibly as several lists.
     */
    fun suggestTags(text: String): Observable<List<String>>
}
