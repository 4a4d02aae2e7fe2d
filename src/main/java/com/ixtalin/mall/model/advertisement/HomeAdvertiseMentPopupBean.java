package com.ixtalin.mall.model.advertisement;

import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

/**
 * Home-page popup ad (HomeModel.popupList). Its jump fields and id come from the base model.
 */
public class HomeAdvertiseMentPopupBean extends JumpABusinessBaseModel {
}
