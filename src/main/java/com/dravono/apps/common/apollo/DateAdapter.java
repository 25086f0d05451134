package com.dravono.apps.common.apollo;

import com.apollographql.apollo.api.CustomTypeAdapter;
import com.apollographql.apollo.api.CustomTypeValue;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Apollo adapter of the chat API's DateTime scalar: ISO-8601 text with an offset, read as and
 * written from a ZonedDateTime.
 */
public final class DateAdapter implements CustomTypeAdapter<ZonedDateTime> {
    @Override
    public ZonedDateTime decode(CustomTypeValue<?> value) {
        // An offset is required, and a bracketed zone id after it is also accepted. A null value
        // becomes the text "null" and fails to parse.
        return ZonedDateTime.parse(String.valueOf(value.value), DateTimeFormatter.ISO_DATE_TIME);
    }

    @Override
    public CustomTypeValue<?> encode(ZonedDateTime value) {
        // Only the offset is written. A value read with a region zone id is sent back without it.
        return new CustomTypeValue.GraphQLString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
    }
}
