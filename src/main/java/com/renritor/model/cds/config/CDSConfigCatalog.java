/*
 * Pairs a source catalog name with the name it gets in the federated configuration; n and f are
 * the keys Gson uses for these fields in the stored JSON.
 */
package com.renritor.model.cds.config;

import com.google.gson.annotations.SerializedName;

public class CDSConfigCatalog {

    @SerializedName("n")
    private String sourceName;

    @SerializedName("f")
    private String federatedName;

    public CDSConfigCatalog(String sourceName, String federatedName) {
        this.sourceName = sourceName;
        this.federatedName = federatedName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getFederatedName() {
        return federatedName;
    }

    public void setFederatedName(String federatedName) {
        this.federatedName = federatedName;
    }
}
