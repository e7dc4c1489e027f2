/*
 * Stand-in for AndroidAudioRecorder's AudioSampleRate (an audio recorder library that no registry
 * serves): samples recorded per second.
 */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    /**
     * Only 48000 Hz here; the library offers lower rates too.
     */
    HZ_48000(48000);

    public final int hertz;

    AudioSampleRate(int hertz) {
        this.hertz = hertz;
    }
}
