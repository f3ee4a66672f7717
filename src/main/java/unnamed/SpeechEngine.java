/*
 * Drives one shared text-to-speech synthesizer. init creates it, and speak resets a cache PCM
 * file, applies a fixed parameter set and starts synthesis. pause, resume, stop and release act on
 * that same object. One listener receives every synthesizer callback, forwards it to the
 * SynthesisListener from the latest speak, logs progress, toasts on failure and appends streamed
 * audio to the PCM file. The callback, file and progress values are instance state shared between
 * speak and those callbacks, so each new speak replaces what later events use.
 */
package unnamed;

import com.beldavio.common.utils.ToastUtil;
import android.content.Context;
import android.os.Bundle;

import com.beldavio.base.base.BaseApplication;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SpeechEngine {

    private static SpeechEngine instance;
    /**
     * Null until init and again after release; speak, pause, resume and stop check it before use.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * Last percentages from the buffer and play callbacks; both are logged together, so each
     * callback also prints the other's latest value.
     */
    private int bufferProgress = 0;
    private int speakProgress =0;
    /**
     * Set by every speak call, even one that then fails, and cleared by release; each listener
     * callback checks it for null before forwarding.
     */
    private SynthesisListener callback;
    /**
     * Replaced and deleted at the start of each speak, then grown by appendBytes as buffer events
     * arrive.
     */
    private File pcmFile;

    private String voiceName = "vixy";
    private String engineType = "cloud";

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.i("InitListener init() code = " + code);
            if (code != 0) {
                Logger.i("初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                Logger.i("msc初始化成功");
            }
        }
    };
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {//开始播放回调
            if (null != callback)
                callback.onSpeakBegin();
            Logger.i("开始播放");
        }

        @Override
        public void onSpeakPaused() {//暂停播放回调
            if (null != callback)
                callback.onSpeakPaused();
            Logger.i("暂停播放");
        }

        @Override
        public void onSpeakResumed() {//播放恢复回调
            if (null != callback)
                callback.onSpeakResumed();
            Logger.i("继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {//合成进度回调
            if (null != callback)
                callback.onBufferProgress(percent, beginPos, endPos, info);

            bufferProgress = percent;
            Logger.i(String.format(BaseApplication.getInstance().getString(R.string.msc_tts_toast_format), bufferProgress, speakProgress));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {//播放进度回调
            if (null != callback)
                callback.onSpeakProgress(percent, beginPos, endPos);

            speakProgress = percent;
            Logger.i(String.format(BaseApplication.getInstance().getString(R.string.msc_tts_toast_format), bufferProgress, speakProgress));
        }

        @Override
        public void onCompleted(SpeechError error) {//语音合成任务结束回调
            Logger.i("播放完成");
            // The callback gets "200" on success; on error it gets the error's plain description
            // instead.
            String status = "200";
            if (null != error) {
                status = error.getPlainDescription(true);
                // These three codes share one toast text; any other error shows a different toast
                // plus an error log, and the callback is notified either way.
                if (error.getErrorCode() == 20001 || error.getErrorCode() == 20002 || error.getErrorCode() == 20003) {
                    ToastUtil.show(BaseApplication.getInstance(), "网络异常");
                } else {
                    ToastUtil.show(BaseApplication.getInstance(), "播放失败");
                    Logger.e("播放失败原因=" + error.getErrorDescription());
                }
                Logger.i(status);
            }
            if (null != callback) {
                callback.onFinished(status);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {//会话事件回调
            if (null != callback)
                callback.onEvent(eventType, arg1, arg2, obj);

            // 会话id
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                Logger.i("session id =" + sid);
            }
            // 实时音频数据，追加写入pcm文件
            if (21001 == eventType) {
                // Chunks are appended to whichever pcmFile the latest speak set, in the order the
                // events arrive.
                byte[] buffer = obj.getByteArray("buffer");
                Logger.e("EVENT_TTS_BUFFER = " + buffer.length);
                appendBytes(pcmFile, buffer);
            }
        }
    };

    /**
     * Appends by seeking to the current file length before writing; IO errors are printed and
     * swallowed, so a failed chunk is lost without telling the caller.
     */
    private void appendBytes(File f, byte[] bytes){
        try {
            if(!f.exists()){
                f.createNewFile();
            }

            try (RandomAccessFile accessFile = new RandomAccessFile(f, "rw")) {
                long fileLength = f.length();
                accessFile.seek(fileLength);
                accessFile.write(bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SpeechEngine getInstance() {
        // The outer test avoids locking once the instance exists; the inner one keeps two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (SpeechEngine.class) {
                if (instance == null) {
                    instance = new SpeechEngine();
                }
            }
        }
        return instance;
    }


    /**
     * Only speak calls this, right before startSpeaking, so each utterance uses the current
     * engineType and voiceName.
     */
    private void applyParameters() {
        // 清空参数
        synthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数

        if (engineType.equals("cloud")) {
            // Real-time data notification is what produces the buffer events that fill pcmFile;
            // the local branch does not set it.
            synthesizer.setParameter("engine_type", "cloud");
            //支持实时音频返回
            synthesizer.setParameter("tts_data_notify", "1");
            //选择音色
            synthesizer.setParameter("voice_name", voiceName);
            //设置合成语速
            synthesizer.setParameter("speed", "50");
            //设置合成音调
            synthesizer.setParameter("pitch", "40");;
            //设置合成音量
            synthesizer.setParameter("volume", "50");
        } else {
            synthesizer.setParameter("engine_type", "local");
            // 设置本地合成发音人 voice_name。
            /**
             * 本地合成不设置语速、音调、音量
             */
            synthesizer.setParameter("voice_name", "");
        }
        //设置播放器音频流类型
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频时不请求音频焦点
        synthesizer.setParameter("request_audio_focus", "false");

        // 设置合成音频格式及保存路径
        synthesizer.setParameter("audio_format", "pcm");
        // Separately from the streamed cache file, the synthesizer is asked to save audio as
        // tts.pcm under the app's external files directory.
        synthesizer.setParameter("tts_audio_path", BaseApplication.getInstance().getExternalFilesDir("msc").getAbsolutePath() + "/tts.pcm");
    }

    /**
     * Must run before speak, pause, resume or stop, and again after release. Until then they only
     * log, and speak returns false.
     */
    public void init(Context context) {
        // The init result is reported to initListener, which only logs it.
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }

    public void release(){
        // Clearing the callback first means any events fired by stopSpeaking or destroy are not
        // forwarded.
        callback = null;
        if (null != synthesizer) {
            // 停止播放并销毁合成对象
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
        }
    }

    public void pause(){
        if (null == synthesizer) {
            Logger.i("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        synthesizer.pauseSpeaking();
    }

    public void resume(){
        if (null == synthesizer) {
            Logger.i("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        synthesizer.resumeSpeaking();
    }

    public void stop(){
        if (null == synthesizer) {
            Logger.i("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        synthesizer.stopSpeaking();
    }

    public boolean speak(String text, SynthesisListener callback) {
        // Stored before the null check, so the callback is kept even when speak returns false.
        this.callback = callback;

        if (null == synthesizer) {
            Logger.i("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return false;
        }

        pcmFile = new File(BaseApplication.getInstance().getExternalCacheDir().getAbsolutePath(), "tts_pcmFile.pcm");
        // Deleting the old file gives each utterance an empty PCM file; appendBytes recreates it
        // on the first buffer event.
        pcmFile.delete();

        applyParameters();

        // A non-zero start code is logged and returns false; otherwise progress and completion
        // arrive through synthesizerListener.
        int code = synthesizer.startSpeaking(text, synthesizerListener);
        if (code != 0) {
            Logger.i("语音合成失败,错误码: " + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            return false;
        }
        return true;
    }
}
