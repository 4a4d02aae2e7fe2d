package com.ixtalin.modellibrary.model;

/**
 * 可点击跳转的业务模型基类（轮播、菜单、悬浮按钮、广告等）
 * <p>
 * 点击时整个对象经Gson转成json交给FunctionDispatcher，pic_type决定跳转类型，
 * 其余跳转参数只随json传递，因此只声明字段。
 */
public class JumpABusinessBaseModel {

    private int id;
    private String name;//名称
    private String pic;//图片地址
    private String pic_name;//图片本地文件名
    private String pic_type;//跳转类型

    //跳转参数
    private String prompt_mess;//提示语
    private int goods_id;//商品id
    private int article_id;//文章id
    private String article_name;//文章标题
    private int cate_id;//分类id
    private String cate_name;//分类名称
    private String partition_tag;//领域
    private String partition_name;//领域标题
    private String web_url;//网页地址
    private String web_title;//网页标题
    private String routine_appid;//小程序appId
    private String routine_original_id;//小程序原始id
    private String routine_url;//小程序路径
    private String android_bag;//第三方app包名
    private String download_url;//第三方app下载地址
    private String activity_type;//活动类型
    private int activity_id;//活动id

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPic_name() {
        return pic_name;
    }

    public String getPic_type() {
        return pic_type;
    }
}
