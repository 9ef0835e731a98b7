/* Stand-in for Firebase Authentication (README: stubs). */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
