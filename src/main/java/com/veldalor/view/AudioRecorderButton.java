/*
 * A press-and-hold recording button. onTouchEvent drives three states, normal, recording and
 * want-to-cancel. A press starts a MediaRecorder, moves switch the label as the finger enters or
 * leaves the cancel zone, and a release stops the recorder and either deletes the file or passes
 * its length and path to the listener. Each press records into a new, uniquely named AMR file in
 * the app cache. mRecorder, mCurrentFilePath and mStartTime hold one recording from ACTION_DOWN
 * until the matching up or cancel event, and every release returns the state to normal.
 */
package com.veldalor.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.veldalor.staff.activity.R;

import java.io.File;
import java.util.UUID;

/**
 * 按住说话的录音按钮：按下开始录音，松开结束并回调时长和文件路径；
 * 手指上滑到按钮外松开则取消，录音太短也不回调。
 */
public class AudioRecorderButton extends Button {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    /**
     * 手指上移超过这个距离（像素）即视为要取消
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    /**
     * 短于这个时长（秒）的录音作废
     */
    private static final float MIN_SECONDS = 0.6f;

    /**
     * Normal also means no recording is running, so move and up events are ignored while in this
     * state.
     */
    private int mCurState = STATE_NORMAL;
    private MediaRecorder mRecorder;
    private String mCurrentFilePath;
    private long mStartTime;
    private AudioFinishRecorderListenter mListener;

    public AudioRecorderButton(Context context) {
        super(context);
        setText(R.string.str_recorder_normal);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.str_recorder_normal);
    }

    public void setAudioFinishRecorderListenter(AudioFinishRecorderListenter listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If the recorder fails to start, the state stays normal and the rest of the
                // gesture is ignored.
                if (startRecord()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurState != STATE_NORMAL) {
                    // This is rechecked on every move, so sliding back inside the button returns
                    // to normal recording.
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurState == STATE_NORMAL) {
                    break;
                }
                // Time is measured before stopping, with elapsedRealtime, so clock changes do not
                // affect it. For example, a 450 ms press gives 0.45 s, which is under MIN_SECONDS
                // and counts as too short.
                float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                boolean saved = stopRecord();
                // A system ACTION_CANCEL is treated like a user cancel: the file is deleted and no
                // toast is shown.
                if (mCurState == STATE_WANT_TO_CANCEL || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    deleteCurrentFile();
                } else if (!saved || seconds < MIN_SECONDS) {
                    // A failed stop is also reported as too short.
                    Toast.makeText(getContext(), R.string.str_recorder_too_short, Toast.LENGTH_SHORT).show();
                    deleteCurrentFile();
                } else if (mListener != null) {
                    mListener.onFinish(seconds, mCurrentFilePath);
                }
                changeState(STATE_NORMAL);
                break;
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }

    private boolean wantToCancel(int x, int y) {
        // Any point left or right of the button cancels. Vertically there are 50 px of slack
        // beyond each edge, so with a height of 120, y from -50 to 170 keeps recording.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        return y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    private void changeState(int state) {
        // Skipping an unchanged state avoids resetting the label on every move event.
        if (mCurState == state) {
            return;
        }
        mCurState = state;
        switch (state) {
            case STATE_NORMAL:
                setText(R.string.str_recorder_normal);
                break;
            case STATE_RECORDING:
                setText(R.string.str_recorder_recording);
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.str_recorder_want_cancel);
                break;
        }
    }

    /**
     * 录到应用缓存目录下的audio文件夹，AMR格式
     */
    private boolean startRecord() {
        File dir = new File(getContext().getCacheDir(), "audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID name keeps each recording from overwriting an earlier one.
        File file = new File(dir, UUID.randomUUID().toString() + ".amr");
        mCurrentFilePath = file.getAbsolutePath();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mCurrentFilePath);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is set only after start succeeds, so the measured length covers only
            // real recording.
            mStartTime = SystemClock.elapsedRealtime();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            Toast.makeText(getContext(), R.string.str_recorder_failed, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private boolean stopRecord() {
        boolean ok = true;
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (RuntimeException e) {
            // 刚开始就停止时没有录到数据
            ok = false;
        }
        // The recorder is released whether or not stop succeeded.
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void deleteCurrentFile() {
        if (mCurrentFilePath != null) {
            // The result of delete is ignored.
            new File(mCurrentFilePath).delete();
        }
    }

    /**
     * 录音完成回调：时长（秒）、文件路径
     */
    public interface AudioFinishRecorderListenter {
        void onFinish(float seconds, String FilePath);
    }
}
