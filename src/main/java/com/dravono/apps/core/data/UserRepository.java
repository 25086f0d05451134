package com.dravono.apps.core.data;

/**
 * The users and contacts of the core API.
 */
public final class UserRepository {
}
