/*
 * Builds the pop-up dialogs used on problem detail screens: a text-entry dialog (type 1) and three
 * checkbox-grid dialogs (types 2, 3 and 4) that let the user tick entries from department lists
 * held statically by two detail activities. Callers chain Builder setters and then call create,
 * which inflates the layout for the chosen type, wires the caller's listeners to its confirm and
 * cancel views, sizes the window from stored screen dimensions and returns the dialog. Selection
 * state lives in the static lists list and list_instructions. create clears and refills them from
 * a comma-separated id string, and the grid click handlers then change them in place. getEdittext
 * reads the text field found during create, so it only works after create.
 */
package com.veldalor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.activity.basic.BusinessProblemDetailsActivity;
import com.veldalor.activity.basic.PermissionsBusinessProblemDetailActivity;
import com.veldalor.adapter.AdapterDepartmentProblem;
import com.veldalor.staff.activity.R;
import com.veldalor.view.ListViewForGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog subclass whose three constructors only pass their arguments to the platform Dialog;
 * Builder.create returns a CustomDialog, not an instance of this class.
 */
public class ProblemDialog extends Dialog {

    public ProblemDialog(Context context) {
        super(context);
    }

    public ProblemDialog(Context context, int theme) {
        super(context, theme);
    }

    public ProblemDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects settings through chained setters, each of which returns this builder; the settings
     * only take effect when create is called.
     */
    public static class Builder {

        /**
         * Used to get the layout inflater, read the ScreenProperties preferences, build the dialog
         * and start Glide image loads.
         */
        Context context;
        /**
         * department holds comma-separated ids that start checked in types 2 and 3.
         * department_instrucutions holds the ids for type 4, and its presence also picks the image
         * set in types 3 and 4. Both default to "-1".
         */
        private String department, department_instrucutions;
        /**
         * Defaults to false, so every dialog is non-cancelable unless setCancle(true) is called
         * before create.
         */
        private boolean cancel;
        /**
         * 1代表添加说明对话框，2代表事业部选择对话框
         */
        private int type = -1;

        /**
         * Used by all four types; it is called with the built dialog when the view with id cancle
         * is tapped, and only when this listener is non-null.
         */
        private DialogInterface.OnClickListener canclelistener;
        /**
         * Read only by type 1. When it is null, the confirm view gets no handler and editText is
         * never looked up.
         */
        private DialogInterface.OnClickListener oklistener;
        /**
         * Read by types 2, 3 and 4; in types 3 and 4 a non-null value is also the only path that
         * assigns editText.
         */
        private DialogInterface.OnClickListener submitlistener;
        private String confirm_btnText;

        /**
         * Assigned during create only in type 1 with oklistener set, or types 3 and 4 with
         * submitlistener set; otherwise it stays null.
         */
        private EditText editText;

        /**
         * Compared as a string against "1" to "5" to choose the image in types 3 and 4; null or
         * any other value matches no branch and leaves the image view unchanged.
         */
        private String pro;
        /**
         * Static, so it is shared by every Builder and survives after the dialog closes. Row 0 is
         * the select-all entry, and row i+1 mirrors departmentList entry i under the keys id, name
         * and checked. Each type 2 or 3 create clears it first, so it only holds the state of the
         * latest such dialog.
         */
        public static List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        /**
         * Holds the same row layout as list, but for type 4 and built from
         * departmentList_instructions; only type 4 clears and fills it.
         */
        public static List<Map<String, Object>> list_instructions = new ArrayList<Map<String, Object>>();
        /**
         * Flipped by each tap on row 0. It starts false whatever the initial checks are, so the
         * first tap on row 0 always checks every row and the second unchecks them all.
         */
        private boolean showAll = false;
        /**
         * When false, types 2 and 3 ignore grid taps so the initial checks stay as built; type 4
         * never reads this flag.
         */
        private boolean canChange = true;

        /**
         * With the "-1" defaults, split gives the single element "-1", so no row starts checked
         * unless an entry's id is the string "-1".
         */
        public Builder(Context context) {
            this.department = "-1";
            this.department_instrucutions = "-1";
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setDepart(String department) {
            this.department = department;
            return this;
        }

        /**
         * Despite the parameter name, this sets department_instrucutions, which is the value type
         * 4 uses and which switches the image set in types 3 and 4.
         */
        public Builder setDepart_instructions(String department) {
            this.department_instrucutions = department;
            return this;
        }

        public Builder setCancle(boolean cancle) {
            this.cancel = cancle;
            return this;
        }

        public Builder setCanChange(boolean canChange) {
            this.canChange = canChange;
            return this;
        }

        /**
         * Sets the priority code that chooses the image shown in types 3 and 4.
         */
        public Builder setPro(String pro) {
            this.pro = pro;
            return this;
        }

        /**
         * Only type 1 uses this text and listener.
         */
        public Builder setPositiveButton(String confirm_btnText, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            this.oklistener = listener;
            return this;
        }

        public Builder setCancleButton(DialogInterface.OnClickListener listener) {
            this.canclelistener = listener;
            return this;
        }


        public Builder setsubmitButton(DialogInterface.OnClickListener listener) {
            this.submitlistener = listener;
            return this;
        }

        /**
         * Trims surrounding whitespace from the typed text. It throws NullPointerException when
         * editText was never assigned, for example before create or for type 2.
         */
        public String getEdittext() {
            return editText.getText().toString().trim();
        }


        /**
         * Each call inflates a fresh layout and builds a new dialog, but it reuses this builder's
         * fields, including showAll, and resets the shared static lists for its type.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Declared final so the click handlers below can pass this same dialog to the caller's
            // listeners.
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle_dialog);
            View layout;
            if (type == 1) {
                layout = inflater.inflate(R.layout.message_question_add_dialog, null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // editText and the button text are only set when a positive listener exists, so
                // getEdittext on a type 1 dialog needs setPositiveButton to have been called.
                if (oklistener != null) {
                    TextView isOK = (TextView) layout.findViewById(R.id.isOK);
                    editText = (EditText) layout.findViewById(R.id.edittext);
                    isOK.setText(confirm_btnText);
                    isOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            oklistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                if (canclelistener != null) {
                    TextView cancle = (TextView) layout.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canclelistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                // Sets the same inflated layout again after addContentView, so the dialog shows
                // this layout as its content.
                dialog.setContentView(layout);

                android.view.WindowManager.LayoutParams lp = dialog
                        .getWindow().getAttributes();
                // Reads the stored screen width, defaulting to 1080. With the default, the width
                // is 1080 × 0.85 = 918.0, cast to 918 pixels. Type 1 does not change the height.
                SharedPreferences preferences = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
                lp.width = (int) ((preferences.getInt("WindowWidth", 1080)) * 0.85);
                // Applies setCancle; with the false default, back presses and outside taps do not
                // close the dialog.
                if (!cancel) {
                    dialog.setCancelable(false);
                } else {
                    dialog.setCancelable(true);
                }

            } else if (type == 2) {//以下为type=2时的操作
                // Drops the previous dialog's rows so the rebuilt list lines up with this grid's
                // positions.
                list.clear();
                layout = inflater.inflate(R.layout.message_question_department_dialog, null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                GridView gridview = (GridView) layout.findViewById(R.id.gridview_department);
                gridview.setSelector(android.R.color.transparent);
                //获取事业部数据
                List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                Map<String, String> mapAll = new HashMap<String, String>();
                mapAll.put("id", "-1");
                mapAll.put("name", "全部");
                dataList.add(mapAll);
                dataList.addAll(BusinessProblemDetailsActivity.departmentList);

                final AdapterDepartmentProblem adapter = new AdapterDepartmentProblem(context, dataList);
                gridview.setAdapter(adapter);
                //获取初始状态
                Map<String, Object> mapALL = new HashMap<>();
                mapALL.put("id", "-1");
                mapALL.put("name", "全选");
                mapALL.put("checked", false);

                list.add(mapALL);

                // Worked example: department "3,7" and entry ids "3", "5" and "7" give checked
                // values true, false and true. The inner loop sets false after each mismatch and
                // true with a break on a match, so only a match leaves true. split always returns
                // at least one element, so checked is always set.
                String[] split = department.split(",");
                // Reads id with get, so every departmentList entry needs an "id" key or equals
                // will throw NullPointerException.
                for (int i = 0; i < BusinessProblemDetailsActivity.departmentList.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", BusinessProblemDetailsActivity.departmentList.get(i).get("id"));
                    map.put("name", BusinessProblemDetailsActivity.departmentList.get(i).get("name"));
                    String id = BusinessProblemDetailsActivity.departmentList.get(i).get("id");
                    for (int s = 0; s < split.length; s++) {
                        if (id.equals(split[s])) {
                            map.put("checked", true);
                            break;
                        }
                        map.put("checked", false);
                    }
                    list.add(map);
                }
                // Taps change the static list in place. Row 0 rebuilds every row, and any other
                // row flips only itself.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        if (canChange) {
                            // Tapping row 0 discards the per-row state and rebuilds all rows as
                            // checked or all as unchecked, depending on showAll.
                            if (position == 0) {
                                //点击全选按钮的时候
                                if (!showAll) {
                                    showAll = true;
                                    // Clears and refills in index order, so row i+1 again matches
                                    // departmentList entry i.
                                    list.clear();
                                    Map<String, Object> mapALL = new HashMap<>();
                                    mapALL.put("id", "-1");
                                    mapALL.put("name", "全选");
                                    mapALL.put("checked", true);
                                    list.add(0, mapALL);
                                    for (int i = 0; i < BusinessProblemDetailsActivity.departmentList.size(); i++) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("id", BusinessProblemDetailsActivity.departmentList.get(i).get("id"));
                                        map.put("name", BusinessProblemDetailsActivity.departmentList.get(i).get("name"));
                                        map.put("checked", true);
                                        list.add(i + 1, map);
                                    }
                                } else {
                                    //点击取消全选的时候
                                    showAll = false;
                                    // Every rebuilt row is unchecked and holds the strings "id"
                                    // and "name" in place of the entry's values until it is tapped
                                    // again.
                                    list.clear();
                                    Map<String, Object> mapALL = new HashMap<>();
                                    mapALL.put("id", "-1");
                                    mapALL.put("name", "全选");
                                    mapALL.put("checked", false);
                                    list.add(mapALL);
                                    for (int i = 0; i < BusinessProblemDetailsActivity.departmentList.size(); i++) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("id", "id");
                                        map.put("name", "name");
                                        map.put("checked", false);
                                        list.add(map);
                                    }
                                }
                            } else {
                                // Casts the stored Object to boolean. This works because every row
                                // is built with a Boolean under checked.
                                if ((boolean) list.get(position).get("checked")) {
                                    // Unchecking replaces id and name with the strings "id" and
                                    // "name"; the other branch puts the real values back.
                                    list.get(position).put("checked", false);
                                    list.get(position).put("name", "name");
                                    list.get(position).put("id", "id");
                                } else {
                                    if (!(boolean) list.get(position).get("checked")) {
                                        list.get(position).put("checked", true);
                                        // position - 1 skips the select-all row. For example,
                                        // tapping position 3 restores values from departmentList
                                        // index 2.
                                        list.get(position).put("name", BusinessProblemDetailsActivity.departmentList.get(position - 1).get("name"));
                                        list.get(position).put("id", BusinessProblemDetailsActivity.departmentList.get(position - 1).get("id"));
                                    }
                                }
                            }
                            // Asks the grid to redraw after any change made above; it is skipped
                            // entirely when canChange is false.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                // Type 2 looks up no edit text, so getEdittext stays unusable for this type.
                if (submitlistener != null) {
                    TextView isOK = (TextView) layout.findViewById(R.id.isOK);
                    isOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            submitlistener
                                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                if (canclelistener != null) {
                    TextView cancle = (TextView) layout.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canclelistener
                                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                dialog.setContentView(layout);
                // Sets the same 918-pixel default width as type 1, with no height change.
                SharedPreferences preferences = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
                android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) ((preferences.getInt("WindowWidth", 1080)) * 0.85);

                if (!cancel) {
                    dialog.setCancelable(false);
                } else {
                    dialog.setCancelable(true);
                }
            } else if (type == 3) {//以下为type=3时的操作
                // Works like type 2, but reads
                // PermissionsBusinessProblemDetailActivity.departmentList, uses a
                // ListViewForGridView, shows a priority image and also sets the height.
                list.clear();
                layout = inflater.inflate(R.layout.message_question_department_progress_dialog, null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ListViewForGridView gridview = (ListViewForGridView) layout.findViewById(R.id.gridview_department);
                gridview.setSelector(android.R.color.transparent);
                ImageView priority_iv;
                priority_iv = (ImageView) layout.findViewById(R.id.priority);
                // Treats null, the literal string "null" and the empty string the same. The "-1"
                // default passes this check, so the red_blue images are used unless the caller
                // sets one of those three values.
                if ((department_instrucutions != null) && !department_instrucutions.equals("null") && !department_instrucutions.equals("")) {
                    // This branch only has images for codes 1 to 3; codes 4 and 5 leave the image
                    // view unset here.
                    if ("1".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_blue_point_1)
                                .into(priority_iv);
                    } else if ("2".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_blue_point_2)
                                .into(priority_iv);
                    } else if ("3".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_blue_point_3)
                                .into(priority_iv);
                    }
                } else {
                    // Without instruction ids, codes 1 to 5 each map to a red_point image.
                    if ("1".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_1)
                                .into(priority_iv);
                    } else if ("2".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_2)
                                .into(priority_iv);
                    } else if ("3".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_3)
                                .into(priority_iv);
                    } else if ("4".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_4)
                                .into(priority_iv);
                    } else if ("5".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_5)
                                .into(priority_iv);
                    }
                }
                //获取事业部数据
                List<Map<String, String>> dataList = new ArrayList<>();
                Map<String, String> mapAll = new HashMap<>();
                mapAll.put("id", "-1");
                mapAll.put("name", "全部");
                dataList.add(mapAll);
                // Row 0 is again the "全部" entry, so grid position p matches departmentList index p
                // - 1.
                dataList.addAll(PermissionsBusinessProblemDetailActivity.departmentList);
                final AdapterDepartmentProblem adapter = new AdapterDepartmentProblem(context, dataList);
                gridview.setAdapter(adapter);
                //获取初始状态
                Map<String, Object> mapALL = new HashMap<>();
                mapALL.put("id", "-1");
                mapALL.put("name", "全选");
                mapALL.put("checked", false);

                list.add(mapALL);

                // Pre-checks rows from department, not department_instrucutions, using the same
                // match loop as type 2.
                String[] split = department.split(",");
                for (int i = 0; i < PermissionsBusinessProblemDetailActivity.departmentList.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", PermissionsBusinessProblemDetailActivity.departmentList.get(i).get("id"));
                    map.put("name", PermissionsBusinessProblemDetailActivity.departmentList.get(i).get("name"));
                    String id = PermissionsBusinessProblemDetailActivity.departmentList.get(i).get("id");
                    for (int s = 0; s < split.length; s++) {
                        if (id.equals(split[s])) {
                            map.put("checked", true);
                            break;
                        }
                        map.put("checked", false);
                    }
                    list.add(map);
                }
                // Same toggle rules as type 2, applied to the permissions activity's list and
                // gated by canChange.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        if (canChange) {
                            if (position == 0) {
                                //点击全选按钮的时候
                                if (!showAll) {
                                    showAll = true;
                                    list.clear();
                                    Map<String, Object> mapALL = new HashMap<>();
                                    mapALL.put("id", "-1");
                                    mapALL.put("name", "全选");
                                    mapALL.put("checked", true);
                                    list.add(0, mapALL);
                                    for (int i = 0; i < PermissionsBusinessProblemDetailActivity.departmentList.size(); i++) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("id", PermissionsBusinessProblemDetailActivity.departmentList.get(i).get("id"));
                                        map.put("name", PermissionsBusinessProblemDetailActivity.departmentList.get(i).get("name"));
                                        map.put("checked", true);
                                        list.add(i + 1, map);
                                    }
                                } else {
                                    //点击取消全选的时候
                                    showAll = false;
                                    list.clear();
                                    Map<String, Object> mapALL = new HashMap<>();
                                    mapALL.put("id", "-1");
                                    mapALL.put("name", "全选");
                                    mapALL.put("checked", false);
                                    list.add(mapALL);
                                    for (int i = 0; i < PermissionsBusinessProblemDetailActivity.departmentList.size(); i++) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("id", "id");
                                        map.put("name", "name");
                                        map.put("checked", false);
                                        list.add(map);
                                    }
                                }
                            } else {
                                if ((boolean) list.get(position).get("checked")) {
                                    list.get(position).put("checked", false);
                                    list.get(position).put("name", "name");
                                    list.get(position).put("id", "id");
                                } else {
                                    if (!(boolean) list.get(position).get("checked")) {
                                        list.get(position).put("checked", true);
                                        // Restores name and id from index position - 1, which
                                        // skips the select-all row.
                                        list.get(position).put("name", PermissionsBusinessProblemDetailActivity.departmentList.get(position - 1).get("name"));
                                        list.get(position).put("id", PermissionsBusinessProblemDetailActivity.departmentList.get(position - 1).get("id"));
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                // This is the only place type 3 assigns editText, so getEdittext needs
                // setsubmitButton to have been called first.
                if (submitlistener != null) {
                    TextView isOK = (TextView) layout.findViewById(R.id.isOK);
                    editText = (EditText) layout.findViewById(R.id.edittext);
                    isOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            submitlistener
                                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                if (canclelistener != null) {
                    TextView cancle = (TextView) layout.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canclelistener
                                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                dialog.setContentView(layout);
                SharedPreferences preferences = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
                android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // With the defaults, the window is 918 wide and 1920 × 0.65 = 1248.0, cast to
                // 1248, tall.
                lp.width = (int) ((preferences.getInt("WindowWidth", 1080)) * 0.85);
                lp.height = (int) ((preferences.getInt("WindowHeight", 1920)) * 0.65);
                if (!cancel) {
                    dialog.setCancelable(false);
                } else {
                    dialog.setCancelable(true);
                }

            } else if (type == 4) {//以下为type=4时的操作
                // Type 4 keeps its own static list, so building it leaves list from an earlier
                // type 2 or 3 dialog untouched.
                list_instructions.clear();
                layout = inflater.inflate(R.layout.message_question_company_instructions_dialog, null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Shows departmentList_instructions instead of departmentList; the image choice
                // below repeats type 3.
                ListViewForGridView gridview = (ListViewForGridView) layout.findViewById(R.id.gridview_department);
                gridview.setSelector(android.R.color.transparent);
                ImageView priority_iv;
                priority_iv = (ImageView) layout.findViewById(R.id.priority);
                if ((department_instrucutions != null) && !department_instrucutions.equals("null") && !department_instrucutions.equals("")) {
                    if ("1".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_blue_point_1)
                                .into(priority_iv);
                    } else if ("2".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_blue_point_2)
                                .into(priority_iv);
                    } else if ("3".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_blue_point_3)
                                .into(priority_iv);
                    }
                } else {
                    if ("1".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_1)
                                .into(priority_iv);
                    } else if ("2".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_2)
                                .into(priority_iv);
                    } else if ("3".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_3)
                                .into(priority_iv);
                    } else if ("4".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_4)
                                .into(priority_iv);
                    } else if ("5".equals(pro)) {
                        Glide.with(context)
                                .load(R.mipmap.red_point_5)
                                .into(priority_iv);
                    }
                }
                //获取事业部数据
                List<Map<String, String>> dataList = new ArrayList<>();
                Map<String, String> mapAll = new HashMap<>();
                mapAll.put("id", "-1");
                mapAll.put("name", "全部");
                dataList.add(mapAll);
                // Row 0 "全部" comes first, so grid position p matches departmentList_instructions
                // index p - 1.
                dataList.addAll(PermissionsBusinessProblemDetailActivity.departmentList_instructions);
                final AdapterDepartmentProblem adapter = new AdapterDepartmentProblem(context, dataList);
                adapter.setIndex(false);
                gridview.setAdapter(adapter);
                //获取初始状态
                Map<String, Object> mapALL = new HashMap<>();
                mapALL.put("id", "-1");
                mapALL.put("name", "全选");
                mapALL.put("checked", false);

                list_instructions.add(mapALL);

                // Unlike the image check above, this split needs department_instrucutions to be
                // non-null; null would throw NullPointerException here.
                String[] split = department_instrucutions.split(",");
                for (int i = 0; i < PermissionsBusinessProblemDetailActivity.departmentList_instructions.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", PermissionsBusinessProblemDetailActivity.departmentList_instructions.get(i).get("id"));
                    map.put("name", PermissionsBusinessProblemDetailActivity.departmentList_instructions.get(i).get("name"));
                    String id = PermissionsBusinessProblemDetailActivity.departmentList_instructions.get(i).get("id");
                    for (int s = 0; s < split.length; s++) {
                        if (id.equals(split[s])) {
                            map.put("checked", true);
                            break;
                        }
                        map.put("checked", false);
                    }
                    list_instructions.add(map);
                }
                // Unlike types 2 and 3, this handler does not check canChange, so the type 4 grid
                // always accepts taps.
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // Row 0 flips showAll, the same flag the other types use, so a second
                        // create on this builder starts from the last toggle.
                        if (position == 0) {
                            //点击全选按钮的时候
                            if (!showAll) {
                                showAll = true;
                                list_instructions.clear();
                                Map<String, Object> mapALL = new HashMap<>();
                                mapALL.put("id", "-1");
                                mapALL.put("name", "全选");
                                mapALL.put("checked", true);
                                list_instructions.add(0, mapALL);
                                for (int i = 0; i < PermissionsBusinessProblemDetailActivity.departmentList_instructions.size(); i++) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", PermissionsBusinessProblemDetailActivity.departmentList_instructions.get(i).get("id"));
                                    map.put("name", PermissionsBusinessProblemDetailActivity.departmentList_instructions.get(i).get("name"));
                                    map.put("checked", true);
                                    list_instructions.add(i + 1, map);
                                }
                            } else {
                                //点击取消全选的时候
                                showAll = false;
                                list_instructions.clear();
                                Map<String, Object> mapALL = new HashMap<>();
                                mapALL.put("id", "-1");
                                mapALL.put("name", "全选");
                                mapALL.put("checked", false);
                                list_instructions.add(mapALL);
                                for (int i = 0; i < PermissionsBusinessProblemDetailActivity.departmentList_instructions.size(); i++) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", "id");
                                    map.put("name", "name");
                                    map.put("checked", false);
                                    list_instructions.add(map);
                                }
                            }
                        } else {
                            // Same flip as the other grids: unchecking stores "id" and "name", and
                            // checking restores the real values from index position - 1.
                            if ((boolean) list_instructions.get(position).get("checked")) {
                                list_instructions.get(position).put("checked", false);
                                list_instructions.get(position).put("name", "name");
                                list_instructions.get(position).put("id", "id");
                            } else {
                                if (!(boolean) list_instructions.get(position).get("checked")) {
                                    list_instructions.get(position).put("checked", true);
                                    list_instructions.get(position).put("name", PermissionsBusinessProblemDetailActivity.departmentList_instructions.get(position - 1).get("name"));
                                    list_instructions.get(position).put("id", PermissionsBusinessProblemDetailActivity.departmentList_instructions.get(position - 1).get("id"));
                                }
                            }
                        }
                        // Runs after every tap because this type has no canChange gate.
                        adapter.notifyDataSetChanged();

                    }
                });
                if (submitlistener != null) {
                    TextView isOK = (TextView) layout.findViewById(R.id.isOK);
                    // editText is only set when a submit listener exists; otherwise the keyboard
                    // task below returns without doing anything.
                    editText = (EditText) layout.findViewById(R.id.edittext);
                    isOK.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            submitlistener
                                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                if (canclelistener != null) {
                    TextView cancle = (TextView) layout.findViewById(R.id.cancle);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            canclelistener
                                    .onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                dialog.setContentView(layout);

                // 延迟弹出软键盘
                final java.util.Timer timer = new java.util.Timer();
                timer.schedule(new java.util.TimerTask() {
                    public void run() {
                        try {
                            // Null here when setsubmitButton was not called, so the keyboard is
                            // not requested.
                            if (editText == null) {
                                return;
                            }
                            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(editText, 0);
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 200);

                // Sizes the window like type 3: with the defaults, 918 wide and 1248 tall.
                SharedPreferences preferences = context.getSharedPreferences("ScreenProperties", Context.MODE_PRIVATE);
                android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) ((preferences.getInt("WindowWidth", 1080)) * 0.85);
                lp.height = (int) ((preferences.getInt("WindowHeight", 1920)) * 0.65);
                if (!cancel) {
                    dialog.setCancelable(false);
                } else {
                    dialog.setCancelable(true);
                }
            }
            // Returned without being shown; the caller is responsible for showing it. For a type
            // outside 1 to 4 it has no content view.
            return dialog;
        }
    }
}
