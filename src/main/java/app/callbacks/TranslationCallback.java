/*
 * Adapter implementing several callback interfaces over one untyped target, with each method
 * casting it to the type its caller supplies. onResult speaks the text aloud through the chat
 * owned by a SpeakClickListener, using that chat's speech language tag. c stores a provider's
 * value into the target's field a. onVisibilityChanged forwards both lists to a static helper. a
 * either wraps its input directly or builds a chain of nested stages around it, each stage taking
 * the previous one as its source.
 */
package app.callbacks;

import com.inmobi.media.ef_2;
import com.inmobi.media.eo;

import java.util.List;
import java.util.Objects;

import app.chatgpt.SummaryCallback;

public final class TranslationCallback implements SummaryCallback, fd.c_2, jb.a_2.a_3, eo.c_2 {
    public final Object target;

    public TranslationCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void c(jb.b_2 provider) {
        eb.x0_2 holder = (eb.x0_2) this.target;
        Objects.requireNonNull(holder);
        holder.a = provider.get();
    }

    @Override
    public final void onResult(String query) {
        ChatView chat = ((SpeakClickListener) this.target).host;
        chat.speakAloud(query, chat.speechLanguageTag);
    }

    @Override
    public final void onVisibilityChanged(List list, List list2) {
        ef_2.a((ef_2) this.target, list, list2);
    }

    @Override
    public final Object a(Object input) {
        eb.m0 inAppMessaging = (eb.m0) this.target;
        ec.b_2 just = (ec.b_2) input;

        eb.e0_2 e0Repository;
        Objects.requireNonNull(inAppMessaging);
        ad.h_2 result;
        // When M() is true, the input is wrapped at once and none of the chain below is built.
        if (just.M()) {
            result = ad.h_2.h(just);
        } else {
            String language;

            e0Repository = inAppMessaging.g;
            Objects.requireNonNull(e0Repository);

            // The string fed into the chain comes from Q() or L(), depending on the check of N()
            // against 1. It must be non-null, or the later requireNonNull throws a
            // NullPointerException with "element is null".
            if (x.g_2.b(just.N(), 1)) {
                language = just.Q().K();
            } else {
                language = just.L().K();
            }

            ad.h_2 source = e0Repository.a();
            j8.x_2 mapper = j8.x_2.d;
            Objects.requireNonNull(source);

            md.n_2 filterDisplayEvents = new md.n_2<>(source, mapper);

            ad.l publisher;
            // If the mapped stage is an id.d_2, its own a() supplies the next stage; otherwise the
            // stage is wrapped in md.v_2.
            if ((Object) filterDisplayEvents instanceof id.d_2) {
                publisher = ((id.d_2) (Object) filterDisplayEvents).a();
            } else {
                publisher = new md.v_2<>(filterDisplayEvents);
            }
            Objects.requireNonNull(publisher);

            int count = ad.d_2.a;
            // Both values are checked by name before use: the first is Integer.MAX_VALUE and the
            // second is ad.d_2.a.
            pc.y_2.m(Integer.MAX_VALUE, "maxConcurrency");
            pc.y_2.m(count, "bufferSize");
            ad.l publisher2;
            if (publisher instanceof id.h_2) {
                // When the stage is an id.h_2, its value is taken immediately: null selects the
                // shared nd.d_2.a stage, and any other value is wrapped in nd.m_2. Other stages
                // are wrapped in nd.f_2 with count.
                Object call = ((id.h_2) publisher).call();
                publisher2 = call == null ? nd.d_2.a : new nd.m_2<>(call);
            } else {
                publisher2 = new nd.f_2<>(publisher, count);
            }

            o5.p_2 eventMapper = o5.p_2.d;

            nd.k_2 convertMapEventsInFiams = new nd.k_2<>(publisher2, eventMapper);

            Objects.requireNonNull(language, "element is null");
            hd.a_2.e_2 emitString = new hd.a_2.e_2<>(language);
            nd.c_2 combined = new nd.c_2<>(convertMapEventsInFiams, emitString);

            od.a_2 sort = new od.a_2<>(combined);

            Objects.requireNonNull(Boolean.FALSE, "value is null");
            od.c_2 defaultValue = new od.c_2<>();
            hd.a_2.g_2 defaultSupplier = new hd.a_2.g_2<>(defaultValue);

            od.d_2 withDefault = new od.d_2<>(sort, defaultSupplier);

            DispatchConsumer campaignConsumer = new DispatchConsumer(just, 1);

            od.b_2 withConsumer = new od.b_2<>(withDefault, campaignConsumer);
            u9.c_2 transform = u9.c_2.a;

            md.f_2 mapped = new md.f_2<>(withConsumer, transform);

            eb.g_2 resultMapper = new eb.g_2(just, 4);

            // Each stage wraps the previous one, so the returned object is the outermost stage and
            // the input campaign object is also passed to the consumer and the final mapper.
            result = new md.n_2<>(mapped, resultMapper);
        }

        return result;
    }
}
