/*
 * Runs one of three deferred actions chosen by kind, each casting target and extra to the types
 * that action needs. Kind 0 speaks the text in extra through the chat view. Kind 1 logs that a
 * connectivity timer elapsed, calls m.a(), then passes a ValueRunnable of kind 2, holding the same
 * m and channel, to m.b.b.
 */
package app.callbacks;

import java.util.Objects;

import o8.u1_2;

public final class ChannelRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object extra;

    public ChannelRunnable(Object target, Object extra, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatView chatView = (ChatView) target;
                // Uses the language tag SpeakClickListener last stored on the chat view, not a
                // fresh preference read.
                chatView.speakAloud((String) extra, chatView.speechLanguageTag);
                break;
            }
            case 1: {
                qa.t_2 m = (qa.t_2) target;
                pc.n0_2 channel = (pc.n0_2) extra;
                Objects.requireNonNull(m);
                u1_2.g(1, "GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.");
                m.a();
                m.b.b(new ValueRunnable(m, channel, 2));
                break;
            }
            default: {
                eb.n_2.f_2 m = (eb.n_2.f_2) target;
                Objects.requireNonNull(m);
                throw null;
            }
        }
    }
}
