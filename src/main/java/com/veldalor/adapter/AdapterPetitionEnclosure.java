/*
 * Binds a list of attachment maps, each carrying "fileName" and "fileSize", to RecyclerView rows
 * that show an icon, the name, the size and an action button. onCreateViewHolder inflates a row
 * and caches its four child views in the ViewHolder. onBindViewHolder fills those views, picks the
 * icon from the file extension, wires the two optional click callbacks and shows or hides the
 * button according to the show flag. The listeners and the flag are read only at bind time, so
 * rows already on screen pick up a change only after they are bound again.
 */
package com.veldalor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalor.staff.activity.R;

import java.util.ArrayList;
import java.util.Map;

public class AdapterPetitionEnclosure extends RecyclerView.Adapter<AdapterPetitionEnclosure.ViewHolder> {
	/**
	 * Held by reference, not copied, so changes made by the caller reach getItemCount and
	 * onBindViewHolder directly; a notify call on this adapter is still needed before visible rows
	 * redraw.
	 */
	private ArrayList<Map<String, String>> mDatas;
	private LayoutInflater mInflater;
	private OnItemClickLitener mOnItemClickLitener;
	private OnButtonClickLitener mOnButtonClickLitener;
	/**
	 * Decides whether each row's file_btn is visible; false uses GONE, so the button also takes no
	 * space in the row.
	 */
	private boolean show = false;
	private Context mContext;

	/**
	 * The four view fields are filled in by onCreateViewHolder after construction, not by this
	 * constructor.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView file_icon;
		TextView file_name;
		TextView file_size;
		TextView file_btn;

		public ViewHolder(View arg0) {
			super(arg0);
		}

	}

	public AdapterPetitionEnclosure(Context context, ArrayList<Map<String, String>> datats) {
		mInflater = LayoutInflater.from(context);
		mDatas = datats;
		mContext = context;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	/**
	 * Has the same signature as OnItemClickLitener but fires from a row's file_btn; it is handed
	 * the whole row view, not the button.
	 */
	public interface OnButtonClickLitener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public void setOnButtonClickLitener(OnButtonClickLitener mOnButtonClickLitener) {
		this.mOnButtonClickLitener = mOnButtonClickLitener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
		// parent, while viewGroup still supplies the layout params.
		View view = mInflater.inflate(
				R.layout.petition_enclosure_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);

		viewHolder.file_icon = (ImageView) view.findViewById(R.id.file_icon);
		viewHolder.file_btn = (TextView) view.findViewById(R.id.file_btn);
		viewHolder.file_name = (TextView) view.findViewById(R.id.file_name);
		viewHolder.file_size = (TextView) view.findViewById(R.id.file_size);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		String fileName = mDatas.get(position).get("fileName");
		holder.file_name.setText(fileName);
		holder.file_size.setText(mDatas.get(position).get("fileSize"));
		// The extension is the text after the last dot, lowercased, so "Plan.DOCX" gives "docx".
		// With no dot, lastIndexOf returns -1 and the start becomes 0, so the whole lowercased
		// name is compared instead.
		String end = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		// Known office, text and pdf extensions must match exactly; anything else, including the
		// empty extension left by a trailing dot, falls through to the generic attachment icon.
		if ("docx".equals(end)) {
			Glide.with(mContext).load(R.mipmap.docx_small)
					.into(holder.file_icon);
		} else if ("pptx".equals(end)) {
			Glide.with(mContext).load(R.mipmap.pptx_small)
					.into(holder.file_icon);
		} else if ("xlsx".equals(end)) {
			Glide.with(mContext).load(R.mipmap.xlsx_small)
					.into(holder.file_icon);
		} else if ("pdf".equals(end)) {
			Glide.with(mContext).load(R.mipmap.pdf_small).into(holder.file_icon);
		} else if ("doc".equals(end)) {
			Glide.with(mContext).load(R.mipmap.doc_small).into(holder.file_icon);
		} else if ("txt".equals(end)) {
			Glide.with(mContext).load(R.mipmap.txt_small).into(holder.file_icon);
		} else if ("log".equals(end)) {
			Glide.with(mContext).load(R.mipmap.log_small).into(holder.file_icon);
		} else if ("dot".equals(end)) {
			Glide.with(mContext).load(R.mipmap.dot_small).into(holder.file_icon);
		} else if ("dotx".equals(end)) {
			Glide.with(mContext).load(R.mipmap.dotx_small)
					.into(holder.file_icon);
		} else if ("ppt".equals(end)) {
			Glide.with(mContext).load(R.mipmap.ppt_small).into(holder.file_icon);
		} else if ("pps".equals(end)) {
			Glide.with(mContext).load(R.mipmap.pps_small).into(holder.file_icon);
		} else if ("ppsx".equals(end)) {
			Glide.with(mContext).load(R.mipmap.ppsx_small)
					.into(holder.file_icon);
		} else if ("pot".equals(end)) {
			Glide.with(mContext).load(R.mipmap.pot_small).into(holder.file_icon);
		} else if ("potx".equals(end)) {
			Glide.with(mContext).load(R.mipmap.potx_small)
					.into(holder.file_icon);
		} else if ("xls".equals(end)) {
			Glide.with(mContext).load(R.mipmap.xls_small).into(holder.file_icon);
		} else if ("csv".equals(end)) {
			Glide.with(mContext).load(R.mipmap.csv_small).into(holder.file_icon);
		} else if ("xlt".equals(end)) {
			Glide.with(mContext).load(R.mipmap.xlt_small).into(holder.file_icon);
		} else if ("xltx".equals(end)) {
			Glide.with(mContext).load(R.mipmap.xltx_small)
					.into(holder.file_icon);
		} else {
			Glide.with(mContext).load(R.mipmap.file_attach).into(holder.file_icon);
		}
		// A listener is attached only when a callback has been set. The position it reports is the
		// one captured at this bind, not looked up again at click time.
		if (mOnItemClickLitener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(holder.itemView, position);
				}
			});
		}

		// This callback is fired from the button, but it receives holder.itemView, so a caller can
		// use the same row-level handling for both callbacks.
		if (mOnButtonClickLitener != null) {
			holder.file_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnButtonClickLitener.onItemClick(holder.itemView, position);
				}
			});
		}
		// The visibility is set on every bind, so a recycled row never keeps the button state left
		// by the row that used it before.
		if (show) {
			holder.file_btn.setVisibility(View.VISIBLE);
		} else {
			holder.file_btn.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
}
