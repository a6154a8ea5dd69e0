/*
 * Builds a task-release form from a layout that is inflated once. The form has a voice recorder, a
 * playback bar, a star rating and explanation arrows. When a recording finishes, its rounded
 * length sets the width and label of the playback bar, and the recorder panel is replaced by the
 * playback panel. Tapping the bar plays the saved file through MediaManage with a frame animation.
 * Playback is paused, resumed and released in step with the fragment's lifecycle. The chosen
 * rating is kept in priority. Static lists and text views are exposed for other classes, and the
 * no-voice button shows the ids joined with commas.
 */
package com.veldalor.staff.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalor.staff.activity.AppStartActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.staff.utils.MediaManage;
import com.veldalor.staff.utils.TheUtils;
import com.veldalor.staff.view.AudioRecorderButton;
import com.veldalor.staff.view.MyGridViewTextView;
import com.veldalor.staff.view.RatingBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务发布
 */
@SuppressLint("NewApi")
public class FragmentTaskRelease extends Fragment implements View.OnClickListener {
    /**
     * Cached root view; later onCreateView calls reuse it, but initView and initData still run
     * each time to rebind fields and listeners.
     */
    private View view;
    /**
     * 80% of the window width, the upper limit for the playback bar's width; for example, 720 px
     * gives 576.
     */
    private int mMaxItemWidth;
    /**
     * 15% of the window width, the starting width for a zero-second recording; for example, 720 px
     * gives 108.
     */
    private int mMinItemWidth;
    private View mLength;
    private TextView talkTimeText;
    private AudioRecorderButton voiceTask;
    private TextView noVoiceTask;
    private RelativeLayout partsix;
    private RelativeLayout partseven;
    private ImageView arrow_1;
    private ImageView arrow_2;
    private ImageView arrow_3;
    private ImageView arrow_4;
    /**
     * Recording length in whole seconds, rounded half up from the recorder's float.
     */
    private int talkTime;
    /**
     * Path of the last finished recording; it is null until one exists and is passed to
     * MediaManage when the bar is tapped.
     */
    private String filePathString;
    /**
     * The view whose animation is running, kept so that the next tap can reset it to the static
     * icon.
     */
    private View mAnimView;
    private RatingBar ratingbar;
    /**
     * Set only by the rating listener; it stays 0 until the user changes the stars, even though
     * the bar starts at 1.0.
     */
    private float priority = 0;
    /**
     * Static, so the ids survive across instances; the noVoiceTask click joins them.
     */
    public static List<String> idList = new ArrayList<>();
    public static List<String> checkList = new ArrayList<>();
    public static List<String> nameList = new ArrayList<>();
    /**
     * Static references that are reassigned every time initView runs.
     */
    public static MyGridViewTextView accept_textview;
    public static MyGridViewTextView time_textview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflation happens only while no view is cached, so entered state in the layout
            // survives view recreation.
            view = inflater.inflate(R.layout.fragment_task_release, container, false);
        }
        initView();
        initData();
        return view;
    }

    private void initView() {
        mMaxItemWidth = (int) (AppStartActivity.WindowWidth * 0.80f);
        mMinItemWidth = (int) (AppStartActivity.WindowWidth * 0.15f);
        mLength = view.findViewById(R.id.recorder_length);
        talkTimeText = (TextView) view.findViewById(R.id.talkTime);
        voiceTask = (AudioRecorderButton) view.findViewById(R.id.voiceTask);
        noVoiceTask = (TextView) view.findViewById(R.id.noVoiceTask);
        partsix = (RelativeLayout) view.findViewById(R.id.partsix);
        partseven = (RelativeLayout) view.findViewById(R.id.partseven);
        arrow_1 = (ImageView) view.findViewById(R.id.arrow_1);
        arrow_2 = (ImageView) view.findViewById(R.id.arrow_2);
        arrow_3 = (ImageView) view.findViewById(R.id.arrow_3);
        arrow_4 = (ImageView) view.findViewById(R.id.arrow_4);
        arrow_1.setOnClickListener(this);
        arrow_2.setOnClickListener(this);
        arrow_3.setOnClickListener(this);
        arrow_4.setOnClickListener(this);
        mLength.setOnClickListener(this);
        noVoiceTask.setOnClickListener(this);

        ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
        // The bar starts showing one star.
        ratingbar.setStar(1.0f);

        accept_textview = (MyGridViewTextView) view.findViewById(R.id.accept_textview);
        time_textview = (MyGridViewTextView) view.findViewById(R.id.time_textview);
    }

    private void initData() {
        voiceTask.setAudioFinishRecorderListenter(new AudioRecorderButton.AudioFinishRecorderListenter() {
            @Override
            public void onFinish(float seconds, String FilePath) {
                TheUtils.ToastShort(getActivity(), "成功!时间：" + seconds + ",位置：" + FilePath);
                // Rounds half up; for example, 2.5 s becomes 3 and 2.4 s becomes 2.
                talkTime = new BigDecimal(seconds).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                filePathString = FilePath;

                // 录音条宽度随时长增加
                ViewGroup.LayoutParams lp = mLength.getLayoutParams();
                // Grows linearly from min. With WindowWidth 1080, 30 s gives 162 + 864/60*30 = 594
                // px. It is capped at max, 864 px, so longer recordings do not grow further.
                lp.width = Math.min((int) (mMinItemWidth + (mMaxItemWidth / 60f * talkTime)), mMaxItemWidth);
                // The label shows the whole seconds followed by a double quote; for example, 3 s
                // gives 3".
                talkTimeText.setText(talkTime + "\"");

                // Replaces the recorder panel with the playback panel once a file exists.
                partsix.setVisibility(View.GONE);
                partseven.setVisibility(View.VISIBLE);
            }
        });
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Keeps the latest star count; nothing else reads the bar's value.
                priority = RatingCount;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noVoiceTask:
            {
                // Builds the list with a trailing comma; for example, ["7","9"] gives "7,9,", and
                // an empty list shows an empty toast.
                String ids = "";
                for (int i = 0; i < idList.size(); i++) {
                    ids = ids + idList.get(i) + ",";
                }
                TheUtils.ToastShort(getActivity(), ids);
                break;
            }

            case R.id.recorder_length:       // 播放按钮
            {
                // A previous animation, if any, is returned to the static icon before the view is
                // looked up again.
                if (mAnimView != null) {
                    mAnimView.setBackgroundResource(R.drawable.voice_right3);
                    mAnimView = null;
                }

                mAnimView = view.findViewById(R.id.recorder_anim);
                mAnimView.setBackgroundResource(R.drawable.audio_play_anim);
                // The cast needs audio_play_anim to be an animation-list drawable; start() then
                // runs its frames.
                AnimationDrawable anim = (AnimationDrawable) mAnimView.getBackground();
                anim.start();
                // The listener reads the mAnimView field when playback completes and resets that
                // view to the static icon.
                MediaManage.playSound(filePathString, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mAnimView.setBackgroundResource(R.drawable.voice_right3);
                    }
                });
                break;
            }
            case R.id.arrow_1:               // 说明
            {
                // Each arrow opens a message dialog keyed by its own string: introduction,
                // taskAccept, taskCoordinate or taskTime.
                TheUtils.setMessageDialog(getActivity(), "", "introduction", 0);
                break;
            }
            case R.id.arrow_2:               // 说明
            {
                TheUtils.setMessageDialog(getActivity(), "", "taskAccept", 0);
                break;
            }
            case R.id.arrow_3:               // 说明
            {
                TheUtils.setMessageDialog(getActivity(), "", "taskCoordinate", 0);
                break;
            }
            case R.id.arrow_4:               // 说明
            {
                TheUtils.setMessageDialog(getActivity(), "", "taskTime", 0);
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops while the fragment is not in the foreground, and onResume restarts it.
        MediaManage.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaManage.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the fragment is destroyed, not when only its view is.
        MediaManage.release();
    }
}
