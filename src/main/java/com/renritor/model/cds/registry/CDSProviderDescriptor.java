/*
 * Describes one CDS provider extension: it reads the id, display name and implementation class
 * from a plugin configuration element and creates the provider on first request.
 */
package com.renritor.model.cds.registry;

import com.renritor.model.cds.CDSProvider;

import org.eclipse.core.runtime.IConfigurationElement;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.model.impl.AbstractContextDescriptor;
import org.jkiss.dbeaver.model.impl.AbstractDescriptor;

public class CDSProviderDescriptor extends AbstractContextDescriptor {
    private static final Log log = Log.getLog(CDSProviderDescriptor.class);

    private final String id;
    private final String displayName;
    /**
     * Resolved through this descriptor's plugin context; no object exists until getInstance runs.
     */
    private final AbstractDescriptor.ObjectType implClass;

    private CDSProvider instance;

    protected CDSProviderDescriptor(IConfigurationElement config) {
        super(config);
        this.id = config.getAttribute("id");
        this.displayName = config.getAttribute("displayName");
        this.implClass = new AbstractDescriptor.ObjectType(this, config.getAttribute("class"));
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Synchronized so concurrent callers share one instance; if creation throws, the field stays
     * null and the next call tries again.
     */
    public synchronized CDSProvider getInstance() throws DBException {
        if (instance == null) {
            instance = implClass.createInstance(CDSProvider.class);
        }
        return instance;
    }

    @Override
    public String toString() {
        // Returning the id makes logs and lists show the provider id.
        return id;
    }
}
