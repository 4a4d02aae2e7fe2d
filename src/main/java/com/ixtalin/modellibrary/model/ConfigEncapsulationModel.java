/*
 * Wraps one list of DaoFloatArrModel items. The list is stored as passed, and it is null until
 * setFloat_arr is called.
 */
package com.ixtalin.modellibrary.model;

import java.util.List;

public class ConfigEncapsulationModel {
    private List<DaoFloatArrModel> float_arr;

    public List<DaoFloatArrModel> getFloat_arr() {
        return float_arr;
    }

    public void setFloat_arr(List<DaoFloatArrModel> float_arr) {
        this.float_arr = float_arr;
    }
}
