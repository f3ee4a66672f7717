// Stand-in for iFlytek MSC's com.iflytek.cloud.SynthesizerListener (not served): the events of one
// speaking session. Percentages are 0..100; positions are character offsets in the text.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakResumed();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    /** The session is over; error is null when it finished normally. */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
