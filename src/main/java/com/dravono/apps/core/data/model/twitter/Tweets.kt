package com.dravono.apps.core.data.model.twitter

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

/** One page of Twitter's search: the matching tweets ("statuses"). */
@Keep
data class Tweets(
    @SerializedName("statuses") val tweets: List<Tweet>?
)

/** A tweet as the search gives it (fields named with underscores in the JSON). */
@Keep
data class Tweet(
    val idStr: String?,
    val text: String?,
    val createdAt: Date?,
    val user: User?
) {
    @Keep
    data class User(
        val name: String?,
        val screenName: String?,
        val profileImageUrlHttps: String?
    )
}
