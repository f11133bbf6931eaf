/*
 * Sets up the sign-in helper, then waits for the result of request RC_SIGN_IN. On success it shows
 * the progress view and passes the Google account's email and ID token to FirebaseAuth. It then
 * opens MainActivity and closes itself. Any failure keeps this screen open with a toast, so the
 * user can tap the button again.
 */
package com.dralador.cargpt.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dralador.cargpt.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import app.auth.GoogleSignInHelper;
import app.callbacks.SignInClickListener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-in screen, opened while there is no current user. The button (SignInClickListener kind 2)
 * starts Google sign-in with request code 9001; its result signs the account in with Firebase Auth
 * and opens the chat.
 */
public class LoginActivity extends AppCompatActivity {

    public static final int RC_SIGN_IN = 9001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The helper is initialised before the button gets its listener, so it is ready by the
        // time sign-in can start.
        GoogleSignInHelper.getInstance().init(this);
        findViewById(R.id.btnSignIn).setOnClickListener(new SignInClickListener(this, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are ignored here.
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // A cancelled or failed Google sign-in ends here, before any progress is shown.
        if (!task.isSuccessful()) {
            Log.w("LoginActivity", "Google sign-in failed", task.getException());
            Toast.makeText(this, "Sign in failed, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        GoogleSignInAccount account = task.getResult();
        View progress = findViewById(R.id.loginProgress);
        // findViewById returns null when the layout has no loginProgress view, so both uses check
        // for it.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        try {
            FirebaseAuth.getInstance().signIn(account.getEmail(), account.getIdToken());
        } catch (IllegalArgumentException e) {
            // The progress view is hidden again, so the screen looks ready for another attempt.
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            Toast.makeText(this, "Sign in failed, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the sign-in screen, so going back from the chat does not return to it.
        finish();
    }
}
