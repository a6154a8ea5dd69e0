// Stand-in for RecyclerTreeView's tellh.com.recyclertreeview_lib.LayoutItemType (not served by any registry): the
// row layout that shows a node's content, and that its TreeViewBinder binds.
package tellh.com.recyclertreeview_lib;

public interface LayoutItemType {
    int getLayoutId();
}
