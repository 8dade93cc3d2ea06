package com.elvitro.autoclick.util.play;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 * Process-wide speech engine. The language is fixed to Locale.CHINA, and whether the engine
 * accepts it is kept in isSuccess.
 */
public class SystemTTS implements TTS {
    private Context mContext;
    private TextToSpeech textToSpeech;
    private static SystemTTS singleton;
    private boolean isSuccess = true;
    private TTS tts;

    private SystemTTS(Context context) {
        // The instance lives in a static field, so it holds the application context rather than
        // the caller's context, which may be an Activity.
        mContext = context.getApplicationContext();
         textToSpeech = new TextToSpeech(this.mContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.CHINA);
                    textToSpeech.setPitch(1.0f);
                    textToSpeech.setSpeechRate(1.0f);
                    // The progress listener is attached before the language check, so callbacks
                    // stay wired even when the language is rejected.
                    textToSpeech.setOnUtteranceProgressListener(new TtsProgress());
                    //如果系统不支持中文播报，就返回如下值
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        isSuccess = false;
                        // Only a listener already set through setTts hears this error. One set
                        // later is never told.
                        if(tts != null){
                            tts.onError();
                        }
                    }
                }
            }
        });
    }

    private class TtsProgress extends UtteranceProgressListener {
        @Override
        public void onStart(String s) {
            if(tts != null){
                tts.onStart();
            }
            Log.e("TTSSa", "onStart");
        }

        @Override
        public void onDone(String s) {
            if(tts != null){
                tts.onDone();
            }
            Log.e("TTSSa", "onDone");
        }

        @Override
        public void onError(String s) {
            if(tts != null){
                tts.onError();
            }
            Log.e("TTSSa", "onError");
        }
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static SystemTTS getInstance(Context context) {
        if (singleton == null) {
            synchronized (SystemTTS.class) {
                if (singleton == null) {
                    singleton = new SystemTTS(context);
                }
            }
        }
        return singleton;
    }

    /**
     * 开始播放文本
     */
    @Override
    public void playText(String text) {
        // isSuccess starts as true, so calls made before onInit runs are not stopped here.
        if (!isSuccess) {
            Toast.makeText(mContext, "系统不支持中文播报", Toast.LENGTH_SHORT).show();
            return;
        }

        if (textToSpeech != null) {
            //if语句执行的时候说明系统支持中文播报，就开始播报。
            //第一个参数是要播报的内容，第二个参数表示新内容追加到队列末尾，最后一个参数直接填null即可。
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    /**
     * 停止语音播放
     */
    @Override
    public void stopSpeak() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /**
     * Only one listener is held at a time. A new one replaces the old one for all progress and
     * error callbacks.
     */
    public void setTts(TTS tts){
        this.tts = tts;
    }
}
