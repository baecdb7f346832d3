/*
 * Configuration for one source connection: its id, an enabled flag, an optional catalog mapping,
 * and schema mappings keyed by source schema name, with the empty key standing for no schema.
 * getOrCreateSchema fills these on demand, taking federated names from CDSUtils.genSchemaName,
 * which calls isFederatedSchemaNameInUse on each entry.
 */
package com.renritor.model.cds.config;

import com.renritor.model.cds.CDSUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jkiss.code.NotNull;
import org.jkiss.code.Nullable;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.dbeaver.model.struct.DBSObjectContainer;
import org.jkiss.dbeaver.model.struct.rdb.DBSCatalog;
import org.jkiss.utils.CommonUtils;

public class CDSConfigDataSource {

    @SerializedName("ds")
    private final String dataSourceId;
    @SerializedName("on")
    private boolean enabled;

    private CDSConfigCatalog catalog;
    private Map<String, CDSConfigSchema> schemas;

    public CDSConfigDataSource(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public CDSConfigCatalog getCatalog() {
        return catalog;
    }

    public void setCatalog(CDSConfigCatalog catalog) {
        this.catalog = catalog;
    }

    /**
     * Never null; otherwise the live map is returned.
     */
    public Map<String, CDSConfigSchema> getSchemas() {
        return schemas == null ? Collections.emptyMap() : schemas;
    }

    public void setSchemas(Map<String, CDSConfigSchema> schemas) {
        this.schemas = schemas;
    }

    public CDSConfigSchema getSchema(String schemaName) {
        return schemas == null ? null : schemas.get(schemaName == null ? "" : schemaName);
    }

    /**
     * Creates or completes the mapping for sourceSchema, or for the empty key when it is null, and
     * gives it a generated federated name if the name is absent or blank. When no catalog mapping
     * is set, the schema's parent DBSCatalog also becomes the catalog mapping.
     */
    @NotNull
    public CDSConfigSchema getOrCreateSchema(CDSConfigDataSource[] dataSources, DBPDataSourceContainer sourceDS, DBSObjectContainer sourceSchema) {
        String sourceSchemaName = sourceSchema == null ? null : sourceSchema.getName();
        String schemaKey = sourceSchemaName == null ? "" : sourceSchemaName;
        synchronized (this) {
            DBSObject sourceSchemaParent = sourceSchema == null ? null : sourceSchema.getParentObject();
            if (catalog == null && sourceSchemaParent instanceof DBSCatalog sourceCatalog) {
                catalog = new CDSConfigCatalog(sourceCatalog.getName(), sourceCatalog.getName());
            }
            if (schemas == null) {
                schemas = new LinkedHashMap<>();
            }
            // When no schema name applies and the empty key is absent, an entry under the literal
            // key "null" is moved to the empty key.
            if (sourceSchemaName == null && !schemas.containsKey(schemaKey)) {
                CDSConfigSchema legacySchema = schemas.remove("null");
                if (legacySchema != null) {
                    schemas.put(schemaKey, legacySchema);
                }
            }
            CDSConfigSchema schema = schemas.get(schemaKey);
            if (schema != null && !CommonUtils.isEmptyTrimmed(schema.getFederatedName())) {
                return schema;
            }
        }

        // The name is generated outside the lock, so this monitor is not held while
        // isFederatedSchemaNameInUse locks each entry in the array.
        String federatedName = CDSUtils.genSchemaName(dataSources, sourceDS, sourceSchemaName);
        synchronized (this) {
            // Another thread may have added or named the entry meanwhile; an existing non-blank
            // name is kept and only a blank one is replaced.
            CDSConfigSchema schema = schemas.computeIfAbsent(schemaKey, s -> new CDSConfigSchema(sourceSchemaName, federatedName));
            if (CommonUtils.isEmptyTrimmed(schema.getFederatedName())) {
                schema.setFederatedName(federatedName);
            }
            return schema;
        }
    }

    /**
     * Comparison is case-insensitive; excludedSchema is skipped by identity, and schemas without a
     * federated name never match.
     */
    public synchronized boolean isFederatedSchemaNameInUse(String name, @Nullable CDSConfigSchema excludedSchema) {
        for (CDSConfigSchema schema : getSchemas().values()) {
            if (schema != excludedSchema && name.equalsIgnoreCase(schema.getFederatedName())) {
                return true;
            }
        }
        return false;
    }
}
