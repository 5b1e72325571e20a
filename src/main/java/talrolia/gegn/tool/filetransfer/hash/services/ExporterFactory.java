/*
 * Maps a type code to an exporter factory: PDF returns the shared PDF factory, and any other code
 * returns null.
 */
package talrolia.gegn.tool.filetransfer.hash.services;

import talrolia.gegn.tool.filetransfer.hash.services.impl.PDFExporterFactory;

public abstract class ExporterFactory {

	public static final int PDF = 1;
	
	public abstract Exporter getExporter() throws ExporterException;
	
	public static ExporterFactory getExporterFactory(int type){

		switch(type){
		case PDF: return PDFExporterFactory.getInstance();
		default: return null;
		}
	}

	
}
