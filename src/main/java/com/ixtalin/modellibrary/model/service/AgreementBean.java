/*
 * Holds two name-and-address pairs, one for the service agreement and one for the privacy policy,
 * as four independent strings with getters and setters. Nothing links or validates the pairs, so
 * any of them may be null until set.
 */
package com.ixtalin.modellibrary.model.service;

public class AgreementBean {
    /**
     * service_agreement_name : 《用户服务协议》
     * service_agreement_url : https://www.baidu.com/
     * privacy_policy_name : 《隐私政策》
     * privacy_policy_url : https://www.baidu.com/
     */

    private String service_agreement_name;
    /**
     * Kept as raw text with no URL parsing or checks here, so callers must handle a malformed or
     * empty value themselves.
     */
    private String service_agreement_url;
    private String privacy_policy_name;
    private String privacy_policy_url;

    public String getService_agreement_name() {
        return service_agreement_name;
    }

    public void setService_agreement_name(String service_agreement_name) {
        this.service_agreement_name = service_agreement_name;
    }

    public String getService_agreement_url() {
        return service_agreement_url;
    }

    public void setService_agreement_url(String service_agreement_url) {
        this.service_agreement_url = service_agreement_url;
    }

    public String getPrivacy_policy_name() {
        return privacy_policy_name;
    }

    public void setPrivacy_policy_name(String privacy_policy_name) {
        this.privacy_policy_name = privacy_policy_name;
    }

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }
}
