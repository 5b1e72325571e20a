/*
 * Turns view requests into model calls: added files are hashed with a SHA1 calculator as the model
 * stores them, comment changes and removals pass on by data file id, and export renders the data
 * files with the given ids through a PDF exporter and returns its result.
 */
package talrolia.gegn.tool.filetransfer.hash.controller;

import talrolia.gegn.tool.filetransfer.hash.model.DataFileModel;
import talrolia.gegn.tool.filetransfer.hash.services.Calculator;
import talrolia.gegn.tool.filetransfer.hash.services.CalculatorException;
import talrolia.gegn.tool.filetransfer.hash.services.CalculatorFactory;
import talrolia.gegn.tool.filetransfer.hash.services.Exporter;
import talrolia.gegn.tool.filetransfer.hash.services.ExporterException;
import talrolia.gegn.tool.filetransfer.hash.services.ExporterFactory;

import java.io.File;

public class DataFileController extends AbstractDataFileController
{
	public DataFileController(DataFileModel model)
	{
		super(model);
	}

	/**
	 * Event handlers
	 * 
	 */
	public void addFiles(File[] files)
	{
		try
		{
			// If no calculator can be obtained, the exception goes to the error log and none of the
			// files are added.
			Calculator calculator = CalculatorFactory.getCalculatorFactory(CalculatorFactory.SHA1).getCalculator();
			this.getModel().addFiles(files, calculator);
		}
		catch(CalculatorException e)
		{
			e.printStackTrace();
		}
	}

	public void changeComment(int[] ids, String comment)
	{
		this.getModel().changeComment(ids, comment);
	}

	public void removeFiles(int[] ids)
	{
		this.getModel().removeFiles(ids);
	}

	public String exportFiles(int[] ids) throws ExporterException
	{
		// An ExporterException is not caught here but reaches the caller; ids with no matching
		// data file are simply left out by getDataFiles.
		Exporter exporter = ExporterFactory.getExporterFactory(ExporterFactory.PDF).getExporter();
		return exporter.export(this.getModel().getDataFiles(ids));
	}
}
