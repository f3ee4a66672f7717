package unnamed;

import android.os.Bundle;

/**
 * Events of one speech synthesis: begin, pause, resume, buffer and play progress (percent and
 * text positions), the end with its status, and other engine events.
 */
public interface SynthesisListener {
    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onFinished(String status);

    /**
     * Engine events not covered above; what arg1, arg2 and obj hold depends on eventType.
     */
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
