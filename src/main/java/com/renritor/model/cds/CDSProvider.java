/*
 * Contract for a provider that reports whether it supports schemas, lists the export formats it
 * offers, and writes a project's CDSDataSourceExtension to a file path in a chosen format.
 */
package com.renritor.model.cds;

import com.renritor.model.cds.config.CDSDataSourceExtension;

import java.nio.file.Path;

import org.jkiss.code.NotNull;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.app.DBPProject;

public interface CDSProvider {

    record ExportFormat(String id, String displayName) {
    }

    boolean supportsSchemas();

    ExportFormat[] getSupportedExportFormats();

    void exportSchema(@NotNull DBPProject project, @NotNull CDSDataSourceExtension extension, ExportFormat exportFormat, @NotNull Path filePath) throws DBException;

}
