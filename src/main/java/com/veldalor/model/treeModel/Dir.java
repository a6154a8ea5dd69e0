package com.veldalor.model.treeModel;

import com.veldalor.staff.activity.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * Tree node content for one group (目录) of approvers. Its layout id matches DirectoryNodeBinder's,
 * pairing it with the item_dir row.
 */
public class Dir implements LayoutItemType {

    public String dirName;

    public Dir(String dirName) {
        this.dirName = dirName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }
}
