/*
 * Builds a task-release form screen with a voice note and a star rating. AudioRecorderButton
 * records a clip; its finish callback stores the path and rounded length, sizes the playback bar
 * by that length, and swaps the recording panel (partsix) for the playback panel (partseven).
 * Tapping the bar plays the file through MediaManage while an animation runs. The animation
 * returns to a static icon when playback completes. The rating listener keeps the latest star
 * count in priority, and the four arrows open message dialogs. Lifecycle callbacks pause, resume
 * and release MediaManage, and several views and id lists are exposed as public static fields.
 */
package com.veldalor.fragment;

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

import com.veldalor.activity.AppStartActivity;
import com.veldalor.staff.activity.R;
import com.veldalor.utils.TheUtils;
import com.veldalor.utils.audio.MediaManage;
import com.veldalor.view.AudioRecorderButton;
import com.veldalor.view.MyGridViewTextView;
import com.veldalor.view.RatingBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class FragmentTaskRelease extends Fragment implements View.OnClickListener {

	private View view;

	private RelativeLayout partsix;
	private RelativeLayout partseven;

	private AudioRecorderButton voiceTask;
	private TextView noVoiceTask;
	private View mLength;

	private String filePathString;
	/**
	 * Recording length in whole seconds. It also sets the playback bar width.
	 */
	private int talkTime;

	/**
	 * Holds the latest star count from the rating listener. It stays 0 until the user changes the
	 * rating, even though the bar starts at one star.
	 */
	private float priority = 0;

	private RatingBar ratingbar;
	private TextView talkTimeText;
	private ImageView arrow_1;
	private ImageView arrow_2;
	private ImageView arrow_3;
	private ImageView arrow_4;
	public static MyGridViewTextView time_textview;
	public static MyGridViewTextView accept_textview;

	private int mMinItemWidth;
	private int mMaxItemWidth;
	private View mAnimView;
	public static List<String> idList = new ArrayList<String>();
	public static List<String> checkList = new ArrayList<String>();
	public static List<String> nameList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once and kept across onCreateView calls. initView and initData
		// still run each time, rebinding views and listeners.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_task_release, container, false);

		}
		initView();
		initData();
		return view;
	}

	private void initView() {

		// The playback bar width ranges from 15% to 80% of the window width, so a 1080 px window
		// gives a maximum of 864.
		mMaxItemWidth = (int) (AppStartActivity.WindowWidth * 0.8f);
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

		ratingbar.setStar(1);

		accept_textview = (MyGridViewTextView) view.findViewById(R.id.accept_textview);

		time_textview = (MyGridViewTextView) view.findViewById(R.id.time_textview);

	}

	private void initData() {

		voiceTask.setAudioFinishRecorderListenter(new AudioRecorderButton.AudioFinishRecorderListenter() {
			@Override
			public void onFinish(float seconds, String FilePath) {

				TheUtils.ToastShort(getActivity(), "成功!时间：" + seconds + ",位置：" + FilePath);

				BigDecimal b2 = new BigDecimal(seconds);
				// Rounds to whole seconds, half up: 2.5 becomes 3 and 2.4 becomes 2.
				talkTime = b2.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

				filePathString = FilePath;

				ViewGroup.LayoutParams lp = mLength.getLayoutParams();

				// Width is the minimum plus max/60 per second. With 1080 px and 10 s, that is 162
				// + 14.4 × 10 = 306. It is capped at max, so longer recordings do not grow further.
				lp.width = Math.min((int) (mMinItemWidth + (mMaxItemWidth / 60f) * talkTime), mMaxItemWidth);

				// Shows the length with a seconds mark, for example 10".
				talkTimeText.setText(talkTime + "\"");
				partsix.setVisibility(View.GONE);
				partseven.setVisibility(View.VISIBLE);
			}
		});

		ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

			@Override
			public void onRatingChange(float RatingCount) {

				priority = RatingCount;
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.noVoiceTask:
			// Joins idList with a trailing comma, so ["a", "b"] becomes "a,b,". An empty list
			// gives an empty toast.
			String idListString = "";
			for (int i = 0; i < idList.size(); i++) {
				idListString += idList.get(i) + ",";
			}
			TheUtils.ToastShort(getActivity(), idListString);
			break;
		case R.id.recorder_length:

			// Resets any previously animated view to the static icon before starting a new
			// animation.
			if (mAnimView != null) {
				mAnimView.setBackgroundResource(R.mipmap.voice_right3);
				mAnimView = null;
			}
			mAnimView = view.findViewById(R.id.recorder_anim);
			mAnimView.setBackgroundResource(R.drawable.audio_play_anim);

			// The background set from audio_play_anim is an animation drawable, and it must be
			// started explicitly.
			AnimationDrawable anim = (AnimationDrawable) mAnimView.getBackground();
			anim.start();

			MediaManage.playSound(filePathString, new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Stops the visual playback state by replacing the animation with the static
					// icon.
					mAnimView.setBackgroundResource(R.mipmap.voice_right3);

				}
			});

			break;

		case R.id.arrow_1:
			// Each arrow opens the same dialog helper with a different key: introduction,
			// taskAccept, taskCoordinate or taskTime.
			TheUtils.setMessageDialog(getActivity(), "", "introduction", 0);
			break;

		case R.id.arrow_2:
			TheUtils.setMessageDialog(getActivity(), "", "taskAccept", 0);
			break;

		case R.id.arrow_3:
			TheUtils.setMessageDialog(getActivity(), "", "taskCoordinate", 0);
			break;

		case R.id.arrow_4:
			TheUtils.setMessageDialog(getActivity(), "", "taskTime", 0);
			break;
		default:
			break;

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses playback when the fragment leaves the foreground; onResume resumes it.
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
		// Releases the player when the fragment is destroyed.
		MediaManage.release();
	}

}
