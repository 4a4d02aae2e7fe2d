/*
 * Describes a custom error report: a description, the interface that failed and the parameters it
 * was called with, each a plain string field.
 */
package com.ixtalin.modellibrary.model.crash;

/**
 * 自定义错误信息
 */
public class ErrorModel {

    private String desc;//错误描述
    private String interfaceName;//报错接口
    private String parameters;//传递参数

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getParameters() {
        return parameters;
    }
}
