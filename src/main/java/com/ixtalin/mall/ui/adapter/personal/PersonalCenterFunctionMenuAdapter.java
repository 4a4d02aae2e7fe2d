/*
 * Binds personal-center menu entries, giving each a name and a picture. The picture is loaded with
 * Glide bound to the owning PersonalCenterFragment, so requests follow the fragment's lifecycle
 * rather than an activity's.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.PersonalCenterFunctionMenu;
import com.ixtalin.mall.ui.fragment.main.PersonalCenterFragment;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

/**
 * 个人中心 功能适配器
 */
public class PersonalCenterFunctionMenuAdapter extends BaseQuickAdapter {
    /**
     * Held strongly and used as the Glide lifecycle owner on every bind.
     */
    private PersonalCenterFragment fragment;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // Items must be PersonalCenterFunctionMenu objects, matching the constructor's list type,
        // or the cast throws.
        PersonalCenterFunctionMenu centerFunctionMenu = (PersonalCenterFunctionMenu) item;
        bindMenuItem(holder, centerFunctionMenu);
    }


    public PersonalCenterFunctionMenuAdapter(PersonalCenterFragment fragment, int layoutResId, @Nullable List<PersonalCenterFunctionMenu> data) {
        super(layoutResId, data);
        this.fragment = fragment;

    }


    protected void bindMenuItem(@NonNull BaseViewHolder holder, PersonalCenterFunctionMenu menu) {
        // The name is set as given, without the toSafeString wrapping used in the other adapters.
        holder.setText(R.id.item_personal_center_function_menu_title, menu.getName());

        ImageView image = holder.getView(R.id.item_personal_center_function_menu_image);

        // The pic value is passed to the loader without conversion.
        GlideImageLoader.getInstance().load(Glide.with( fragment), image, menu.getPic());

    }

}
