/*
 * Runs the configuration cycle end to end on a CDSTestHost. Every available schema of pg is
 * mapped, the result is validated and saved on cds, and the saved form is printed as JSON and read
 * back. Then a provider plug-in is registered and the registry is listed.
 */
package com.renritor.model.cds;

import com.google.gson.Gson;
import com.renritor.model.cds.config.CDSConfigDataSource;
import com.renritor.model.cds.config.CDSConfigSchema;
import com.renritor.model.cds.config.CDSDataSourceExtension;
import com.renritor.model.cds.registry.CDSProviderDescriptor;
import com.renritor.model.cds.registry.CDSProviderRegistry;

import org.jkiss.dbeaver.model.struct.DBSObjectContainer;

/**
 * The bundle as a caller uses it: maps the schemas of the source connection "pg" into the CDS
 * connection "cds", saves and loads that configuration, and lists the contributed providers.
 */
public class CDSExample {

    public static void main(String[] args) throws Exception {
        CDSTestHost host = new CDSTestHost();

        CDSDataSourceExtension extension = new CDSDataSourceExtension();
        CDSConfigDataSource pg = new CDSConfigDataSource(host.pg.getId());
        pg.setEnabled(true);
        extension.addDataSource(pg);
        // A null catalog name means the source's default catalog. Here that lists public and hr,
        // leaving out the system schema pg_catalog.
        for (DBSObjectContainer schema : CDSUtils.getAvailableSchemas(null, host.pg.getDataSource(), null)) {
            pg.getOrCreateSchema(extension.getDataSources(), host.pg, schema);
        }
        // Throws DBException before anything is saved if the configuration is invalid.
        CDSUtils.validateConfiguration(host.project, host.cds, extension);
        extension.saveExtension(host.cds);
        System.out.println("Stored on '" + host.cds.getId() + "': " + new Gson().toJson(host.cds.getExtension(CDSDataSourceExtension.EXTENSION_ID)));

        // Reads back from the stored map rather than reusing extension, so the loop shows what
        // loading produces.
        for (CDSConfigDataSource source : CDSDataSourceExtension.getExtension(host.cds).getDataSources()) {
            for (CDSConfigSchema schema : source.getSchemas().values()) {
                System.out.println("Federated schema " + schema.getFederatedName() + " <- " + source.getDataSourceId() + "." + schema.getSourceName());
            }
        }

        CDSTestHost.registerPlugins("""
            <?xml version="1.0" encoding="UTF-8"?>
            <?eclipse version="3.4"?>
            <plugin>
                <extension point="com.renritor.cds.provider">
                    <cdsProvider id="example" displayName="Example provider" class="com.renritor.model.cds.CDSTestHost$Provider"/>
                </extension>
            </plugin>
            """);
        for (CDSProviderDescriptor provider : CDSProviderRegistry.getInstance().getProviders()) {
            System.out.println("Provider " + provider.getId() + ": " + provider.getDisplayName());
        }
    }
}
