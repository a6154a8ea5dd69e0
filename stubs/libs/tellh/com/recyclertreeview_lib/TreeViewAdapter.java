// Stand-in for RecyclerTreeView's tellh.com.recyclertreeview_lib.TreeViewAdapter (not served by any registry): a
// RecyclerView adapter showing a tree as a list. It shows the top-level nodes, and the children of every expanded
// node below it, indented by depth; each row is made and filled by the binder whose layout is the node content's.
// A tap on a row goes to the OnTreeNodeListener first; unless that returns true, a tap on a node with children
// expands or collapses it.
package tellh.com.recyclertreeview_lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Indent per level of depth, in dp. */
    private static final int INDENT_DP = 30;

    private final List<TreeNode> displayNodes = new ArrayList<TreeNode>();
    /** Each row's own start padding, before the indent. */
    private final Map<View, Integer> rowPadding = new WeakHashMap<View, Integer>();
    private final List<? extends TreeViewBinder> viewBinders;
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        if (nodes != null) {
            for (TreeNode node : nodes) addShown(node, displayNodes);
        }
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        rowPadding.put(v, v.getPaddingStart());
        return binderFor(viewType).provideViewHolder(v);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        View row = holder.itemView;
        int indent = Math.round(node.getHeight() * INDENT_DP * row.getResources().getDisplayMetrics().density);
        Integer own = rowPadding.get(row);
        row.setPaddingRelative((own == null ? 0 : own) + indent, row.getPaddingTop(), row.getPaddingEnd(), row.getPaddingBottom());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) return;
                TreeNode clicked = displayNodes.get(at);
                if (onTreeNodeListener != null && onTreeNodeListener.onClick(clicked, holder)) return;
                if (!clicked.isLeaf()) toggle(clicked, at);
            }
        });
        binderFor(holder.getItemViewType()).bindView(holder, position, node);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) return binder;
        }
        throw new IllegalStateException("no TreeViewBinder for layout " + layoutId);
    }

    /** Adds node and, if it is expanded, its shown descendants. */
    private static void addShown(TreeNode node, List<TreeNode> into) {
        into.add(node);
        if (node.isExpand()) {
            for (Object child : node.getChildList()) addShown((TreeNode) child, into);
        }
    }

    private void toggle(TreeNode node, int position) {
        if (node.isExpand()) {
            List<TreeNode> shown = new ArrayList<TreeNode>();
            addShown(node, shown);
            int count = shown.size() - 1;
            node.setExpand(false);
            displayNodes.subList(position + 1, position + 1 + count).clear();
            notifyItemRangeRemoved(position + 1, count);
        } else {
            node.setExpand(true);
            List<TreeNode> shown = new ArrayList<TreeNode>();
            addShown(node, shown);
            shown.remove(0);
            displayNodes.addAll(position + 1, shown);
            notifyItemRangeInserted(position + 1, shown.size());
        }
        notifyItemChanged(position);
    }

    public interface OnTreeNodeListener {
        /** A tap on node's row; true when handled, so the adapter does not expand or collapse it. */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        /** For the app to call from onClick on a node about to expand (true) or collapse; this adapter does not. */
        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
