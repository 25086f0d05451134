package com.dravono.apps.core.data.exception

/**
 * A file larger than the server accepts (sizes in bytes).
 */
class MaxSizeExceededException(
    message: String,
    val currentSize: Long,
    val maxSize: Long
) : RuntimeException(message)
