/*
 * Static notify helpers, one for each TtsCallback event, which TtsPlayer calls from its own
 * onStart, onError and onDone.
 */
package com.elvitro.autoclick.speech;

public final class TtsCallbacks {

    public static void notifyStart(final TtsCallback callback) {

    }

    public static void notifyError(final TtsCallback callback) {

    }

    public static void notifyDone(final TtsCallback callback) {

    }
}
