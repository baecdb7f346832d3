/*
 * Exercises the configuration model on a fresh CDSTestHost. A source entry maps the source
 * connection's schemas to federated names, and a schema entry filters tables. The extension keeps
 * the source entries and stores them on the CDS connection, from which they are read back.
 */
package com.renritor.model.cds;

import com.renritor.model.cds.config.CDSConfigDataSource;
import com.renritor.model.cds.config.CDSConfigSchema;
import com.renritor.model.cds.config.CDSDataSourceExtension;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CDSConfigTest {

    private final CDSTestHost host = new CDSTestHost();

    @Test
    void mapsSourceSchemasAndTables() {
        CDSConfigDataSource pg = new CDSConfigDataSource("pg");
        CDSConfigDataSource[] sources = {pg};
        // Creating the entry for public also records the catalog. With catalog sales-db and schema
        // public, the generated name is sales_db_public, with the hyphen turned into an
        // underscore.
        CDSConfigSchema publicSchema = pg.getOrCreateSchema(sources, host.pg, host.publicSchema);
        assertEquals("sales_db_public", publicSchema.getFederatedName());
        assertEquals("sales-db", pg.getCatalog().getSourceName());
        assertEquals("sales-db", pg.getCatalog().getFederatedName());
        // A second call finds the existing entry by source schema name instead of making another.
        assertSame(publicSchema, pg.getOrCreateSchema(sources, host.pg, host.publicSchema));
        assertSame(publicSchema, pg.getSchema("public"));
        // The clash check ignores case, and the entry given as second argument is left out, so an
        // entry never clashes with itself.
        assertTrue(pg.isFederatedSchemaNameInUse("SALES_DB_PUBLIC", null));
        assertFalse(pg.isFederatedSchemaNameInUse("sales_db_public", publicSchema));

        // Before any table list is set, a table counts as enabled.
        assertTrue(publicSchema.isTableEnabled("orders"));
        publicSchema.setTables(List.of("orders", "orders"));
        assertEquals(List.of("orders"), List.copyOf(publicSchema.getTables()));
        assertFalse(publicSchema.isTableEnabled("customers"));
        // An empty list enables no table, unlike having no list at all, and it does not mark the
        // schema disabled.
        publicSchema.setTables(List.of());
        assertFalse(publicSchema.isTableEnabled("orders"));
        assertFalse(publicSchema.isDisabled());
    }

    @Test
    void mapsSchemalessSourceUnderEmptyKey() {
        CDSConfigDataSource pg = new CDSConfigDataSource("pg");
        // An entry with a null source name, handed in under the key "null", is what a null source
        // schema resolves to.
        CDSConfigSchema legacy = new CDSConfigSchema(null, "legacy");
        CDSConfigSchema blank = new CDSConfigSchema("hr", " ");
        pg.setSchemas(new LinkedHashMap<>(Map.of("null", legacy, "hr", blank)));
        assertSame(legacy, pg.getOrCreateSchema(new CDSConfigDataSource[] {pg}, host.pg, null));
        assertSame(legacy, pg.getSchema(null));
        // Once resolved, the entry is no longer held under "null".
        assertFalse(pg.getSchemas().containsKey("null"));
        // Finding an existing entry records no catalog; in the first test, creating one did.
        assertNull(pg.getCatalog());

        // A blank federated name is replaced by a generated one when the entry is looked up.
        assertSame(blank, pg.getOrCreateSchema(new CDSConfigDataSource[] {pg}, host.pg, host.hrSchema));
        assertEquals("sales_db_hr", blank.getFederatedName());
    }

    @Test
    void keepsSourceList() {
        CDSDataSourceExtension extension = new CDSDataSourceExtension();
        CDSConfigDataSource pg = new CDSConfigDataSource("pg");
        extension.addDataSource(pg);
        // The returned array is a copy, so clearing its slot leaves the stored list unchanged.
        extension.getDataSources()[0] = null;
        assertSame(pg, extension.getDataSource("pg"));
        assertNull(extension.getDataSource("mysql"));
        // Removal needs the same instance; another entry with an equal id is not removed.
        assertFalse(extension.removeDataSource(new CDSConfigDataSource("pg")));
        assertTrue(extension.removeDataSource(pg));
        assertEquals(0, extension.getDataSources().length);
    }

    @Test
    void savesAndLoadsConfiguration() {
        // A connection without the stored extension still yields an empty extension, not null.
        assertFalse(CDSDataSourceExtension.hasExtension(host.cds));
        assertEquals(0, CDSDataSourceExtension.getExtension(host.cds).getDataSources().length);

        CDSConfigDataSource pg = new CDSConfigDataSource("pg");
        pg.setEnabled(true);
        CDSConfigSchema sales = pg.getOrCreateSchema(new CDSConfigDataSource[] {pg}, host.pg, host.publicSchema);
        sales.setFederatedName("Sales");
        sales.setTables(List.of("orders"));
        pg.getOrCreateSchema(new CDSConfigDataSource[] {pg}, host.pg, host.hrSchema).setFederatedName("HR");
        CDSConfigDataSource mysql = new CDSConfigDataSource("mysql");
        mysql.setSchemas(new HashMap<>(Map.of("shop", new CDSConfigSchema("shop", "sales"))));
        CDSDataSourceExtension extension = new CDSDataSourceExtension();
        extension.addDataSource(pg);
        extension.addDataSource(mysql);
        // Stores a map under id cds whose dataSources list holds one map per source. The keys are
        // short: ds for the id, on for enabled, and catalog and schemas maps using n, f, d and
        // tables.
        extension.saveExtension(host.cds);

        Map<?, ?> stored = (Map<?, ?>) ((List<?>) ((Map<?, ?>) host.cds.getExtension("cds")).get("dataSources")).get(0);
        assertEquals("pg", stored.get("ds"));
        assertEquals(true, stored.get("on"));
        assertEquals(Map.of("n", "sales-db", "f", "sales-db"), stored.get("catalog"));
        assertEquals(Map.of("n", "public", "f", "Sales", "d", false, "tables", List.of("orders")),
            ((Map<?, ?>) stored.get("schemas")).get("public"));

        assertTrue(CDSDataSourceExtension.hasExtension(host.cds));
        CDSDataSourceExtension loaded = CDSDataSourceExtension.getExtension(host.cds);
        CDSConfigDataSource loadedPg = loaded.getDataSource("pg");
        assertTrue(loadedPg.isEnabled());
        assertEquals("sales-db", loadedPg.getCatalog().getSourceName());
        assertEquals("Sales", loadedPg.getSchema("public").getFederatedName());
        assertFalse(loadedPg.getSchema("public").isTableEnabled("customers"));
        assertEquals("HR", loadedPg.getSchema("hr").getFederatedName());
        // mysql's entry asked for sales, which clashes regardless of case with pg's Sales. After
        // the save and load it comes back as sales2.
        assertEquals("sales2", loaded.getDataSource("mysql").getSchema("shop").getFederatedName());
    }
}
