// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer (not served; the real one synthesises
// speech through libmsc and a cloud service): it produces no sound. A speaking session reports begin,
// then "speaks" CHARS_PER_TICK characters every TICK_MS on the main looper with progress reports,
// then completion; pause, resume and stop act on that session (stop ends it without a report).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    static final int TICK_MS = 200;
    static final int CHARS_PER_TICK = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable begin = this::onBegin;
    private final Runnable tick = this::onTick;
    private final Map<String, String> parameters = new HashMap<>();

    private SynthesizerListener listener;
    private int length;
    private int spoken;
    private boolean speaking;
    private boolean paused;

    private SpeechSynthesizer() {
    }

    /** A synthesizer, or null when SpeechUtility.createUtility has not run. Ready is reported to the listener. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        if (!SpeechUtility.isCreated()) {
            return null;
        }
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            synthesizer.handler.post(() -> initListener.onInit(0));
        }
        return synthesizer;
    }

    /** Sets one parameter; the key "params" with a null value clears all of them. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Starts speaking the text (ending any session under way); returns 0. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.listener = listener;
        length = text == null ? 0 : text.length();
        spoken = 0;
        speaking = true;
        handler.post(begin);
        return 0;
    }

    private void onBegin() {
        if (listener != null) {
            // Buffering is reported complete at once here; MSC reports it rising while audio is
            // synthesised.
            listener.onBufferProgress(100, 0, length, null);
            listener.onSpeakBegin();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void onTick() {
        if (!speaking || paused) {
            return;
        }
        spoken = Math.min(length, spoken + CHARS_PER_TICK);
        SynthesizerListener current = listener;
        if (spoken >= length) {
            speaking = false;
            listener = null;
            if (current != null) {
                current.onSpeakProgress(100, 0, length);
                current.onCompleted(null);
            }
            return;
        }
        if (current != null) {
            current.onSpeakProgress(spoken * 100 / length, 0, spoken);
        }
        handler.postDelayed(tick, TICK_MS);
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            if (listener != null) {
                listener.onSpeakResumed();
            }
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        listener = null;
        handler.removeCallbacks(begin);
        handler.removeCallbacks(tick);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
