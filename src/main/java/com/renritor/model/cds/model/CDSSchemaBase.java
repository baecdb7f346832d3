/*
 * Generic schema whose metadata comes from the data source's schema cache, looked up once by
 * schema name when it is constructed. Its two viewable properties resolve the referenced data
 * source in the project's registry by the configured id, then the configured catalog and source
 * schema inside it through CDSUtils.getSchemaContainer. Each step returns null when something is
 * missing instead of throwing.
 */
package com.renritor.model.cds.model;

import com.renritor.model.cds.CDSUtils;
import com.renritor.model.cds.config.CDSConfigCatalog;
import com.renritor.model.cds.config.CDSConfigSchema;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.ext.generic.model.GenericCatalog;
import org.jkiss.dbeaver.ext.generic.model.GenericSchema;
import org.jkiss.dbeaver.model.DBIcon;
import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.DBPImageProvider;
import org.jkiss.dbeaver.model.meta.Property;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.dbeaver.model.struct.DBSObjectContainer;
import org.jkiss.dbeaver.model.struct.rdb.DBSSchema;
import org.jkiss.utils.CommonUtils;

public abstract class CDSSchemaBase<SI extends CDSSchemaInfo> extends GenericSchema implements DBPImageProvider {
    private static final Log log = Log.getLog(CDSSchemaBase.class);

    /**
     * Null if no info was cached under this name at construction; the field is final, so later
     * cacheSchema calls do not update it.
     */
    private final SI schemaMeta;

    public CDSSchemaBase(CDSDataSourceBase<SI> dataSource, GenericCatalog catalog, String name) {
        super(dataSource, catalog, name);
        // The lookup happens here, so cacheSchema for this name must run before the schema is
        // created.
        schemaMeta = dataSource.getSchemaInfo(name);
    }

    @Override
    public CDSDataSourceBase<SI> getDataSource() {
        // The cast holds because the constructor accepts only a CDSDataSourceBase.
        return (CDSDataSourceBase<SI>) super.getDataSource();
    }

    public SI getSchemaMeta() {
        return schemaMeta;
    }

    /**
     * Unlike the properties below, this has no null check and requires schema info to have been
     * cached for this name.
     */
    public CDSConfigSchema getSchemaConfig() {
        return schemaMeta.getConfigSchema();
    }

    @Property(viewable = true, order = 10)
    public DBPDataSourceContainer getRefDataSource() {
        if (schemaMeta == null) {
            return null;
        }
        // The referenced data source is looked up in the registry of the same project that owns
        // this data source.
        return getDataSource().getContainer().getProject().getDataSourceRegistry().getDataSource(
            schemaMeta.getConfigDataSource().getDataSourceId());
    }

    @Property(viewable = true, order = 11)
    public DBSSchema getRefSchema(DBRProgressMonitor monitor) throws DBException {
        final DBPDataSourceContainer refDataSourceContainer = getRefDataSource();
        if (refDataSourceContainer != null) {
            final DBPDataSource refDataSource = refDataSourceContainer.getDataSource();
            // Nothing is connected here; a null data source ends the lookup with null.
            if (refDataSource != null) {
                CDSConfigCatalog catalog = schemaMeta.getConfigDataSource().getCatalog();
                final DBSObjectContainer schemaContainer = CDSUtils.getSchemaContainer(
                    monitor, refDataSource,
                    catalog == null ? null : catalog.getSourceName());
                if (schemaContainer != null) {
                    String extSchemaName = schemaMeta.getConfigSchema().getSourceName();
                    // A null or empty source schema name skips the child lookup.
                    if (!CommonUtils.isEmpty(extSchemaName)) {
                        final DBSObject refChild = schemaContainer.getChild(monitor, extSchemaName);
                        // A child that is not a schema yields null.
                        if (refChild instanceof DBSSchema) {
                            return (DBSSchema) refChild;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public DBPImage getObjectImage() {
        return DBIcon.TREE_SCHEMA_SHARED;
    }

}
