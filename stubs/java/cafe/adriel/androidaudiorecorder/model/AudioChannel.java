/*
 * Stand-in for AndroidAudioRecorder's AudioChannel (an audio recorder library that no registry
 * serves): how many channels are recorded.
 */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioChannel {
    /**
     * Only STEREO here; the library also has MONO.
     */
    STEREO(2);

    public final int channels;

    AudioChannel(int channels) {
        this.channels = channels;
    }
}
