/*
 * Process-wide text-to-speech holder built on Android's TextToSpeech engine. getInstance creates
 * it once with the application context. Setup finishes asynchronously in onInit, which sets the
 * Chinese locale, normal pitch and rate, and installs ProgressListener. That listener relays each
 * utterance's start, error and done to the listener field. The class also implements TtsCallback
 * itself and passes those events on to TtsCallbacks.
 */
package com.elvitro.autoclick.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.Locale;

public class TtsPlayer implements TtsCallback {

    private static TtsPlayer instance;
    /**
     * Only the application context is kept, so this long-lived singleton holds no reference to an
     * activity.
     */
    private Context context;
    private TextToSpeech tts;
    /**
     * When this is null, utterance events are only logged.
     */
    private TtsCallback listener;
    private boolean ready;


    private TtsPlayer(Context context) {
        this.context = context.getApplicationContext();
        tts = new TextToSpeech(this.context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // If init does not report SUCCESS, no language, rate or progress listener is set
                // at all.
                if (status == TextToSpeech.SUCCESS) {
                    // The pitch, the rate and the progress listener are applied even when the
                    // language result below reports a failure.
                    int result = tts.setLanguage(Locale.CHINA);
                    tts.setPitch(1.0f);
                    tts.setSpeechRate(1.0f);
                    tts.setOnUtteranceProgressListener(new ProgressListener());
                    // Missing or unsupported Chinese voice data is reported through onError even
                    // though nothing was spoken.
                    if (result == TextToSpeech.LANG_MISSING_DATA ||  result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        //语言有问题
                        ready = false;
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }
            }
        });
    }

    /**
     * Double-checked locking creates the single instance. The context argument is used only on the
     * first call, and later arguments are ignored.
     */
    public static TtsPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsPlayer.class) {
                if (instance == null) {
                    instance = new TtsPlayer(context);
                }
            }
        }
        return instance;
    }

    /*************************************************下面是播放的回调事件**********************************************/
    private class ProgressListener extends UtteranceProgressListener {
        /**
         * Each engine event goes to listener when one is set, and is always logged under the same
         * tag.
         */
        @Override
        public void onDone(String utteranceId) {
            if (listener != null) {
                listener.onDone();
            }
            Log.e("TTSSa","onDone");
        }
        @Override
        public void onError(String utteranceId) {
            if (listener != null) {
                listener.onError();
            }
            Log.e("TTSSa","onError");
        }
        @Override
        public void onStart(String utteranceId) {
            if (listener != null) {
                listener.onStart();
            }
            Log.e("TTSSa","onStart");
        }
    }

    @Override
    public void onStart() {
        TtsCallbacks.notifyStart(this);
    }

    @Override
    public void onError() {
        TtsCallbacks.notifyError(this);
    }

    @Override
    public void onDone() {
        TtsCallbacks.notifyDone(this);
    }
}
