// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth): Play services is missing here, so sign-in always gives the local account.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forResult(GoogleSignInAccount.LOCAL);
    }
}
