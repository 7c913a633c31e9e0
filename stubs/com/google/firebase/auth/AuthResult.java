// Stand-in for Firebase Authentication's AuthResult (no registry here serves a usable
// firebase-auth): the result of a successful sign-in.
package com.google.firebase.auth;

/**
 * Unlike Firebase's, it declares no getUser().
 */
public interface AuthResult {
}
