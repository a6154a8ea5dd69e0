/*
 * Builds a bottom sheet with up to three WheelViews inside the activity's content view, and
 * handles showing it, hiding it and the cascade between the wheels. setPicker stores the data and
 * wires the wheel listeners; with linkage on, a selection on wheel one reloads wheel two through
 * refreshOption2, which in turn reloads wheel three through refreshOption3. show adds the root
 * view and plays the slide-in animation; dismiss plays the slide-out and removes the view once its
 * duration has passed, with the dismissing flag covering that gap. Confirm reads all three wheels
 * before dismissing and reports their indices.
 */
package com.veldalor.view.PickerView;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalor.staff.activity.R;
import com.veldalor.view.PickerView.adapter.ArrayWheelAdapter;
import com.veldalor.view.PickerView.lib.WheelView;
import com.veldalor.view.PickerView.listener.OnItemSelectedListener;
import com.veldalor.view.PickerView.utils.PickerViewAnimateUtil;

import java.util.ArrayList;

/**
 * 条件选择器：从屏幕底部弹出的一到三列滚轮，可三级联动（如省、市、公司；年、月、日）。
 * 点“确定”回调三列的选中位置，点“取消”或点空白处回调取消。
 */
public class OptionsPickerView<T> {

    private ViewGroup decorView;
    private ViewGroup rootView;
    private ViewGroup contentContainer;
    private TextView tvTitle;
    private WheelView wv_option1, wv_option2, wv_option3;

    private ArrayList<T> mOptions1Items;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3Items;
    private boolean linkage;
    /**
     * true：各列等宽；false：第三列（如公司名）宽一倍
     */
    private boolean weight = false;

    private OnOptionsSelectListener optionsSelectListener;
    private OnOptionsCancelListener optionsCancelListener;

    private Animation inAnim;
    private Animation outAnim;
    private boolean dismissing = false;
    private final Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once the slide-out animation's duration has passed; clearing dismissing lets
            // the next show add the view again.
            decorView.removeView(rootView);
            dismissing = false;
        }
    };

    public OptionsPickerView(Context context) {
        // The context must be an Activity; the sheet is attached to its android.R.id.content
        // container rather than shown in a separate window.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // decorView is passed only so the root gets matching layout params; with attachToRoot
        // false nothing appears until show adds it.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pickerview_options, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        // 点空白处等同取消
        rootView.findViewById(R.id.outmost_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // A clickable content area consumes taps on the sheet itself, so they do not reach the
        // outer container's cancel listener.
        contentContainer.setClickable(true);

        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indices are read before dismiss, so the reported values are the ones on
                // screen when confirm was tapped; a wheel with no data reports 0.
                int option1 = wv_option1.getCurrentItem();
                int option2 = wv_option2.getCurrentItem();
                int option3 = wv_option3.getCurrentItem();
                // dismiss rather than cancel, so the cancel listener does not fire on confirm.
                dismiss();
                if (optionsSelectListener != null) {
                    optionsSelectListener.onOptionsSelect(option1, option2, option3);
                }
            }
        });

        wv_option1 = (WheelView) rootView.findViewById(R.id.options1);
        wv_option2 = (WheelView) rootView.findViewById(R.id.options2);
        wv_option3 = (WheelView) rootView.findViewById(R.id.options3);

        int res = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
        inAnim = AnimationUtils.loadAnimation(context, res);
        res = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false);
        outAnim = AnimationUtils.loadAnimation(context, res);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setWeight(boolean weight) {
        this.weight = weight;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * @param linkage true：第二列随第一列、第三列随前两列变化
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        // The lists are indexed in step: options2Items.get(i) belongs to item i of wheel one, and
        // options3Items.get(i).get(j) to item j of that sub-list. A null second or third list
        // hides that wheel.
        this.linkage = linkage;
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;

        wv_option1.setAdapter(new ArrayWheelAdapter<T>(mOptions1Items));
        wv_option2.setVisibility(mOptions2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(mOptions3Items == null ? View.GONE : View.VISIBLE);
        // setWeights reads the weight flag at this point, so setWeight takes effect only if called
        // before setPicker.
        setWeights();
        // setAdapter reset wheel one to index 0, so wheels two and three are loaded to match its
        // first item.
        refreshOption2(0);

        if (linkage) {
            wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refreshOption2(index);
                }
            });
            wv_option2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refreshOption3(wv_option1.getCurrentItem(), index);
                }
            });
        } else {
            // Without linkage the listeners are cleared, so a previous linked setup stops
            // reloading the other wheels.
            wv_option1.setOnItemSelectedListener(null);
            wv_option2.setOnItemSelectedListener(null);
        }
    }

    private void setWeights() {
        // Weights apply to the three wheels in order; e.g. with weight false and all wheels shown
        // the split is 1:1:2, so wheel three gets half the width. A hidden wheel takes no space.
        float[] weights = weight ? new float[]{1, 1, 1} : new float[]{1, 1, 2};
        WheelView[] wheels = {wv_option1, wv_option2, wv_option3};
        for (int i = 0; i < wheels.length; i++) {
            // The cast requires each wheel's direct parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wheels[i].getLayoutParams();
            lp.weight = weights[i];
            wheels[i].setLayoutParams(lp);
        }
    }

    /**
     * 第一列选中option1后，第二列换成它下面的数据并回到第一项（不联动时总用第一组）
     */
    private void refreshOption2(int option1) {
        if (mOptions2Items == null) {
            return;
        }
        // Without linkage, wheel two shows the first sub-list whatever is chosen in wheel one.
        int index = linkage ? option1 : 0;
        // An index past the end, e.g. wheel one with 5 items but only 4 sub-lists, gives an empty
        // wheel rather than an exception.
        ArrayList<T> items2 = index < mOptions2Items.size() ? mOptions2Items.get(index) : new ArrayList<T>();
        wv_option2.setAdapter(new ArrayWheelAdapter<T>(items2));
        wv_option2.setCurrentItem(0);
        // Wheel three is reloaded to match wheel two's first item, since wheel two was just reset
        // to 0.
        refreshOption3(option1, 0);
    }

    private void refreshOption3(int option1, int option2) {
        if (mOptions3Items == null) {
            return;
        }
        ArrayList<T> items3 = new ArrayList<T>();
        if (linkage) {
            // Both levels are bounds-checked, so a short nested list yields an empty wheel three.
            if (option1 < mOptions3Items.size() && option2 < mOptions3Items.get(option1).size()) {
                items3 = mOptions3Items.get(option1).get(option2);
            }
        } else if (mOptions3Items.size() > 0 && mOptions3Items.get(0).size() > 0) {
            items3 = mOptions3Items.get(0).get(0);
        }
        wv_option3.setAdapter(new ArrayWheelAdapter<T>(items3));
        wv_option3.setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }

    /**
     * 设置默认选中的三级项目
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        if (mOptions1Items == null) {
            return;
        }
        // Each wheel is set before the reload that depends on it and before the next wheel is set;
        // reversing the order would let the reload reset wheel two or three back to 0.
        wv_option1.setCurrentItem(option1);
        if (linkage) {
            // getCurrentItem gives the clamped index, e.g. option1 9 with 5 items reloads wheel
            // two for item 4.
            refreshOption2(wv_option1.getCurrentItem());
        }
        wv_option2.setCurrentItem(option2);
        if (linkage) {
            refreshOption3(wv_option1.getCurrentItem(), wv_option2.getCurrentItem());
        }
        wv_option3.setCurrentItem(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setOnoptionsCancelListener(OnOptionsCancelListener optionsCancelListener) {
        this.optionsCancelListener = optionsCancelListener;
    }

    /**
     * Showing means the root is attached and not in the middle of the slide-out.
     */
    private boolean isShowing() {
        return rootView.getParent() != null && !dismissing;
    }

    public void show() {
        // Calling show during the slide-out cancels the pending removal and stops the animation,
        // so the sheet stays in place instead of being added a second time.
        if (dismissing) {
            rootView.removeCallbacks(removeRunnable);
            contentContainer.clearAnimation();
            dismissing = false;
            return;
        }
        if (isShowing()) {
            return;
        }
        // Adding a view that already has a parent throws, which the isShowing check above
        // prevents.
        decorView.addView(rootView);
        contentContainer.startAnimation(inAnim);
    }

    /**
     * 关闭，不回调
     */
    public void close() {
        dismiss();
    }

    private void cancel() {
        // Ignored when hidden or already dismissing, so a second tap during the slide-out does not
        // call the cancel listener twice.
        if (!isShowing()) {
            return;
        }
        dismiss();
        if (optionsCancelListener != null) {
            optionsCancelListener.onOptionsCancel();
        }
    }

    private void dismiss() {
        if (!isShowing()) {
            return;
        }
        // The root stays attached until removeRunnable runs after the animation's duration;
        // meanwhile the flag makes isShowing return false.
        dismissing = true;
        contentContainer.startAnimation(outAnim);
        rootView.postDelayed(removeRunnable, outAnim.getDuration());
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public interface OnOptionsCancelListener {
        void onOptionsCancel();
    }
}
