/*
 * Form screen that creates or edits a delivery address. onCreate reads a mode string, an optional
 * address id and an optional serialized address from the intent before calling init(). initView
 * fills the form from that address. initData asks the presenter for the region tree, which
 * loadRegions turns into three parallel lists for a cascading picker. The picker writes the chosen
 * province, city, district and city id into fields that submit() checks before handing a parameter
 * map to the presenter.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.AddressList;
import com.ixtalin.mall.model.personal.RegionList;
import com.ixtalin.mall.presenter.user.AddAddressPresenter;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述： 新增/编辑收货地址
 */
public class AddAdressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent keys read in onCreate; AddressManageActivity passes "0" here to add, or "1" plus the
     * id and the serializable address to edit.
     */
    public static final String TYPE_EXTRA = "type";
    public static final String ADDRESS_ID_EXTRA = "address_id";
    public static final String ADDRESS_BEAN_EXTRA = "address_bean";
    @BindView(R.id.activity_add_addresset_et_name)
    EditText etName;
    @BindView(R.id.activity_add_addresset_et_phone)
    EditText etPhone;
    @BindView(R.id.activity_add_addresset_et_address)
    EditText etAddress;
    @BindView(R.id.activity_add_addresset_cb_default)
    CheckBox cbDefault;
    @BindView(R.id.activity_add_addresset_tv_city)
    TextView tvCity;
    @BindView(R.id.activity_add_addresset_tv_preservation)
    TextView tvPreservation;

    /**
     * "0" selects the add title and any other value selects the edit title; the value is also sent
     * unchanged as the "type" parameter.
     */
    public String type;
    public String addressId;
    /**
     * Only used to fill the form in initView; it stays null when adding.
     */
    public AddressList address;//保存旧的地址参数
    AddAddressPresenter presenter;//新增地址
    /**
     * province, city and district come either from the old address in initView or from the picker,
     * and submit refuses to save unless all three are non-empty.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Set only by the picker, so an edited address that was never re-picked keeps cityId null,
     * which submit accepts only when addressId is present.
     */
    private String cityId;
    /**
     * The three lists run in parallel: cityOptions.get(p) holds the cities of regions.get(p), and
     * areaOptions.get(p).get(c) holds the areas of that city, which is the shape setPicker
     * expects.
     */
    private List<RegionList> regions = new ArrayList<>();
    private ArrayList<ArrayList<RegionList.Citylist>> cityOptions = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<RegionList.Citylist.Area>>> areaOptions = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        // Going through newPresenter keeps the presenter field pointing at the same instance that
        // is returned to the base class.
        return newPresenter();
    }

    protected AddAddressPresenter newPresenter() {
        presenter = new AddAddressPresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before init() so that initView already sees type and address.
        type = getIntent().getStringExtra(TYPE_EXTRA);
        addressId = getIntent().getStringExtra(ADDRESS_ID_EXTRA);
        address = (AddressList) getIntent().getSerializableExtra(ADDRESS_BEAN_EXTRA);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        setHeaderViewBackColor(ResourceUtils.getColor(this, R.color.white));
        //添加商品地址
        if (type.equals("0")) {
            setTitleHeader(ResourceUtils.getString(this, R.string.item_address_manage_add_address_title));
        } else {
            setTitleHeader(ResourceUtils.getString(this, R.string.item_address_manage_edit_address_title));
        }
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.black));
        if (address != null) {
            String name = address.getReal_name();
            String phone = address.getPhone();
            // Province, city and district joined by single spaces, the same format the picker
            // writes into tvCity.
            String area = String.format("%s %s %s", address.getProvince(), address.getCity(), address.getDistrict());
            // An is_default of 1 checks the box and any other value leaves it unchecked.
            String isdefault = String.valueOf(address.getIs_default());
            String addres = address.getDetail();
            // Copying these lets an unchanged edit pass submit's province, city and district
            // checks without opening the picker.
            province = address.getProvince();
            city = address.getCity();
            district = address.getDistrict();

            if (!StringUtils.isEmpty(name))
                etName.setText(name);//名字

            if (!StringUtils.isEmpty(phone))
                etPhone.setText(phone);//手机号

            if (!StringUtils.isEmpty(area))
                tvCity.setText(area);//城市地区选择

            if (!StringUtils.isEmpty(addres))
                etAddress.setText(addres);//详细地址

            if (isdefault.equals("1")) {
                cbDefault.setChecked(true);
            } else {
                cbDefault.setChecked(false);
            }
        }
        tvCity.setOnClickListener(this);
        tvPreservation.setOnClickListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData() {
        // The region tree is requested once; until loadRegions has filled the lists, tapping the
        // city field does nothing.
        presenter.loadRegionList();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_addresset_tv_city:
                showCityPicker();
                break;
            case R.id.activity_add_addresset_tv_preservation://保存
                submit();
                break;
        }
    }

    /**
     * 加载三级联动数据
     */
    public void loadRegions(List<RegionList> mRegions) {
        // regions is replaced outright, while cityOptions and areaOptions get one new entry per
        // province, in the same order.
        regions.clear();
        regions.addAll(mRegions);
        // Example: a province with two cities that have 3 and 5 areas adds a two-city list to
        // cityOptions and, to areaOptions, a list holding an area list of size 3 and one of size
        // 5.
        for (int j = 0; j < mRegions.size(); j++) {//第一级 省
            ArrayList<RegionList.Citylist> options1Items02 = new ArrayList<>();
            ArrayList<ArrayList<RegionList.Citylist.Area>> options3Items03 = new ArrayList<>();
            for (int i = 0; i < mRegions.get(j).getContent().size(); i++) {//第二级 市
                RegionList.Citylist cityItem01 = mRegions.get(j).getContent().get(i);
                options1Items02.add(cityItem01);//将市加入省
                ArrayList<RegionList.Citylist.Area> option3Item03 = new ArrayList<>();//用来存放最终的第三级数据
                option3Item03.addAll(mRegions.get(j).getContent().get(i).getArea_list());
                options3Items03.add(option3Item03);//将区加入市
            }
            cityOptions.add(options1Items02);//省
            areaOptions.add(options3Items03);//市
        }
    }

    /**
     * 三级联动的city
     */
    private void showCityPicker() {
        // The picker opens only when region data has arrived; otherwise the tap is ignored.
        if (regions.size() > 0 && cityOptions.size() > 0 && areaOptions.size() > 0) {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String provinceName = regions.size() > 0 ? regions.get(options1).getPickerViewText() : "";
                String provinceId = regions.size() > 0 ? String.valueOf(regions.get(options1).getId()) : "";
                String cityName = cityOptions.size() > 0 && cityOptions.get(options1).size() > 0 ? cityOptions.get(options1).get(options2).getName() : "";
                String cityId = cityOptions.size() > 0 && cityOptions.get(options1).size() > 0 ? String.valueOf(cityOptions.get(options1).get(options2).getId()) : "";
                String areaName = cityOptions.size() > 0
                        && areaOptions.get(options1).size() > 0
                        && areaOptions.get(options1).get(options2).size() > 0 ?
                        areaOptions.get(options1).get(options2).get(options3).getName() : "";
                String areaId = cityOptions.size() > 0
                        && areaOptions.get(options1).size() > 0
                        && areaOptions.get(options1).get(options2).size() > 0 ?
                        String.valueOf(areaOptions.get(options1).get(options2).get(options3).getId()) : "";
                String cityDetail = String.format("%s %s %s", provinceName, cityName, areaName);
                // A confirmed pick overwrites all four fields that submit reads, including cityId,
                // and the displayed label.
                if (!StringUtils.isEmpty(cityDetail)) {//只有 不为空 才将省市区地址保存起来
                    province = provinceName;
                    city = cityName;
                    this.cityId = cityId;
                    district = areaName;
                    tvCity.setText(cityDetail);
                }
            })
                    .setDividerColor(0xff000000)
                    .setTextColorCenter(0xff000000)
                    .setContentTextSize(20)
                    .build();
            // The parallel lists are passed together so the second and third wheels follow the
            // first one's selection.
            pvOptions.setPicker(regions, cityOptions, areaOptions);
            pvOptions.show();
        }
    }

    /**
     * 提交保存地址
     */
    public void submit() {
        // Inputs are checked in order: name, phone, region label, then detail. The first empty one
        // shows its toast and stops the save.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String area = tvCity.getText().toString().trim();
        String addres = etAddress.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_name));
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_phone));
            return;
        }
        if (StringUtils.isEmpty(area)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_city));
            return;
        }
        if (StringUtils.isEmpty(addres)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_address));
            return;
        }
        String isDefA;
        // The checkbox state maps to "1" for default and "0" otherwise.
        if (cbDefault.isChecked()) {//是否默认地址 0：非默认 1：默认
            isDefA = "1";
        } else {
            isDefA = "0";
        }
        Map<String, String> params = new HashMap<>();
        // The stored region fields are checked separately from the label, and every failure here
        // reuses the choose-city message.
        if (StringUtils.isEmpty(province)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_city));
            return;
        }
        if (StringUtils.isEmpty(city)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_city));
            return;
        }
        if (StringUtils.isEmpty(district)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_city));
            return;
        }
        // city_id is required only when there is no addressId, that is when adding. An edit
        // without a new pick passes this check and leaves city_id out.
        if (StringUtils.isEmpty(cityId) && StringUtils.isEmpty(this.addressId)) {
            ToastUtils.showFail(this, ResourceUtils.getString(this, R.string.item_address_manage_add_city));
            return;
        }
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        if (!StringUtils.isEmpty(cityId)) {
            params.put("city_id", cityId);
        }
        params.put("is_default", isDefA);
        params.put("real_name", name);
        params.put("phone", phone);
        params.put("detail", addres);

        // The mode is sent with the fields, and "id" is added only for an existing address.
        params.put("type", type);// ; 0：添加 1编辑号
        if (!StringUtils.isEmpty(addressId)) {
            params.put("id", addressId);//地址ID
        }
        // The whole form goes to the presenter as one string map.
        presenter.saveAddress(params);
    }

}
