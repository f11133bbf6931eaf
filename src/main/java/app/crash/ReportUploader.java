package app.crash;

/**
 * Hands crash reports on for sending. MultiCallback2 kind 2 is its enqueue result handler.
 */
public final class ReportUploader {
}
