// Stand-in for Firebase Authentication's FirebaseAuth: signs in with a phone credential only when
// its code is the one PhoneAuthProvider issued for its verification id (each code works once).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Firebase fails with FirebaseAuthInvalidCredentialsException; this stub fails with
     * FirebaseException.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String issued = PhoneAuthProvider.ISSUED.get(credential.verificationId);
        if (issued == null || !issued.equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseException("The verification code is invalid."));
        }
        PhoneAuthProvider.ISSUED.remove(credential.verificationId);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
