/*
 * Lays out the channel editor as one flat list. Position 0 is the my-channel header and positions
 * 1..n are the subscribed channels. After them, unless city editing is on, come the recommended
 * header and the unsubscribed channels. All click, bind and drag code turns adapter positions into
 * list indexes by these offsets: minus 1 for subscribed channels, minus n+2 for recommended ones.
 * The adapter edits its own copies of the lists in place, and callers read the result back through
 * the getters.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑：“我的频道”头 + 订阅频道，“推荐频道”头 + 未订阅频道。
 * 编辑状态下点订阅频道移到推荐、长按拖动调整顺序；点推荐频道加入订阅末尾；
 * 非编辑状态点订阅频道即选中该频道并关闭。
 */
public class EditNewsTabAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {
    /**
     * Layout ids double as view types, so onCreateViewHolder inflates the view type directly.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = R.layout.news_item_edit_tab_header;
    public static final int TYPE_REC_CHANNEL_HEADER = R.layout.news_item_edit_tab_rec_header;
    public static final int TYPE_MY_CHANNEL = R.layout.news_item_edit_tab;
    public static final int TYPE_REC_CHANNEL = R.layout.news_item_edit_tab_rec;

    private List<NewsTab> subscribeTabs;
    private List<NewsTab> noSubscribeTabs;
    private final OnTabClickListener listener;
    /**
     * Index into subscribeTabs of the selected channel. It is highlighted only outside edit mode
     * and is carried along through moves and removals.
     */
    private int currentPos;
    private boolean isEdit;
    private boolean isEditCity;//地区编辑：只排序，没有推荐频道

    public EditNewsTabAdapter(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NewsTab> subscribeTabs, List<NewsTab> noSubscribeTabs) {
        // Copies are taken, so edits never touch the caller's lists, and a null list stays null
        // until a subscribe or unsubscribe creates one.
        this.subscribeTabs = subscribeTabs == null ? null : new ArrayList<>(subscribeTabs);
        this.noSubscribeTabs = noSubscribeTabs == null ? null : new ArrayList<>(noSubscribeTabs);
    }

    public List<NewsTab> getSubscribeTabs() {
        return subscribeTabs;
    }

    public List<NewsTab> getNoSubscribeTabs() {
        return noSubscribeTabs;
    }

    public EditNewsTabAdapter setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        return this;
    }

    public void setEditCity() {
        isEditCity = true;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // A full rebind is needed because edit mode changes the header label, every highlight and
        // every delete icon.
        notifyDataSetChanged();
    }

    /**
     * 绑定 RecyclerView，并让订阅频道可以长按拖动排序
     */
    @Override
    public EditNewsTabAdapter setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                // Only subscribed channels can be dragged. Headers and recommended channels get no
                // movement flags.
                if (holder.getItemViewType() != TYPE_MY_CHANNEL) return 0;
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(drag, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // A drop over a header or a recommended channel is refused, so dragging never
                // moves a channel out of the subscribed range.
                if (to.getItemViewType() != TYPE_MY_CHANNEL) return false;
                return moveTab(from.getAdapterPosition() - 1, to.getAdapterPosition() - 1);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isEdit) {
                    // 拖动开启编辑状态：被拖动的这一项就地重绑，其余项刷新，拖动不中断
                    isEdit = true;
                    int pos = viewHolder.getAdapterPosition();
                    onBindViewHolder((BaseRecycleViewHolder) viewHolder, pos);
                    // Example: dragging position 3 of 8 items refreshes items 0..2 and 4..7,
                    // leaving the dragged holder untouched.
                    notifyItemRangeChanged(0, pos);
                    notifyItemRangeChanged(pos + 1, getItemCount() - pos - 1);
                }
            }

            // The swipe flags are zero, so no item is swiped and this stays empty.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        return this;
    }

    /**
     * 订阅频道从 from 移到 to（订阅列表中的下标），当前选中的频道跟随移动
     */
    public boolean moveTab(int from, int to) {
        int size = subscribeTabs == null ? 0 : subscribeTabs.size();
        if (from < 0 || to < 0 || from >= size || to >= size) return false;
        // The selected channel is held by reference so its new index can be found after the move.
        // Example: with currentPos 0, moving 0 to 2 sets currentPos to 2.
        NewsTab current = currentPos < size ? subscribeTabs.get(currentPos) : null;
        NewsTab moved = subscribeTabs.remove(from);
        subscribeTabs.add(to, moved);
        if (current != null) currentPos = subscribeTabs.indexOf(current);
        // Indexes are shifted by 1 for the header before notifying the view.
        notifyItemMoved(from + 1, to + 1);
        return true;
    }

    /**
     * 订阅频道移到推荐频道的最前面
     */
    public void unSubscribe(int index) {
        if (subscribeTabs == null || index < 0 || index >= subscribeTabs.size()) return;
        NewsTab current = currentPos < subscribeTabs.size() ? subscribeTabs.get(currentPos) : null;
        NewsTab tab = subscribeTabs.remove(index);
        if (noSubscribeTabs == null) noSubscribeTabs = new ArrayList<>();
        noSubscribeTabs.add(0, tab);
        int pos = current == null ? -1 : subscribeTabs.indexOf(current);
        // If the removed channel was the selected one, the selection falls back to index 0.
        currentPos = pos < 0 ? 0 : pos;
        notifyDataSetChanged();
    }

    /**
     * 推荐频道加入订阅频道末尾
     */
    public void subscribe(int index) {
        if (noSubscribeTabs == null || index < 0 || index >= noSubscribeTabs.size()) return;
        NewsTab tab = noSubscribeTabs.remove(index);
        if (subscribeTabs == null) subscribeTabs = new ArrayList<>();
        // Adding at the end leaves currentPos pointing at the same channel.
        subscribeTabs.add(tab);
        notifyDataSetChanged();
    }

    private int size(List list) {
        return list == null ? 0 : list.size();
    }

    private boolean hasRecommend() {
        return !isEditCity;
    }

    @Override
    public int getItemCount() {
        // Example: 5 subscribed and 7 recommended give 1 + 5 + 1 + 7 = 14 items. In city editing
        // the count is 6.
        return 1 + size(subscribeTabs) + (hasRecommend() ? 1 + size(noSubscribeTabs) : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int mySize = size(subscribeTabs);
        if (position == 0) return TYPE_MY_CHANNEL_HEADER;
        // Example with 5 subscribed: 0 is the header, 1..5 are channels, 6 is the recommended
        // header, and 7 onward are recommended channels.
        if (position <= mySize) return TYPE_MY_CHANNEL;
        if (position == mySize + 1) return TYPE_REC_CHANNEL_HEADER;
        return TYPE_REC_CHANNEL;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        final BaseRecycleViewHolder holder = new BaseRecycleViewHolder(
                android.view.LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(holder);
            }
        });
        return holder;
    }

    private void onItemClick(BaseRecycleViewHolder holder) {
        // The position is read at click time rather than captured when the holder was created,
        // because holders are reused and items move.
        int position = holder.getAdapterPosition();
        // NO_POSITION is returned while the item is being removed or its update is not yet laid
        // out, and the click is then dropped.
        if (position == RecyclerView.NO_POSITION) return;
        int type = holder.getItemViewType();
        if (type == TYPE_MY_CHANNEL_HEADER) {
            setEdit(!isEdit);
        } else if (type == TYPE_MY_CHANNEL) {
            int index = position - 1;
            // The last subscribed channel cannot be unsubscribed, and city editing never
            // unsubscribes, so at least one channel always remains.
            if (isEdit && hasRecommend() && size(subscribeTabs) > 1) {
                unSubscribe(index);
            } else if (!isEdit && listener != null) {
                // The selection is updated before the listener is told, so a later bind highlights
                // the picked channel.
                currentPos = index;
                listener.onClick(index, subscribeTabs.get(index));
            }
        } else if (type == TYPE_REC_CHANNEL) {
            // Example with 5 subscribed: position 7 maps to recommended index 0.
            subscribe(position - size(subscribeTabs) - 2);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_MY_CHANNEL_HEADER) {
            TextView edit = holder.getView(R.id.rtv_edit);
            edit.setText(isEdit ? R.string.news_edit_tab_done : R.string.news_edit_tab_edit);
        } else if (type == TYPE_MY_CHANNEL) {
            int index = position - 1;
            TextView tv = holder.getView(R.id.rtv_tab);
            tv.setText(subscribeTabs.get(index).name);
            // The highlight appears only outside edit mode, where a tap selects instead of
            // unsubscribing.
            tv.setSelected(!isEdit && index == currentPos);
            // The delete icon shows exactly when a tap would unsubscribe, matching the condition
            // in onItemClick.
            holder.getView(R.id.img_delete).setVisibility(isEdit && size(subscribeTabs) > 1 && hasRecommend() ? View.VISIBLE : View.GONE);
        } else if (type == TYPE_REC_CHANNEL) {
            TextView tv = holder.getView(R.id.rtv_tab);
            tv.setText(noSubscribeTabs.get(position - size(subscribeTabs) - 2).name);
        }
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsTab item, int position) {
    }

    /**
     * Receives the subscribed index and the channel picked outside edit mode.
     */
    public interface OnTabClickListener {
        void onClick(int pos, NewsTab tab);
    }
}
