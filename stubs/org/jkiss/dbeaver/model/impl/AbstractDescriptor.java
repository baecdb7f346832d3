/* Stand-in for the host platform: a descriptor read from the extension registry. */
package org.jkiss.dbeaver.model.impl;

import org.jkiss.dbeaver.DBException;

public abstract class AbstractDescriptor {

    /**
     * A class named by a descriptor, loaded through the descriptor's class loader.
     */
    public static class ObjectType {

        private final AbstractDescriptor descriptor;
        private final String className;

        public ObjectType(AbstractDescriptor descriptor, String className) {
            this.descriptor = descriptor;
            this.className = className;
        }

        /**
         * Loads the named class, checks that it is of the asked type and creates it with its
         * no-argument constructor. A missing class, a wrong type or a failing constructor becomes
         * a DBException.
         */
        public <T> T createInstance(Class<T> type) throws DBException {
            Class<?> implClass;
            try {
                implClass = Class.forName(className, true, descriptor.getClass().getClassLoader());
            } catch (ClassNotFoundException | LinkageError e) {
                throw new DBException("Cannot load class '" + className + "': " + e);
            }
            if (!type.isAssignableFrom(implClass)) {
                throw new DBException("Class '" + className + "' is not a " + type.getName());
            }
            try {
                return type.cast(implClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new DBException("Cannot create '" + className + "': " + e);
            }
        }
    }
}
