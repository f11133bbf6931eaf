package app.crash;

import java.io.File;

/**
 * A crash report: the session it belongs to and the file it was written to.
 */
public final class CrashReport {
    private final String sessionId;
    private final File file;

    public CrashReport(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getFile() {
        return file;
    }
}
