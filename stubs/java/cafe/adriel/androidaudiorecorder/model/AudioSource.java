/*
 * Stand-in for AndroidAudioRecorder's AudioSource (an audio recorder library that no registry
 * serves): which input the recorder listens to.
 */
package cafe.adriel.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    /**
     * Only MIC here; the library also offers CAMCORDER.
     */
    MIC(MediaRecorder.AudioSource.MIC);

    public final int source;

    AudioSource(int source) {
        this.source = source;
    }
}
