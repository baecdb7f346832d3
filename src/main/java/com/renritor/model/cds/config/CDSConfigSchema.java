/*
 * Mapping of one source schema to its federated name, with a disabled flag and an optional table
 * allow-list; n, f, d and tables are the Gson keys for these fields.
 */
package com.renritor.model.cds.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class CDSConfigSchema {
    @SerializedName("n")
    private String sourceName;
    @SerializedName("f")
    private String federatedName;
    @SerializedName("d")
    private boolean disabled;
    // Null tables means all tables (default)
    @SerializedName("tables")
    private Set<String> tables;

    public CDSConfigSchema(String schemaName, String federatedName) {
        this.sourceName = schemaName;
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

    /**
     * Returns the live set, or null.
     */
    public Collection<String> getTables() {
        return tables;
    }

    /**
     * Copies into a LinkedHashSet, keeping order and dropping duplicates; null restores the
     * all-tables default.
     */
    public void setTables(Collection<String> tables) {
        this.tables = tables == null ? null : new LinkedHashSet<>(tables);
    }

    /**
     * Null tables allow every name; an empty set allows none.
     */
    public boolean isTableEnabled(String tableName) {
        return tables == null || tables.contains(tableName);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
