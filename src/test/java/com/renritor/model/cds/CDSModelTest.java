/*
 * Builds a minimal CDS driver model on the cds connection and checks three things. The data source
 * caches schema info by federated name, and the meta model creates schemas, tables and views with
 * shared icons. A schema also follows its cached info back to the source connection and source
 * schema.
 */
package com.renritor.model.cds;

import com.renritor.model.cds.config.CDSConfigCatalog;
import com.renritor.model.cds.config.CDSConfigDataSource;
import com.renritor.model.cds.config.CDSConfigSchema;
import com.renritor.model.cds.model.CDSDataSourceBase;
import com.renritor.model.cds.model.CDSMetaModel;
import com.renritor.model.cds.model.CDSSchemaBase;
import com.renritor.model.cds.model.CDSSchemaInfo;
import com.renritor.model.cds.model.CDSTable;
import com.renritor.model.cds.model.CDSView;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.generic.model.GenericCatalog;
import org.jkiss.dbeaver.ext.generic.model.GenericDataSource;
import org.jkiss.dbeaver.ext.generic.model.GenericSQLDialect;
import org.jkiss.dbeaver.host.HostObject;
import org.jkiss.dbeaver.model.DBIcon;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs the model classes through the few lines a CDS driver plug-in adds to them.
 */
class CDSModelTest {

    /**
     * The components are named after CDSSchemaInfo's getters, so the record's accessors implement
     * that interface.
     */
    record SchemaInfo(CDSConfigDataSource getConfigDataSource, CDSConfigSchema getConfigSchema, String getFederatedSchemaName)
        implements CDSSchemaInfo {
    }

    static class MetaModel extends CDSMetaModel<SchemaInfo> {
        @Override
        public CDSSchemaBase<SchemaInfo> createSchemaImpl(GenericDataSource dataSource, GenericCatalog catalog, String schemaName) {
            // The cast means this meta model works only with the DataSource below.
            return new CDSSchemaBase<>((DataSource) dataSource, catalog, schemaName) {
            };
        }
    }

    static class DataSource extends CDSDataSourceBase<SchemaInfo> {
        DataSource(DBPDataSourceContainer container) throws DBException {
            super(null, container, new MetaModel(), new GenericSQLDialect());
        }
    }

    private final CDSTestHost host = new CDSTestHost();

    private SchemaInfo salesInfo(String catalogName) {
        CDSConfigDataSource pg = new CDSConfigDataSource("pg");
        pg.setCatalog(catalogName == null ? null : new CDSConfigCatalog(catalogName, catalogName));
        return new SchemaInfo(pg, new CDSConfigSchema("public", "sales"), "sales");
    }

    @Test
    void cachesSchemaInfo() throws DBException {
        DataSource dataSource = new DataSource(host.cds);
        // The cache is keyed by federated schema name, here sales.
        assertNull(dataSource.getSchemaInfo("sales"));
        SchemaInfo first = salesInfo(null);
        SchemaInfo second = salesInfo(null);
        dataSource.cacheSchema(first);
        assertSame(first, dataSource.getSchemaInfo("sales"));
        // Caching another info under the same name replaces the first one.
        dataSource.cacheSchema(second);
        assertSame(second, dataSource.getSchemaInfo("sales"));
        dataSource.resetSchemaCache();
        assertNull(dataSource.getSchemaInfo("sales"));
    }

    @Test
    void buildsTablesAndViews() throws DBException {
        MetaModel metaModel = new MetaModel();
        CDSSchemaBase<SchemaInfo> schema = metaModel.createSchemaImpl(new DataSource(host.cds), null, "sales");
        assertEquals(DBIcon.TREE_SCHEMA_SHARED, schema.getObjectImage());
        // The table type picks the class: VIEW gives a CDSView, while TABLE or a null type gives a
        // CDSTable, each with its shared icon.
        assertEquals(DBIcon.TREE_VIEW_SHARED,
            assertInstanceOf(CDSView.class, metaModel.createTableOrViewImpl(schema, "v", "VIEW", null)).getObjectImage());
        assertEquals(DBIcon.TREE_TABLE_SHARED,
            assertInstanceOf(CDSTable.class, metaModel.createTableOrViewImpl(schema, "t", "TABLE", null)).getObjectImage());
        assertInstanceOf(CDSTable.class, metaModel.createTableOrViewImpl(schema, "t", null, null));
    }

    @Test
    void followsSchemaToSource() throws DBException {
        DataSource dataSource = new DataSource(host.cds);
        SchemaInfo info = salesInfo("sales-db");
        dataSource.cacheSchema(info);
        // Moving pg's default catalog to other shows that the lookup uses the entry's catalog,
        // sales-db, and not the default.
        host.source.setDefaultCatalog(host.source.add(new HostObject.Catalog("other")));
        CDSSchemaBase<SchemaInfo> schema = new MetaModel().createSchemaImpl(dataSource, null, "sales");
        // The schema keeps the info it found when it was created, so clearing the cache afterwards
        // changes nothing below.
        dataSource.resetSchemaCache();
        assertSame(info, schema.getSchemaMeta());
        assertSame(info.getConfigSchema(), schema.getSchemaConfig());
        // The source connection is found in the project by the entry's id, pg. The schema is then
        // found through catalog sales-db and source name public.
        assertSame(host.pg, schema.getRefDataSource());
        assertSame(host.publicSchema, schema.getRefSchema(null));

        // Once pg is disconnected, no source schema can be reached.
        host.pg.setDataSource(null);
        assertNull(schema.getRefSchema(null));
        // Created after the cache was cleared, this schema has no info, so neither the connection
        // nor the schema is found.
        CDSSchemaBase<SchemaInfo> unknown = new MetaModel().createSchemaImpl(dataSource, null, "sales");
        assertNull(unknown.getRefDataSource());
        assertNull(unknown.getRefSchema(null));
    }
}
