/*
 * Receives the start, error and done events of speech playback; TtsPlayer passes its utterance
 * events to a listener of this type.
 */
package com.elvitro.autoclick.speech;

public interface TtsCallback {

    /**
     * tts开始回调
     */
    void onStart();

    /**
     * tts错误回调
     */
    void onError();

    /**
     * tts播放完成回调
     */
    void onDone();

}
