/*
 * Supplies the list plumbing for concrete adapters. The item count comes from the stored list, and
 * onCreateViewHolder inflates the subclass's layout and adds one click listener per holder.
 * onBindViewHolder then hands the element at each position to bindData.
 */
package com.gartadex.sleep.utils.baserecycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器：子类给出条目布局并绑定数据；整条点击交给 OnItemClickListener。
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * The list is kept as passed, not copied, so changes to it show after a notify call. A null
     * list counts as empty.
     */
    private List<T> list;
    private OnItemClickListener onItemClickListener;

    public RecyclerAdapter(List<T> list) {
        this.list = list;
    }

    /**
     * getItemViewType is not overridden here, so unless a subclass overrides it, viewType is
     * always 0.
     */
    protected abstract int getLayoutIdType(int viewType);

    protected abstract void bindData(RecyclerViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdType(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // 点击时才读监听器，所以在 setAdapter 之后设置也有效
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a moved item reports its current index.
                // While updates are pending it is NO_POSITION, and such clicks are dropped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // A null list never gets here, because getItemCount then reports 0.
        bindData(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }
}
