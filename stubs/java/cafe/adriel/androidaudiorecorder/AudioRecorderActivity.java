/*
 * Stand-in for AndroidAudioRecorder's recorder screen (an audio recorder library that no registry
 * serves). It records from the chosen source with MediaRecorder into the given file until "Done"
 * (RESULT_OK); leaving it any other way, or a recorder that cannot start, gives RESULT_CANCELED.
 */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public class AudioRecorderActivity extends Activity {

    static final String EXTRA_FILE_PATH = "filePath";
    static final String EXTRA_COLOR = "color";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_CHANNEL = "channel";
    static final String EXTRA_SAMPLE_RATE = "sampleRate";
    static final String EXTRA_KEEP_DISPLAY_ON = "keepDisplayOn";

    private MediaRecorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setGravity(Gravity.CENTER);
        screen.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, Color.DKGRAY));
        TextView status = new TextView(this);
        status.setText("Recording...");
        status.setTextColor(Color.WHITE);
        screen.addView(status);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecording();
                setResult(RESULT_OK);
                finish();
            }
        });
        screen.addView(done);
        setContentView(screen);
        setResult(RESULT_CANCELED);
        startRecording();
    }

    private void startRecording() {
        AudioSource source = (AudioSource) getIntent().getSerializableExtra(EXTRA_SOURCE);
        AudioChannel channel = (AudioChannel) getIntent().getSerializableExtra(EXTRA_CHANNEL);
        AudioSampleRate sampleRate = (AudioSampleRate) getIntent().getSerializableExtra(EXTRA_SAMPLE_RATE);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(source == null ? MediaRecorder.AudioSource.MIC : source.source);
            // Writes MPEG-4 AAC here, whereas AndroidAudioRecorder records WAV.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(channel == null ? 1 : channel.channels);
            recorder.setAudioSamplingRate(sampleRate == null ? 44100 : sampleRate.hertz);
            recorder.setOutputFile(getIntent().getStringExtra(EXTRA_FILE_PATH));
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            finish();
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException nothingRecorded) {
                // Stopped right after starting: the file holds no audio.
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
    }
}
