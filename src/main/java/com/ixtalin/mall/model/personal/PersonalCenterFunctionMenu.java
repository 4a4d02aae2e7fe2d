/*
 * Extends JumpABusinessBaseModel with one PersonalCenter reference. PersonalCenter resolves from
 * this same package, since it is not imported.
 */
package com.ixtalin.mall.model.personal;

import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

public class PersonalCenterFunctionMenu  extends JumpABusinessBaseModel {

    private PersonalCenter personalCenter;

    public PersonalCenter getPersonalCenter() {
        return personalCenter;
    }

    public void setPersonalCenter(PersonalCenter personalCenter) {
        this.personalCenter = personalCenter;
    }

}
