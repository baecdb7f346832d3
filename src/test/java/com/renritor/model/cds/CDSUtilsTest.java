/*
 * Checks CDSUtils on a CDSTestHost: recognising a CDS connection by its driver, validating a
 * configuration rule by rule, browsing a source's catalogs, schemas and tables, and generating
 * federated schema names. JUnit makes a new instance per test method, so connections added in one
 * test are not seen by another.
 */
package com.renritor.model.cds;

import com.renritor.model.cds.config.CDSConfigCatalog;
import com.renritor.model.cds.config.CDSConfigDataSource;
import com.renritor.model.cds.config.CDSConfigSchema;
import com.renritor.model.cds.config.CDSDataSourceExtension;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.generic.model.GenericSQLDialect;
import org.jkiss.dbeaver.host.HostConnection;
import org.jkiss.dbeaver.host.HostDataSource;
import org.jkiss.dbeaver.host.HostDriver;
import org.jkiss.dbeaver.host.HostObject;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CDSUtilsTest {

    private final CDSTestHost host = new CDSTestHost();

    private static List<String> names(List<? extends DBSObject> objects) {
        return objects.stream().map(DBSObject::getName).toList();
    }

    @Test
    void recognisesCDSConnectionByDriverParameter() {
        // The cds driver carries the CDS provider parameter and pg's driver has none.
        assertTrue(CDSUtils.isCDSDataSource(host.cds));
        assertFalse(CDSUtils.isCDSDataSource(host.pg));
    }

    @Test
    void validatesConfiguration() throws DBException {
        CDSDataSourceExtension extension = new CDSDataSourceExtension();
        // An empty extension passes, as does the single fully named source below.
        CDSUtils.validateConfiguration(host.project, host.cds, extension);
        CDSConfigDataSource pg = new CDSConfigDataSource("pg");
        pg.setCatalog(new CDSConfigCatalog("sales-db", "sales"));
        pg.setSchemas(Map.of("public", new CDSConfigSchema("public", "sales_public")));
        extension.addDataSource(pg);
        CDSUtils.validateConfiguration(host.project, host.cds, extension);
    }

    /**
     * Starts from a fresh extension each time, so only the given change can cause the rejection.
     * It then checks that the message names that rule.
     */
    private void assertRejected(String message, Consumer<CDSDataSourceExtension> change) {
        CDSDataSourceExtension extension = new CDSDataSourceExtension();
        change.accept(extension);
        DBException e = assertThrows(DBException.class, () -> CDSUtils.validateConfiguration(host.project, host.cds, extension));
        assertTrue(e.getMessage().contains(message), e.getMessage());
    }

    @Test
    void rejectsEachInvalidSource() {
        HostConnection linked = host.project.addConnection("linked", host.pg.getDriver());
        // linked uses pg's driver, but saving an extension on it makes it count as a CDS
        // connection when it is listed as a source.
        new CDSDataSourceExtension().saveExtension(linked);
        // Validating for pg, which is not a CDS connection, fails even with nothing configured.
        assertThrows(DBException.class, () -> CDSUtils.validateConfiguration(host.project, host.pg, new CDSDataSourceExtension()));
        assertRejected("ID must be specified", ext -> ext.addDataSource(new CDSConfigDataSource("")));
        assertRejected("Duplicate", ext -> {
            ext.addDataSource(new CDSConfigDataSource("pg"));
            ext.addDataSource(new CDSConfigDataSource("pg"));
        });
        assertRejected("itself", ext -> ext.addDataSource(new CDSConfigDataSource("cds")));
        assertRejected("does not exist", ext -> ext.addDataSource(new CDSConfigDataSource("mysql")));
        assertRejected("another CDS", ext -> ext.addDataSource(new CDSConfigDataSource("linked")));
        // cds2 has no saved extension, yet its CDS driver alone makes it another CDS connection.
        host.project.addConnection("cds2", host.cds.getDriver());
        assertRejected("another CDS", ext -> ext.addDataSource(new CDSConfigDataSource("cds2")));
        // Each case below adds one source entry, pg, with a single missing name in its catalog,
        // schema or table list.
        assertRejected("catalog source name", ext -> withSource(ext).setCatalog(new CDSConfigCatalog("", "sales")));
        assertRejected("catalog name", ext -> withSource(ext).setCatalog(new CDSConfigCatalog("sales-db", null)));
        assertRejected("schema name", ext -> withSource(ext).setSchemas(Map.of("public", new CDSConfigSchema("public", ""))));
        assertRejected("table name", ext -> {
            CDSConfigSchema schema = new CDSConfigSchema("public", "sales_public");
            schema.setTables(List.of("orders", ""));
            withSource(ext).setSchemas(Map.of("public", schema));
        });
    }

    private static CDSConfigDataSource withSource(CDSDataSourceExtension extension) {
        CDSConfigDataSource source = new CDSConfigDataSource("pg");
        extension.addDataSource(source);
        return source;
    }

    @Test
    void browsesSourceConnection() throws DBException {
        // When there is a default catalog, that catalog is the schema container.
        assertSame(host.salesDb, CDSUtils.getSchemaContainer(null, host.source));
        // The system schema pg_catalog is left out.
        assertEquals(List.of("public", "hr"), names(CDSUtils.getAvailableSchemas(null, host.source, null)));
        // The hidden table orders_tmp is left out.
        assertEquals(List.of("orders", "customers"), names(CDSUtils.getAvailableEntities(null, host.publicSchema)));

        HostObject.Catalog archive = host.source.add(new HostObject.Catalog("archive"));
        archive.add(new HostObject.Schema("old"));
        assertEquals(List.of("old"), names(CDSUtils.getAvailableSchemas(null, host.source, "archive")));
        // An unknown catalog name falls back to the default catalog.
        assertSame(host.salesDb, CDSUtils.getSchemaContainer(null, host.source, "missing"));
    }

    @Test
    void browsesCatalogsAsSchemas() throws DBException {
        HostDataSource mysql = new HostDataSource("mysql", new GenericSQLDialect());
        HostObject.Catalog shop = mysql.add(new HostObject.Catalog("shop"));
        shop.add(new HostObject.Table("items"));
        mysql.add(new HostObject.Catalog("mysql")).setSystem(true);
        // When catalogs hold tables directly, the data source itself is the container, whether or
        // not a default catalog is set. The system catalog mysql is not listed.
        assertSame(mysql, CDSUtils.getSchemaContainer(null, mysql));
        mysql.setDefaultCatalog(shop);
        assertSame(mysql, CDSUtils.getSchemaContainer(null, mysql));
        assertEquals(List.of("shop"), names(CDSUtils.getAvailableSchemas(null, mysql, null)));

        HostDataSource noEntities = new HostDataSource("db2", new GenericSQLDialect());
        noEntities.add(new HostObject.Catalog("main")).add(new HostObject.Schema("s"));
        // With no tables anywhere and no default catalog, no container is found, and the schema
        // list is empty rather than null.
        assertNull(CDSUtils.getSchemaContainer(null, noEntities));
        assertEquals(List.of(), CDSUtils.getAvailableSchemas(null, noEntities, null));
    }

    @Test
    void namesFederatedSchema() {
        CDSConfigDataSource other = new CDSConfigDataSource("other");
        CDSConfigDataSource[] sources = {other};
        // With no clash, the plain name is used.
        assertEquals("sales_db_public", CDSUtils.genSchemaName(sources, host.pg, "public"));
        other.setSchemas(Map.of(
            "a", new CDSConfigSchema("a", "SALES_DB_public"),
            "b", new CDSConfigSchema("b", "sales_db_public2")));
        // SALES_DB_public clashes regardless of case and sales_db_public2 is taken, so the counter
        // moves on to 3.
        assertEquals("sales_db_public3", CDSUtils.genSchemaName(sources, host.pg, "public"));
        // Without a schema name, only the catalog part remains.
        assertEquals("sales_db", CDSUtils.genSchemaName(sources, host.pg, null));
    }

    @Test
    void namesFederatedSchemaWhileDisconnected() {
        HostConnection mysql = host.project.addConnection("mysql", new HostDriver("  My-SQL Connector/J", Map.of()));
        // With mysql never connected, the driver name "  My-SQL Connector/J" gives the upper-case
        // prefix MY_SQL, while Sales keeps its case.
        assertEquals("MY_SQL_Sales", CDSUtils.genSchemaName(new CDSConfigDataSource[0], mysql, "Sales"));
    }
}
