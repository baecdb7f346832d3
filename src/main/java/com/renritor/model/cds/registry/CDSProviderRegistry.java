/*
 * Singleton, built on first getInstance, that reads the cdsProvider elements of the CDS provider
 * extension point once and indexes their descriptors by id. Providers added to the extension
 * registry after that are not picked up, and descriptors create their providers only when asked.
 */
package com.renritor.model.cds.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.jkiss.dbeaver.Log;

/**
 * Registry of CDS providers.
 */
public class CDSProviderRegistry {
    private static final Log log = Log.getLog(CDSProviderRegistry.class);

    private static final String CDS_PROVIDER_EXTENSION_ID = "com.renritor.cds.provider";
    private static final String TAG_PROVIDER = "cdsProvider";

    private static CDSProviderRegistry instance;

    /**
     * Synchronized so only one registry is ever built, even with concurrent first calls.
     */
    public static synchronized CDSProviderRegistry getInstance() {
        if (instance == null) {
            instance = new CDSProviderRegistry(Platform.getExtensionRegistry());
        }
        return instance;
    }

    private final Map<String, CDSProviderDescriptor> providers = new HashMap<>();


    private CDSProviderRegistry(IExtensionRegistry registry) {
        IConfigurationElement[] extElements = registry.getConfigurationElementsFor(CDS_PROVIDER_EXTENSION_ID);
        for (IConfigurationElement ext : extElements) {
            // Other element names under the extension point are ignored.
            if (!TAG_PROVIDER.equals(ext.getName())) continue;
            final CDSProviderDescriptor descriptor = new CDSProviderDescriptor(ext);
            // If two elements share an id, the later one replaces the earlier.
            providers.put(descriptor.getId(), descriptor);
        }
    }

    public List<CDSProviderDescriptor> getProviders() {
        // Returns a copy, so callers cannot change the map; the order follows HashMap, not
        // declaration order.
        return new ArrayList<>(providers.values());
    }

    public CDSProviderDescriptor getProvider(String id) {
        // Null for an unknown id.
        return providers.get(id);
    }

}
