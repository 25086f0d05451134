/*
 * Stand-in for Realm's Java API (io.realm:realm-android-library): Realm's native library exists for
 * Android devices only and cannot load under Robolectric. Only the members the app calls are here.
 */
package io.realm;

/** Base class of the objects Realm may store. */
public abstract class RealmObject implements RealmModel {
}
