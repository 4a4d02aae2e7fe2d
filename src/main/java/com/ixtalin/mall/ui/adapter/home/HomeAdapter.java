/*
 * Builds the home screen as one RecyclerView of mixed sections, where each item reports its own
 * section code. That code picks the layout, the holder class and the model cast.
 * onCreateViewHolder inflates one layout per code and passes the fragment to the new holder.
 * onBindViewHolder casts the item at the position to the model class for that code, hands it to
 * the holder, and registers the same fragment as the holder's click listener. When the adapter is
 * attached to a RecyclerView that already uses a GridLayoutManager, it also installs a span lookup
 * that gives menu cells 2 spans and every other section 8.
 */
package com.ixtalin.mall.ui.adapter.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mall.R;
import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.multiple.MultipleActivityFloorImageModel;
import com.ixtalin.mall.model.home.multiple.MultipleActivityModel;
import com.ixtalin.mall.model.home.multiple.MultipleBannerBean;
import com.ixtalin.mall.model.home.multiple.MultipleBastBannerModel;
import com.ixtalin.mall.model.home.multiple.MultipleBoutiqueModel;
import com.ixtalin.mall.model.home.multiple.MultipleFastInfoChoseModel;
import com.ixtalin.mall.model.home.multiple.MultipleFirstInfoModel;
import com.ixtalin.mall.model.home.multiple.MultipleLikeInfoModel;
import com.ixtalin.mall.model.home.multiple.MultipleMenu;
import com.ixtalin.mall.model.home.multiple.MultipleMoreTitleModel;
import com.ixtalin.mall.model.home.multiple.MultipleRollBean;
import com.ixtalin.mall.model.home.multiple.MultipleSalesInfoChildModel;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.ActivityFloorViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.ActivityViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.BannerViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.BastBannerViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.BoutiqueViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.FastInfoChoseViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.FirstViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.GlidMenuViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.HotViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.MoreTitleViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.SalesInfoViewHolder;
import com.ixtalin.mall.ui.adapter.viewholder.homeviewholder.ViewFlipperRollViewHolder;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as it is; size, type and binding all read it by position, so any
     * change to it must be followed by the matching notify call.
     */
    private List<MultiTypeItem> items;
    /**
     * Held strongly and used three ways: as the inflater source through getActivity(), as a
     * constructor argument to every holder, and as every holder's click listener. That last use
     * means it must implement each holder's listener interface.
     */
    private HomeFragment homeFragment;

    /**
     * Section codes returned by each item's MultipleType(). Each code selects a layout in
     * onCreateViewHolder, a model cast in onBindViewHolder and a span size, so the codes must stay
     * distinct.
     */
    public static final int BANNER_TYPE = 1;

    public static final int MENU_TYPE = 2;

    public static final int ROLL_TYPE = 3;

    public static final int ACTIVITY_TYPE = 4;

    public static final int ACTIVITY_FLOOR_TYPE=5;

    public static final int FAST_INFO_CHOSE_TYPE=6;

    public static final int BAST_BANNER_TYPE=7;

    public static final int BOUTIQUE_TYPE=8;

    public static final int HOT_TYPE=9;

    public static final int FIRST_TYPE=10;

    public static final int SALES_INFO_TYPE=11;

    public static final int MORE_TITLE_TYPE=12;

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to that list are
     * seen here.
     */
    public HomeAdapter(List<MultiTypeItem> items, HomeFragment homeFragment) {
        this.items = items;
        this.homeFragment = homeFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getActivity() must return the hosting activity here, so holders can only be created
        // while the fragment is attached. Each branch pairs exactly one layout with one holder
        // class and passes the fragment on.
        if (viewType == BANNER_TYPE) {
            View mBannerView = homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_banner, parent, false);
            // The banner holder gets the fragment here and again as its listener at bind time; the
            // same holds for every branch below.
            return new BannerViewHolder(mBannerView,homeFragment);
        } else if (viewType == MENU_TYPE) {
            View mMenuView = homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_gridlayout, parent, false);
            return new GlidMenuViewHolder(mMenuView,homeFragment);
        } else if (viewType == ROLL_TYPE) {
            View mRollView = homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_roll, parent, false);
            return new ViewFlipperRollViewHolder(mRollView,homeFragment);
        }else if (viewType==ACTIVITY_TYPE){
            View mActivityView = homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_activity, parent, false);
            return new ActivityViewHolder(mActivityView,homeFragment);
        }else if (viewType==ACTIVITY_FLOOR_TYPE){
            View mActivityFloorView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_activity_floor,parent,false);
            return new ActivityFloorViewHolder(mActivityFloorView,homeFragment);
        }else if (viewType==FAST_INFO_CHOSE_TYPE){
            View mFastInfoChoseView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_fastinfo_chose,parent,false);
            return new FastInfoChoseViewHolder(mFastInfoChoseView,homeFragment);
        }else if (viewType==BAST_BANNER_TYPE){
            View mBastBannerView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_bast_banner,parent,false);
            return new BastBannerViewHolder(mBastBannerView,homeFragment);
        }else if (viewType==BOUTIQUE_TYPE){
            View mBoutiqueView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_boutique,parent,false);
            return new BoutiqueViewHolder(mBoutiqueView,homeFragment);
        }else if (viewType==HOT_TYPE){
            View mHotView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_hot,parent,false);
            return new HotViewHolder(mHotView,homeFragment);
        }else if (viewType==FIRST_TYPE){
            View mFirstView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_first,parent,false);
            return new FirstViewHolder(mFirstView,homeFragment);
        }else if (viewType==SALES_INFO_TYPE){
            View mSalesInfoView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_salesinfo,parent,false);
            return new SalesInfoViewHolder(mSalesInfoView,homeFragment);
        }else if (viewType==MORE_TITLE_TYPE){
            View mTitleMoreView=homeFragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_home_multiple_title_more,parent,false);
            return new MoreTitleViewHolder(mTitleMoreView,homeFragment);
        }else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The code is read again from the item, not from the holder, so the item at this position
        // must be the model class that matches its code. For example, code 2 needs a MultipleMenu,
        // or the cast throws ClassCastException. A code that matches no case binds nothing.
        switch (getItemViewType(position)){
            case BANNER_TYPE:
                final BannerViewHolder mBannerViewHolder = (BannerViewHolder) holder;
                // In every case bindData runs first and the listener is set afterwards.
                mBannerViewHolder.bindData((MultipleBannerBean)items.get(position));
                // The listener is set again on every bind, so a recycled holder always points back
                // to this fragment, whatever it showed before.
                mBannerViewHolder.setOnBannerItemClickListener(homeFragment);
                break;
            case MENU_TYPE:
                GlidMenuViewHolder mMenuHolder = (GlidMenuViewHolder) holder;
                mMenuHolder.bindData((MultipleMenu)items.get(position));
                mMenuHolder.setOnGlideMenuItemClickListener(homeFragment);
                break;
            case ROLL_TYPE:
                ViewFlipperRollViewHolder rollViewHolder = (ViewFlipperRollViewHolder) holder;
                rollViewHolder.bindData((MultipleRollBean) items.get(position));
                rollViewHolder.setOnViewFlipperRollItemClickListener(homeFragment);
                break;
            case ACTIVITY_TYPE:
                ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
                activityHolder.bindData((MultipleActivityModel) items.get(position));
                activityHolder.setOnActivityViewItemClickListener(homeFragment);
                break;
            case ACTIVITY_FLOOR_TYPE:
                ActivityFloorViewHolder activityFloorViewHolder=(ActivityFloorViewHolder)holder;
                activityFloorViewHolder.bindData((MultipleActivityFloorImageModel)items.get(position));
                activityFloorViewHolder.setOnActivityFloorItemClickListener(homeFragment);
                break;
            case FAST_INFO_CHOSE_TYPE:
                FastInfoChoseViewHolder fastInfoChoseViewHolder=(FastInfoChoseViewHolder)holder;
                fastInfoChoseViewHolder.bindData((MultipleFastInfoChoseModel)items.get(position));
                fastInfoChoseViewHolder.setOnFastInfoChoseItemClickListener(homeFragment);
                break;
            case BAST_BANNER_TYPE:
                BastBannerViewHolder bastBannerViewHolder=(BastBannerViewHolder)holder;
                bastBannerViewHolder.bindData((MultipleBastBannerModel)items.get(position));
                bastBannerViewHolder.setOnBastBannerViewItemClickListener(homeFragment);
                break;
            case BOUTIQUE_TYPE:
                BoutiqueViewHolder boutiqueViewHolder=(BoutiqueViewHolder)holder;
                boutiqueViewHolder.bindData((MultipleBoutiqueModel)items.get(position));
                boutiqueViewHolder.setOnBoutiqueItemClickListener(homeFragment);
                break;
            case HOT_TYPE:
                HotViewHolder hotViewHolder=(HotViewHolder)holder;
                hotViewHolder.bindData((MultipleLikeInfoModel)items.get(position));
                hotViewHolder.setOnHotItemClickListener(homeFragment);
                break;
            case FIRST_TYPE:
                FirstViewHolder firstViewHolder=(FirstViewHolder)holder;
                // Uses the same pattern as the other cases: the model cast is followed by the
                // fragment as click target.
                firstViewHolder.bindData((MultipleFirstInfoModel)items.get(position));
                firstViewHolder.setOnFirstViewClickListener(homeFragment);
                break;
            case SALES_INFO_TYPE:
                SalesInfoViewHolder infoViewHolder=(SalesInfoViewHolder)holder;
                infoViewHolder.bindData((MultipleSalesInfoChildModel) items.get(position));
                infoViewHolder.setOnSalesInfoViewItemClickListener(homeFragment);
                break;
            case MORE_TITLE_TYPE:
                MoreTitleViewHolder moreTitleViewHolder=(MoreTitleViewHolder)holder;
                moreTitleViewHolder.bindData((MultipleMoreTitleModel)items.get(position));
                moreTitleViewHolder.setOnMoreTitleClickListener(homeFragment);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The code comes from the item itself, so sections can appear in any order and any number
        // of times within the list.
        return items.get(position).MultipleType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Runs when the adapter is set on a RecyclerView. The span lookup is installed only if a
        // GridLayoutManager is already set at that moment, so the layout manager has to be
        // assigned before the adapter.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every code except MENU_TYPE returns 8, and unknown codes also get 8 through
                    // default; MENU_TYPE returns 2. In an 8-span grid, four menu items share one
                    // row while each other section fills a row alone. The grid needs at least 8
                    // spans, since GridLayoutManager rejects span sizes larger than its span
                    // count.
                    switch (getItemViewType(position)) {
                        case BANNER_TYPE:
                            return 8;
                        case MENU_TYPE:
                            return 2;
                        case ROLL_TYPE:
                            return 8;
                        case ACTIVITY_TYPE:
                            return 8;
                        case ACTIVITY_FLOOR_TYPE:
                            return 8;
                        case FAST_INFO_CHOSE_TYPE:
                            return 8;
                        case BAST_BANNER_TYPE:
                            return 8;
                        case BOUTIQUE_TYPE:
                            return 8;
                        case HOT_TYPE:
                            return 8;
                        case FIRST_TYPE:
                            return 8;
                        case SALES_INFO_TYPE:
                            return 8;
                        case MORE_TITLE_TYPE:
                            return 8;
                        default:
                            return 8;
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only the base behavior runs, so no holder state is cleared here and the next bind
        // overwrites the data and the listener.
        super.onViewRecycled(holder);
    }
}
