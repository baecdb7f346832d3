/*
 * Registers a provider plug-in and checks that the registry builds descriptors from its
 * cdsProvider elements. Each provider is created on first request and then reused.
 */
package com.renritor.model.cds;

import com.renritor.model.cds.registry.CDSProviderDescriptor;
import com.renritor.model.cds.registry.CDSProviderRegistry;

import java.util.List;

import org.jkiss.dbeaver.DBException;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CDSProviderRegistryTest {

    @Test
    void createsContributedProviders() throws Exception {
        // The contribution holds a good provider, one whose class is not a CDSProvider, and an
        // element of another name.
        CDSTestHost.registerPlugins("""
            <?xml version="1.0" encoding="UTF-8"?>
            <?eclipse version="3.4"?>
            <plugin>
                <extension point="com.renritor.cds.provider">
                    <cdsProvider id="test" displayName="Test provider" class="com.renritor.model.cds.CDSTestHost$Provider"/>
                    <cdsProvider id="wrong" displayName="Wrong provider" class="java.lang.String"/>
                    <exporter id="other" displayName="Other" class="com.renritor.model.cds.CDSTestHost$Provider"/>
                </extension>
            </plugin>
            """);
        CDSProviderRegistry registry = CDSProviderRegistry.getInstance();
        // Both cdsProvider elements become descriptors, the wrong one too, while the exporter
        // element is skipped.
        assertEquals(List.of("Test provider", "Wrong provider"),
            registry.getProviders().stream().map(CDSProviderDescriptor::getDisplayName).sorted().toList());
        assertNull(registry.getProvider("other"));

        CDSProviderDescriptor test = registry.getProvider("test");
        assertEquals("test", test.getId());
        CDSProvider provider = test.getInstance();
        assertInstanceOf(CDSTestHost.Provider.class, provider);
        // The instance is created once and then reused.
        assertSame(provider, test.getInstance());

        // A class that is not a CDSProvider fails only when an instance is asked for.
        assertThrows(DBException.class, () -> registry.getProvider("wrong").getInstance());
    }
}
