/*
 * Shows agreement text with cancel and agree buttons and turns marked segments of the text into
 * links that open CommonWebActivity. init splits the text on "##" and stores each segment's
 * visible text, its length and an optional URL in ServiceAgreementModel objects while joining the
 * visible text together. It then walks the segments again, summing their lengths to place an
 * AgreementLinkSpan over each linked segment's character range. Either button first closes the
 * popup and then reports CANCEL or AGREE to a listener held only weakly, so the caller must keep
 * its own reference for the result to arrive.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.advertisement.ServiceAgreementModel;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ServiceAgreementPopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener{

    /**
     * Status values passed to onAgreementResult, one for each button.
     */
    public static final int CANCEL = 0;
    public static final int AGREE = 1;

    private WeakReference<Activity> activityRef;
    /**
     * Weak, so a listener with no other strong reference may be collected, and then no result is
     * delivered.
     */
    private WeakReference<AgreementListener> listener;
    private String agreementText;

    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    public void setOnServiceAgreementListener(AgreementListener listener){

        this.listener = new WeakReference<>(listener);
    }

    public ServiceAgreementPopuWindow(Activity activity,String agreementText){

        activityRef = new WeakReference<>(activity);
        this.agreementText = agreementText;
        // Called last, because init parses agreementText and uses the activity.
        init();
    }

    @Override
    public void init() {

        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_service_agreement,null);
        TextView tvAgreement = (TextView) view.findViewById(R.id.tv_popuwindow_service_agreement_content);
        Button btCancle = (Button) view.findViewById(R.id.bt_popuwindow_service_agreement_cancle);
        Button btAgree = (Button) view.findViewById(R.id.bt_popuwindow_service_agreement_agree);

        btCancle.setOnClickListener(this);
        btAgree.setOnClickListener(this);

        // Segments are separated by "##"; a segment of the form "textURL=link" becomes a clickable link
        String test[] = agreementText.split("##");

        List<ServiceAgreementModel> serviceAgreements = new ArrayList<>();

        String text = "";

        for (int i = 0; i <test.length;i++){

            ServiceAgreementModel serviceAgreementModel = new ServiceAgreementModel();

            // Any segment that contains "URL=" anywhere is treated as a link.
            if(test[i].contains("URL=")){

                serviceAgreementModel.setImportText(true);

            }else {

                serviceAgreementModel.setImportText(false);
            }

            if(!serviceAgreementModel.isImportText()){

                serviceAgreementModel.setTextValue(test[i]);
                serviceAgreementModel.setContentLength(test[i].length());
            }else {

                // The text before the first "URL=" is what gets displayed, and element 1 of the
                // split becomes the URL. For example, "Terms URL=x" shows "Terms " and links to
                // "x".
                serviceAgreementModel.setTextValue(test[i].split("URL=")[0]);
                serviceAgreementModel.setContentLength(test[i].split("URL=")[0].length());
                serviceAgreementModel.setWebUrl(test[i].split("URL=")[1]);
            }

            // The visible text is built in the same order as the model list, so the offsets summed
            // below line up with it.
            text+=serviceAgreementModel.getTextValue();

            serviceAgreements.add(serviceAgreementModel);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        // Running end offset, which after segment i equals the total length of segments 0 through
        // i.
        int currentValue = 0;

        for(int i = 0; i< serviceAgreements.size(); i++){

            currentValue+=serviceAgreements.get(i).getContentLength();

            if(serviceAgreements.get(i).isImportText()){

                if(i == 0){

                    // A first segment that is a link starts at offset 0.
                    spannableString.setSpan(new AgreementLinkSpan(serviceAgreements.get(i).getWebUrl()),0,currentValue,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {

                    // The start is the summed length of all earlier segments. For example, with
                    // segments "A " (2), linked "Terms" (5), " and " (5) and linked "Privacy" (7),
                    // the spans cover [2,7) and [12,19).
                    int startIndex = 0;

                    for(int start = 0; start < i; start ++){

                        startIndex += serviceAgreements.get(start).getContentLength();
                    }

                    spannableString.setSpan(new AgreementLinkSpan(serviceAgreements.get(i).getWebUrl()),startIndex,currentValue,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        initAbsPopuWindow(view);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean isClickEmptyPlaceClose() {

        return false;
    }

    @Override
    public void onClick(View v) {

        // Closes the popup before either case runs, so it closes even when no listener is present.
        getPopupWindow().dismiss();
        switch (v.getId()){

            case R.id.bt_popuwindow_service_agreement_cancle:

                if(listener != null && listener.get() != null){

                    listener.get().onAgreementResult(CANCEL);
                }
                break;

            case R.id.bt_popuwindow_service_agreement_agree:
                if(listener != null && listener.get() != null){

                    listener.get().onAgreementResult(AGREE);
                }
                break;
        }
    }

    /**
     * An inner class so that each link can reach the outer activityRef to start the web screen and
     * look up its color.
     */
    public class AgreementLinkSpan extends ClickableSpan {

        private String linkUrl;

        public AgreementLinkSpan(String url){

            this.linkUrl = url;
        }

        @Override
        public void onClick(@NonNull View widget) {

            Intent webIntent = new Intent(activityRef.get(), CommonWebActivity.class);
            // CommonWebActivity receives the link under the extra key "requestUrl".
            webIntent.putExtra("requestUrl", linkUrl);
            activityRef.get().startActivity(webIntent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            // Links are drawn without an underline and in the app theme color, not in the default
            // link style.
            ds.setUnderlineText(false);

            ds.setColor(ContextCompat.getColor(activityRef.get(), R.color.app_theme_color_sysm));
        }
    }

    /**
     * Receives CANCEL or AGREE after the popup has closed.
     */
    public interface AgreementListener {

        void onAgreementResult(int status);
    }
}
