// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth/base): the one local account of this device.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    static final GoogleSignInAccount LOCAL = new GoogleSignInAccount();
}
