/*
 * Reads a GeneralInfoQuery.Upcoming from a response reader by delegating to that type's own invoke
 * parser.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataUpcomingReader : Function1<ResponseReader, GeneralInfoQuery.Upcoming> {
    override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Upcoming {
        return GeneralInfoQuery.Upcoming.invoke(reader)
    }
}
