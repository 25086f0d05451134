/*
 * Holds per-application settings such as optional color values and web domains.
 */
package com.dravono.apps.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class AppConfig(
    @Expose val applicationId: String,
    @Expose val hasMultipleEvents: Boolean,
    @Expose val primaryColor: Int?,
    @Expose val secondaryColor: Int?,
    @Expose val textColor: Int?,
    @Expose val teamWebDomain: String?,
    @Expose val appWebDomain: String?
)
