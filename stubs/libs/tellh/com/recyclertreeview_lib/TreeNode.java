// Stand-in for RecyclerTreeView's tellh.com.recyclertreeview_lib.TreeNode (not served by any registry): a node of
// the tree a TreeViewAdapter shows, holding its content, its children and whether they are shown.
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T extends LayoutItemType> {
    private final T content;
    private TreeNode parent;
    private final List<TreeNode> childList = new ArrayList<TreeNode>();
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode addChild(TreeNode node) {
        childList.add(node);
        node.parent = this;
        return this;
    }

    public List<TreeNode> getChildList() {
        return childList;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Depth below a top-level node (0 for a top-level node). */
    public int getHeight() {
        int height = 0;
        for (TreeNode p = parent; p != null; p = p.parent) height++;
        return height;
    }

    void setExpand(boolean expand) {
        isExpand = expand;
    }
}
