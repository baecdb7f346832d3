/*
 * Keeps a lazily created, synchronized cache of schema info objects for a generic data source,
 * keyed by federated schema name. cacheSchema fills the map, getSchemaInfo reads it, and
 * resetSchemaCache drops it, so lookups return null until entries are cached again. CDSSchemaBase
 * reads its info here when it is constructed, so entries must be cached before schemas are built.
 */
package com.renritor.model.cds.model;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.generic.model.GenericDataSource;
import org.jkiss.dbeaver.ext.generic.model.meta.GenericMetaModel;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.sql.SQLDialect;

public abstract class CDSDataSourceBase<SI extends CDSSchemaInfo> extends GenericDataSource {

    // Referenced schemas, keyed by federated schema name
    private Map<String, SI> fedSchemas;

    public CDSDataSourceBase(
        DBRProgressMonitor monitor,
        DBPDataSourceContainer container,
        GenericMetaModel metaModel,
        SQLDialect sqlDialect)
        throws DBException
    {
        super(monitor, container, metaModel, sqlDialect);
    }

    public synchronized SI getSchemaInfo(String name) {
        return fedSchemas == null ? null : fedSchemas.get(name);
    }

    public synchronized void resetSchemaCache() {
        fedSchemas = null;
    }

    public synchronized void cacheSchema(SI schemaInfo) {
        if (fedSchemas == null) {
            fedSchemas = new LinkedHashMap<>();
        }
        // A second entry with the same federated name replaces the first.
        fedSchemas.put(schemaInfo.getFederatedSchemaName(), schemaInfo);
    }
}
