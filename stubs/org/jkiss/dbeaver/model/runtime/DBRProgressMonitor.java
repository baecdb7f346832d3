/* Stand-in for the host platform: the progress monitor that long calls are handed. */
package org.jkiss.dbeaver.model.runtime;

public interface DBRProgressMonitor {
}
