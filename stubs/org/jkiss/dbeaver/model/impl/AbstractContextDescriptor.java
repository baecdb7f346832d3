/* Stand-in for the host platform: a descriptor made from one configuration element. */
package org.jkiss.dbeaver.model.impl;

import org.eclipse.core.runtime.IConfigurationElement;

public abstract class AbstractContextDescriptor extends AbstractDescriptor {

    protected AbstractContextDescriptor(IConfigurationElement config) {
    }
}
