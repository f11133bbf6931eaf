package app.crash;

/**
 * Hands crash reports on for sending. PanelMultiCallback kind 2 is its enqueue result handler.
 */
public final class ReportUploader {
}
