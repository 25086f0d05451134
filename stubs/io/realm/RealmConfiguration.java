/*
 * Stand-in for Realm's Java API (io.realm:realm-android-library): Realm's native library exists for
 * Android devices only and cannot load under Robolectric. Only the members the app calls are here.
 */
package io.realm;

/** How the default Realm is opened; the in-memory stand-in has no file to migrate. */
public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
