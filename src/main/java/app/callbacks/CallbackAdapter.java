/*
 * Adapter that implements several unrelated callback interfaces over one untyped target. Each
 * callback method casts the target to the type its caller passes, so only the method that matches
 * how the instance was built may be invoked. On the chat path, onResult lets the chat process a
 * translated response and then posts the same text to the main looper through a ValueRunnable.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import app.chatgpt.SummaryCallback;

public final class CallbackAdapter implements SummaryCallback, p5.b_2.a_2, OnFailureListener, ad.f_2, OnSuccessListener, OnCompleteListener {
    public final Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void a(ad.e_2 emitter) {
        Objects.requireNonNull(((gb.v_2) this.target).a);
    }

    @Override
    public final void onFailure(Exception error) {
        md.c_2.a_2 a = (md.c_2.a_2) this.target;
        a.b(error);
        a.a();
    }

    @Override
    public final void onResult(String result) {
        ChatView chat = (ChatView) this.target;
        // processResponse runs on whatever thread delivered the result; only the ValueRunnable
        // work is posted to the main looper.
        chat.processResponse(result);
        new Handler(Looper.getMainLooper()).post(new ValueRunnable(chat, result, 0));
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging token = (FirebaseMessaging) this.target;
        qb.g0_2 subscriber = (qb.g0_2) obj;
        // g is read under the subscriber's own lock, and g(0L) is called only when both checks
        // pass and that flag is false, so a call is skipped while the flag is already set.
        if (token.g.b() && subscriber.h.a() != null) {
            boolean running;
            synchronized (subscriber) {
                running = subscriber.g;
            }
            if (!running) {
                subscriber.g(0L);
            }
        }
    }

    @Override
    public final Object b() {
        n5.q_2 initializer = (n5.q_2) this.target;
        // Calls c.b once for each element returned by b.H(), always with the value 1, then returns
        // null.
        for (h5.r_2 transportContext : initializer.b.H()) {
            initializer.c.b(transportContext, 1);
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        qb.k0_2.a_2 this_ = (qb.k0_2.a_2) this.target;
        int i = qb.j0_2.b;
        this_.a();
    }
}
