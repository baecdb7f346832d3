/* Stand-in for the host platform: an image shown for an object. */
package org.jkiss.dbeaver.model;

public interface DBPImage {
}
