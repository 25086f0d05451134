package com.dravono.apps.core.data.error

/**
 * An action that needs a signed-in user was asked for by a guest.
 */
class NotLoggedInException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
