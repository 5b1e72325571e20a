/*
 * Lazily creates one shared PDF exporter factory on the first getInstance call, and each
 * getExporter call then returns a new PDFExporter.
 */
package talrolia.gegn.tool.filetransfer.hash.services.impl;

import talrolia.gegn.tool.filetransfer.hash.services.Exporter;
import talrolia.gegn.tool.filetransfer.hash.services.ExporterException;
import talrolia.gegn.tool.filetransfer.hash.services.ExporterFactory;

public class PDFExporterFactory extends ExporterFactory{

	private static PDFExporterFactory instance;
	
	/**
	 * Protected, so code outside the package and subclasses gets the factory through getInstance.
	 */
	protected PDFExporterFactory(){		
	}
	
	public Exporter getExporter() throws ExporterException {
		return new PDFExporter();
	}
	
	public static ExporterFactory getInstance(){
		if(instance == null){
			instance = new PDFExporterFactory();
		}
		return instance;
	}
}
