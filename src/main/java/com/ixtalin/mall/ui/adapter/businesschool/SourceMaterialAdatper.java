/*
 * Shows material items as picture or video rows and routes their button actions to one listener.
 * getItemViewType returns each model's own type. onCreateViewHolder builds the matching holder
 * with the fragment's inflater and registers this adapter as that holder's action listener. A full
 * bind is delegated to the holder's bindModel, while a bind with a payload only flips the collect
 * state. When a holder reports an action through onPicActionClick or onActionClick, the adapter
 * picks a numeric code and calls OnSourceMaterialClickListener.
 */
package com.ixtalin.mall.ui.adapter.businesschool;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.SourceMaterialModel;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.SourceMaterialPicViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder.SourceMaterialVideoViewHolder;
import com.ixtalin.mall.ui.fragment.businesschool.SourceMaterialFragment;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.List;

/**
 * 素材Adapter
 */
public class SourceMaterialAdatper extends RecyclerView.Adapter implements SourceMaterialPicViewHolder.SourceMaterialPicListener,
        SourceMaterialVideoViewHolder.SourceMaterialVideoListener {

    //接口
    public interface OnSourceMaterialClickListener {
        /**
         * ite is the material whose button was pressed; type is the numeric code chosen by one of
         * the adapter's two action callbacks.
         */
        void onMaterialClick(SourceMaterialModel ite, int type);
    }

    //创建的fragment
    private SourceMaterialFragment fragment;

    //数据
    private List<SourceMaterialModel> items;

    //item类型
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;

    //0预览 1分享 2收藏 3转发 4复制 5 删除
    public static final int ACTION_PREVIEW = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_COLLECT = 2;
    public static final int ACTION_FORWARD = 3;
    public static final int ACTION_COPY = 4;
    public static final int ACTION_DELETE = 5;

    /**
     * Neither argument is copied: items is read on every bind and count call, and fragment
     * supplies the inflater and the context for strings.
     */
    public SourceMaterialAdatper(SourceMaterialFragment fragment, List<SourceMaterialModel> items) {
        this.fragment = fragment;
        this.items = items;
    }

    //数据条目点击
    private OnSourceMaterialClickListener clickListener;

    public void setOnSourceMaterialClickListener(OnSourceMaterialClickListener listener) {
        clickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_PIC) {
            View view = fragment.getLayoutInflater().inflate(R.layout.item_sourcematerail_pic, parent, false);
            // The holder also receives the fragment; with this adapter as its listener, every row
            // action comes back through onPicActionClick.
            SourceMaterialPicViewHolder holder = new SourceMaterialPicViewHolder(view, fragment);
            //绑定监听
            holder.setOnSourceMateralPicListener(this);
            return holder;
        } else if (viewType == TYPE_VIDEO) {
            View view = fragment.getLayoutInflater().inflate(R.layout.item_sourcematerail_video, parent, false);
            // Same wiring for video rows, whose actions arrive through onActionClick.
            SourceMaterialVideoViewHolder holder = new SourceMaterialVideoViewHolder(view, fragment);
            //绑定监听
            holder.setOnSourceMaterialVideoListener(this);
            return holder;
        }

        return null;
    }

    //带payload的局部刷新：切换收藏状态
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full bind, so the two-argument overload redraws the whole
        // row.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Any non-empty payload, whatever it contains, is treated as a collect toggle; the
            // model is changed in place, so each payload notify flips the state once more.
            SourceMaterialModel model = items.get(position);
            if (holder instanceof SourceMaterialPicViewHolder) {
                SourceMaterialPicViewHolder picViewHolder = (SourceMaterialPicViewHolder) holder;
                // is_collect 0 becomes 1 with the collected text; any other value becomes 0 with
                // the favorite text, e.g. 1 gives 0 and 2 also gives 0.
                if (model.getIs_collect()==0) {
                    model.setIs_collect(1);
                    picViewHolder.collectText.setText(ResourceUtils.getString(fragment.getContext(),R.string.source_material_have_collected));
                } else {
                    model.setIs_collect(0);
                    picViewHolder.collectText.setText(ResourceUtils.getString(fragment.getContext(),R.string.source_material_favorite_material));
                }
            } else if (holder instanceof SourceMaterialVideoViewHolder) {
                SourceMaterialVideoViewHolder videoViewHolder = (SourceMaterialVideoViewHolder) holder;
                // Video rows toggle exactly like picture rows, only through the video holder's
                // label.
                if (model.getIs_collect()==0) {
                    model.setIs_collect(1);
                    videoViewHolder.collectText.setText(ResourceUtils.getString(fragment.getContext(),R.string.source_material_have_collected));
                } else {
                    model.setIs_collect(0);
                    videoViewHolder.collectText.setText(ResourceUtils.getString(fragment.getContext(),R.string.source_material_favorite_material));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder of neither class is left as it was.
        if (holder instanceof SourceMaterialPicViewHolder) {
            ((SourceMaterialPicViewHolder) holder).bindModel(items.get(position));
        } else if (holder instanceof SourceMaterialVideoViewHolder) {
            ((SourceMaterialVideoViewHolder) holder).bindModel(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type goes through unchanged, so it has to equal TYPE_PIC or TYPE_VIDEO for
        // onCreateViewHolder to build a holder.
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Read straight from the shared list, so a change to it must be followed by a notify call
        // on this adapter.
        return items.size();
    }


    //素材图片点击监听
    @Override
    public void onPicActionClick(SourceMaterialModel item, int type) {
        // Without a listener, picture actions are dropped; preview, share, collect and forward go
        // on as codes 0 to 3.
        if (clickListener == null) return;
        if (type == ACTION_PREVIEW) {
            //预览点击
            clickListener.onMaterialClick(item, 0);
        } else if (type == ACTION_SHARE) {
            clickListener.onMaterialClick(item, 1);
        } else if (type == ACTION_COLLECT) {
            //收藏
            clickListener.onMaterialClick(item, 2);
        } else if (type == ACTION_FORWARD) {
            //转发
            clickListener.onMaterialClick(item, 3);
        } else if (type == ACTION_COPY) {
            //删除
            clickListener.onMaterialClick(item, 5);
        }
    }

    //素材视频点击监听
    @Override
    public void onActionClick(SourceMaterialModel item, int type) {
        // Without a listener, video actions are dropped; preview, share and forward go on as 0, 1
        // and 3, the same codes as for pictures.
        if (clickListener == null) return;
        if (type == ACTION_PREVIEW) {
            //预览点击
            clickListener.onMaterialClick(item, 0);
        } else if (type == ACTION_SHARE) {
            clickListener.onMaterialClick(item, 1);
        } else if (type == ACTION_COLLECT) {
            //复制
            clickListener.onMaterialClick(item, 4);
        } else if (type == ACTION_FORWARD) {
            //转发
            clickListener.onMaterialClick(item, 3);
        } else if (type == ACTION_COPY) {
            //删除
            clickListener.onMaterialClick(item, 5);
        }
    }
}
