/*
 * Entry activity that shows the main chat screen only when the intro is done and a Firebase user
 * is signed in; otherwise it shows an error layout whose retry button reruns the same check
 * through ClickDispatcher kind 0. showMainScreen builds the ChatContext and ChatView once the
 * layout is set.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.car.CarSupportActivity;
import app.chatgpt.FirestoreManager;
import app.context.ChatContext;

import com.dralador.cargpt.R;
import com.dralador.cargpt.activities.IntroActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class StartupActivity extends CarSupportActivity {

    public ChatContext presenter;

    /**
     * Returns true only when the "introCompleted" flag is set. As side effects it saves the user
     * through FirestoreManager whenever "isUserSaved" is unset, a flag this method never writes,
     * and on an unfinished intro it starts IntroActivity with NEW_TASK and CLEAR_TOP and shows a
     * toast.
     */
    public final boolean isIntroReady(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("isUserSaved", Context.MODE_PRIVATE);
        boolean isUserSaved = sharedPreferences.getBoolean("isUserSaved", false);
        if (!isUserSaved) {
            FirestoreManager.getInstance().saveUser(context);
        }

        //check if intro is completed
        SharedPreferences introCompletedPrefs = context.getSharedPreferences("introCompleted", Context.MODE_PRIVATE);
        boolean isCompletedIntro = introCompletedPrefs.getBoolean("introCompleted", false);
        if (!isCompletedIntro) {
            Intent intent = new Intent(context, IntroActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Toast.makeText(context, "Please complete the intro first", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public final void showMainScreen() {
        // The layout must be set first, since findViewById below looks up parentLayout in it; the
        // ChatView then gets the presenter, that view and the launching intent.
        setContentView(R.layout.activity_main);
        presenter = new ChatContext();
        presenter.activity = this;
        ChatView chatView = new ChatView();
        View parentLayout = findViewById(R.id.parentLayout);
        Intent intent = getIntent();
        chatView.setup(presenter, parentLayout, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The && short-circuits, so the user check runs only after the intro check passes, and a
        // redirect to the intro still leaves the error layout set here.
        if (isIntroReady(this) && FirebaseAuth.getInstance().getCurrentUser() != null) {
            showMainScreen();
            return;
        }
        setContentView(R.layout.aa_error_layout);
        View retryButton = findViewById(R.id.btn_try_again);
        retryButton.setOnClickListener(new ClickDispatcher(this, 0));
    }
}
