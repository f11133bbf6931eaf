/* Stand-in for Firebase Auth: one process-wide session holding the current user. */
package com.google.firebase.auth;

/**
 * signIn stands in for signing in with the Google account's credential.
 */
public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Signs in the account with this email and id token and makes it the current user. An empty
     * email is refused with IllegalArgumentException and leaves the session unchanged.
     */
    public FirebaseUser signIn(String email, String idToken) {
        if (email == null || email.trim().isEmpty()) {
            throw new IllegalArgumentException("Sign-in needs the account's email");
        }
        FirebaseUser user = new FirebaseUser(email.trim(), idToken);
        currentUser = user;
        return user;
    }

    /** The signed-in user; null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
