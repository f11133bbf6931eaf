/* Stand-in for Firebase Auth: FirebaseUser, the signed-in account. */
package com.google.firebase.auth;

public final class FirebaseUser {

    private final String email;
    private final String idToken;

    FirebaseUser(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    /** The id token the user signed in with. */
    public String getIdToken() {
        return idToken;
    }
}
