package com.veldalor.model.treeModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldalor.staff.activity.R;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Binds Dir node content to item_dir rows (an arrow and the group name), reporting the same layout
 * id as Dir.getLayoutId.
 */
public class DirectoryNodeBinder extends TreeViewBinder<DirectoryNodeBinder.ViewHolder> {
    @Override
    public ViewHolder provideViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindView(ViewHolder holder, int position, TreeNode node) {
        // The arrow (a down arrow) points right when collapsed and down when expanded; the toggle
        // listener turns it by 90 degrees from here.
        holder.ivArrow.setRotation(node.isExpand() ? 0 : -90);
        Dir dirNode = (Dir) node.getContent();
        holder.tvName.setText(dirNode.dirName);
        // A group with nobody in it has nothing to open.
        holder.ivArrow.setVisibility(node.isLeaf() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView ivArrow;
        private TextView tvName;

        public ViewHolder(View rootView) {
            super(rootView);
            ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
            tvName = (TextView) rootView.findViewById(R.id.tv_name);
        }

        public ImageView getIvArrow() {
            return ivArrow;
        }

        public TextView getTvName() {
            return tvName;
        }
    }
}
