/*
 * Exports one data file or a list of them to a string result, or throws ExporterException.
 */
package talrolia.gegn.tool.filetransfer.hash.services;

import talrolia.gegn.tool.filetransfer.hash.model.DataFile;

import java.util.List;

public interface Exporter {

	public String export(DataFile dataFile) throws ExporterException;
	
	public String export(List<DataFile> dataFile) throws ExporterException;
	
	
}
