package com.renritor.model.cds;

import com.renritor.model.cds.config.CDSDataSourceExtension;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.host.HostConnection;
import org.jkiss.dbeaver.host.HostDataSource;
import org.jkiss.dbeaver.host.HostDriver;
import org.jkiss.dbeaver.host.HostObject;
import org.jkiss.dbeaver.host.HostProject;
import org.jkiss.dbeaver.model.DBPIdentifierCase;
import org.jkiss.dbeaver.model.app.DBPProject;

/**
 * The host's part, as the platform would do it: a project with a connected PostgreSQL source "pg"
 * and a CDS connection "cds", and the extension registry with this bundle's plugin.xml.
 */
class CDSTestHost {

    final HostProject project = new HostProject();
    final HostConnection pg = project.addConnection("pg", new HostDriver("PostgreSQL JDBC", Map.of()));
    final HostConnection cds = project.addConnection("cds",
        new HostDriver("CDS", Map.of(CDSConstants.DRIVER_PARAM_CDS_PROVIDER, CDSConstants.CDS_PROVIDER_CALCITE)));
    final HostDataSource source = new HostDataSource("pg", () -> DBPIdentifierCase.LOWER);
    final HostObject.Catalog salesDb = source.add(new HostObject.Catalog("sales-db"));
    final HostObject.Schema publicSchema = salesDb.add(new HostObject.Schema("public"));
    final HostObject.Schema hrSchema = salesDb.add(new HostObject.Schema("hr"));

    CDSTestHost() {
        publicSchema.add(new HostObject.Table("orders"));
        publicSchema.add(new HostObject.Table("customers"));
        publicSchema.add(new HostObject.Table("orders_tmp")).setHidden(true);
        hrSchema.add(new HostObject.Table("staff"));
        salesDb.add(new HostObject.Schema("pg_catalog")).setSystem(true);
        source.setDefaultCatalog(salesDb);
        pg.setDataSource(source);
    }

    /**
     * Makes the default extension registry hold this bundle's plugin.xml and one provider
     * plug-in's contribution. Can be done once per JVM.
     */
    static void registerPlugins(String providerPluginXml) throws CoreException {
        Object key = new Object();
        IExtensionRegistry registry = RegistryFactory.createRegistry(null, key, null);
        registry.addContribution(CDSTestHost.class.getResourceAsStream("/plugin.xml"),
            ContributorFactorySimple.createContributor("com.renritor.model.cds"), false, "com.renritor.model.cds", null, key);
        registry.addContribution(new ByteArrayInputStream(providerPluginXml.getBytes(StandardCharsets.UTF_8)),
            ContributorFactorySimple.createContributor("com.example.cds.provider"), false, "com.example.cds.provider", null, key);
        RegistryFactory.setDefaultRegistryProvider(() -> registry);
    }

    /**
     * A provider as a provider plug-in would contribute it, with one export format; this bundle
     * never calls its export.
     */
    public static class Provider implements CDSProvider {

        @Override
        public boolean supportsSchemas() {
            return true;
        }

        @Override
        public ExportFormat[] getSupportedExportFormats() {
            return new ExportFormat[] {new ExportFormat("txt", "Schema names")};
        }

        @Override
        public void exportSchema(DBPProject project, CDSDataSourceExtension extension, ExportFormat exportFormat, Path filePath) throws DBException {
            throw new DBException("Export is not part of the test host");
        }
    }
}
