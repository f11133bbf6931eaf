// Plain stand-in for an obfuscated library internal: only the members the app's merged library branches use.
package g8;

import com.google.android.gms.tasks.OnFailureListener;

public final class e_2 implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
    }
}
