package talrolia.gegn.tool.filetransfer.hash.model;

import talrolia.gegn.tool.filetransfer.hash.services.Calculator;
import talrolia.gegn.tool.filetransfer.hash.services.CalculatorException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The model holding the data files shown by the views. Changes are reported
 * to the registered listeners as DataFileEvents.
 */
public class DataFileModel extends AbstractDataFileModel
{

	public void addFiles(File[] files)
	{
		for(File file : files)
		{
			this.addFile(file);
		}
	}
	
	public void addFiles(File[] files, Calculator calculator)
	{
		for(File file : files)
		{
			this.addFile(file, calculator);
		}
	}
	
	public void addFile(File file)
	{
		DataFile dataFile = new DataFile(file);
		// A file already held is not inserted, so no event fires. The hash stays null on this
		// path.
		if(dataFiles.add(dataFile))
		{
			this.fireEvent(new DataFileEvent(dataFile, DataFileEvent.DATAFILE_ADDED));
		}
	}

	public void addFile(File file, Calculator calculator)
	{
		try
		{
			DataFile dataFile = new DataFile(file);
			// The hash is computed before the duplicate check, so adding a file again still reads
			// it. If the calculation fails, nothing is added, no event fires and the error goes to
			// the error log.
			dataFile.setHash(calculator.calculate(file));
			if(dataFiles.add(dataFile))
			{
				this.fireEvent(new DataFileEvent(dataFile, DataFileEvent.DATAFILE_ADDED));
			}
		}
		catch(CalculatorException | FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public void removeFiles(int[] ids)
	{
		for(int id : ids)
		{
			this.removeFile(id);
		}
	}
	
	public void removeFile(int id)
	{
		DataFile dataFile = this.getDataFile(id);
		// An unknown id yields null, which the set does not hold, so nothing is removed or fired.
		if(dataFiles.remove(dataFile)){
			this.fireEvent(new DataFileEvent(dataFile, DataFileEvent.DATAFILE_REMOVED));
		}
	}
	
	public DataFile getDataFile(int id)
	{
		DataFile dataFile;
		// Iterating a synchronized set needs its lock held by hand; the wrapper only guards single
		// calls.
		synchronized(dataFiles)
		{
			for(Iterator<DataFile> iterator = dataFiles.iterator(); iterator.hasNext(); )
			{
				dataFile = iterator.next();
				if(dataFile.getId() == id)
				{
					return dataFile;
				}
			}
		}
		// No valid "dataFile" was found
		return null;
	}
	

	public List<DataFile> getDataFiles(int[] ids)
	{
		List<DataFile> dataFileList = new ArrayList<DataFile>();
		synchronized(dataFiles)
		{
			// The result follows set iteration order, not the order of ids. A repeated id adds the
			// same file twice.
			for(Iterator<DataFile> iterator = dataFiles.iterator(); iterator.hasNext(); )
			{
				DataFile dataFile = iterator.next();
				for(int id : ids)
				{
					if(dataFile.getId() == id)
					{
						dataFileList.add(dataFile);
					}
				}
			}
		}
		return dataFileList;
	}
	
	public void changeComment(int[] ids, String comment)
	{
		for(int id : ids)
		{
			this.changeComment(id, comment);
		}
	}
	
	public void changeComment(int id, String comment)
	{
		DataFile dataFile = this.getDataFile(id);
		String oldComment = dataFile.getComment();
		dataFile.setComment(comment);
		// The new value is the argument as given, while the stored comment is trimmed: " x " is
		// stored as "x".
		this.fireEvent(new DataFileEvent(dataFile, DataFileEvent.DATAFILE_PROPERTY_CHANGED, 
				DataFile.PROPERTY_COMMENT,
				oldComment, 
				comment));		
	}
	
	// Helper variables
	private Set<DataFile> dataFiles = Collections.synchronizedSet(new HashSet<DataFile>());
}
