/* Stand-in for the host platform: a catalog or schema that holds tables. */
package org.jkiss.dbeaver.ext.generic.model;

public interface GenericStructContainer {
}
