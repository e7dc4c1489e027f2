/*
 * Stand-in for AndroidAudioRecorder (an audio recorder library that no registry serves): the
 * builder that opens AudioRecorderActivity for a fragment's result with the recording settings.
 */
package cafe.adriel.androidaudiorecorder;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

/**
 * Only the fragment path exists here: no with(Activity) or record(), unlike AndroidAudioRecorder,
 * which offers both.
 */
public class AndroidAudioRecorder {

    private final Fragment fragment;
    private final Intent intent;
    private int requestCode;

    private AndroidAudioRecorder(Fragment fragment) {
        this.fragment = fragment;
        intent = new Intent(fragment.getActivity(), AudioRecorderActivity.class);
    }

    public static AndroidAudioRecorder with(Fragment fragment) {
        return new AndroidAudioRecorder(fragment);
    }

    public AndroidAudioRecorder setFilePath(String filePath) {
        return put(AudioRecorderActivity.EXTRA_FILE_PATH, filePath);
    }

    public AndroidAudioRecorder setColor(int color) {
        return put(AudioRecorderActivity.EXTRA_COLOR, color);
    }

    public AndroidAudioRecorder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AndroidAudioRecorder setSource(AudioSource source) {
        return put(AudioRecorderActivity.EXTRA_SOURCE, source);
    }

    public AndroidAudioRecorder setChannel(AudioChannel channel) {
        return put(AudioRecorderActivity.EXTRA_CHANNEL, channel);
    }

    public AndroidAudioRecorder setSampleRate(AudioSampleRate sampleRate) {
        return put(AudioRecorderActivity.EXTRA_SAMPLE_RATE, sampleRate);
    }

    public AndroidAudioRecorder setKeepDisplayOn(boolean keepDisplayOn) {
        return put(AudioRecorderActivity.EXTRA_KEEP_DISPLAY_ON, keepDisplayOn);
    }

    private AndroidAudioRecorder put(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public void recordFromFragment() {
        fragment.startActivityForResult(intent, requestCode);
    }
}
