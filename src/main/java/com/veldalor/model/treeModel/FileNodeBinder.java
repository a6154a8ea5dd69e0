/*
 * Binds File tree nodes to rows of the item_file layout, which ViewHolder resolves into a name
 * label and a checkbox.
 */
package com.veldalor.model.treeModel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import java.util.HashMap;
import java.util.Map;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

public class FileNodeBinder extends TreeViewBinder<FileNodeBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        File fileNode = (File) node.getContent();
        holder.tvName.setText(fileNode.name);
        // The node's id, name and dname are copied into a map set as the label's tag, so code
        // holding only the view can read them back.
        Map<String, String> tag = new HashMap<>();
        tag.put("id", fileNode.id);
        tag.put("name", fileNode.name);
        tag.put("dname", fileNode.dname);
        holder.tvName.setTag(tag);
        // Rows are recycled, so the checkbox is set in both branches; otherwise a reused row would
        // keep the previous node's state.
        if (fileNode.checked) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }

    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public TextView tvName;
        public CheckBox checkbox;


        public ViewHolder(View rootView) {
            super(rootView);
            tvName = (TextView) rootView.findViewById(R.id.tv_name);
            checkbox = (CheckBox) rootView.findViewById(R.id.checkbox);
        }


        public TextView getTvName() {
            return tvName;
        }

        public CheckBox getCheckbox() {
            return checkbox;
        }
    }
}
