package app.helpers;

/**
 * Handed to the contacts screen with its other dependencies; the screen calls none of its members.
 */
public final class ContactsHelper {
}
