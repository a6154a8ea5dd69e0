/*
 * Content of one tree node for a file entry, holding name, id, dname and checked state as public
 * mutable fields, with getLayoutId tying every node to the item_file layout.
 */
package com.veldalor.model.treeModel;

import com.veldalor.staff.activity.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class File implements LayoutItemType {

    public String name;
    public String id;
    public boolean checked;
    public String dname;

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }

    public File(String name, String id, boolean checked, String dname) {
        this.name = name;
        this.id = id;
        this.checked = checked;
        this.dname = dname;
    }
}
