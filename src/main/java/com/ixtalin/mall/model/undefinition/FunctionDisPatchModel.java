/*
 * Mutable pair of a type string and JSON data kept as raw text; the data is not parsed here, so
 * whoever reads jsonObjectString must parse it.
 */
package com.ixtalin.mall.model.undefinition;

/**
 * Jump type and its JSON data for FunctionDispatcher.
 */
public class FunctionDisPatchModel {

    private String jsonObjectString;
    private String type;

    public String getJsonObjectString() {
        return jsonObjectString;
    }

    public void setJsonObjectString(String jsonObjectString) {
        this.jsonObjectString = jsonObjectString;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
