/* Stand-in for the host platform: an object that chooses its own image. */
package org.jkiss.dbeaver.model;

public interface DBPImageProvider {

    DBPImage getObjectImage();
}
