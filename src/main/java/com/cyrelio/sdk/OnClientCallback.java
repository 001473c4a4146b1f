package com.cyrelio.sdk;

/**
 * Progress of a card read through the server: preExcute when a read starts (its start time),
 * then updateProgress with each percent reached.
 */
public interface OnClientCallback {

    void preExcute(long startTime);

    void updateProgress(int percent);
}
