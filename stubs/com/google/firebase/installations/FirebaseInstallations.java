package com.google.firebase.installations;

/**
 * Stand-in for Firebase Installations (com.google.firebase:firebase-installations is served only
 * from Google's repository and needs an initialised FirebaseApp): one installation per process.
 */
public final class FirebaseInstallations {
    private static FirebaseInstallations instance;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }
}
