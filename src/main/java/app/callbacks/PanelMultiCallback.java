/*
 * One object serving three roles, with the target's type fixed by kind and by which method is
 * called. As a Consumer, kind 0 resets an ImpressionStore's cached impressions to the empty Maybe;
 * other kinds log whether a campaign or experiment was already impressed. As a Continuation, kind
 * 2 logs a crash report upload and deletes its local file, while other kinds return target. As a
 * SummaryCallback, it writes text into a CustomMainPanel and marks that text ready.
 */
package app.callbacks;

import android.util.Log;

import app.chatgpt.SummaryCallback;
import app.crash.CrashLogger;
import app.crash.CrashReport;
import app.crash.ReportUploader;
import app.messaging.CampaignContent;
import app.messaging.ImpressionList;
import app.messaging.ImpressionStore;
import app.util.DebugLog;
import app.util.EnumOrdinals;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.maybe.MaybeEmpty;

import java.io.File;
import java.util.Objects;

/**
 * One class behind three callback interfaces. accept uses kind 0 and others, then uses kind 2 and
 * others, and onResult treats target as a CustomMainPanel whatever the kind.
 */
public final class PanelMultiCallback implements SummaryCallback, Continuation, Consumer {
    public final int kind;
    public final Object target;

    public PanelMultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                ImpressionStore store = (ImpressionStore) this.target;
                Objects.requireNonNull(store);
                // The incoming value is ignored; the cache is replaced with the shared empty
                // Maybe.
                store.cachedImpressions = (Maybe<ImpressionList>) (Maybe) MaybeEmpty.INSTANCE;
                return;
            default:
                CampaignContent content = (CampaignContent) this.target;
                Boolean result = (Boolean) value;
                // Payload type 1 is logged with the campaign id and type 2 with the experiment id;
                // any other type logs nothing.
                if (EnumOrdinals.isSame(content.getPayloadType(), 1)) {
                    DebugLog.debug(String.format("Already impressed campaign %s ? : %s", content.getCampaign().getId(), result));
                } else if (EnumOrdinals.isSame(content.getPayloadType(), 2)) {
                    DebugLog.debug(String.format("Already impressed experiment %s ? : %s", content.getExperiment().getId(), result));
                }
        }
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 2:
                ReportUploader uploader = (ReportUploader) this.target;
                Objects.requireNonNull(uploader);
                // The result is true when the report was enqueued and false otherwise. A failed
                // file delete is only logged and still counts as success.
                boolean success = true;
                if (task.isSuccessful()) {
                    CrashReport report = (CrashReport) task.getResult();
                    CrashLogger logger = CrashLogger.instance;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                    File file = report.getFile();
                    // The local file is deleted only after a successful enqueue, so a report that
                    // failed to enqueue stays on disk.
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                } else {
                    Log.w(
                            "FirebaseCrashlytics",
                            "Crashlytics report could not be enqueued to DataTransport",
                            task.getException());
                    success = false;
                }
                return success;
            default:
                // getResult is called only for its effect. Its value is dropped, and target
                // becomes the continuation's result.
                com.google.firebase.firestore.a_2 result = (com.google.firebase.firestore.a_2) this.target;
                task.getResult();
                return result;
        }
    }

    @Override
    public void onResult(String text) {
        // Overwrites contentView with the result and sets textReady, undoing the false that
        // CustomMainPanel.showResult set.
        CustomMainPanel panel = (CustomMainPanel) this.target;
        panel.contentView.setText(text);
        panel.textReady = true;
    }
}
