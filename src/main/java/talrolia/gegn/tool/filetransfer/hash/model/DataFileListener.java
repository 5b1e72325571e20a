package talrolia.gegn.tool.filetransfer.hash.model;

import java.util.EventListener;

/**
 * Implemented by the views in order to be notified by the model when a data
 * file is added, removed or has a changed property.
 */
public interface DataFileListener extends EventListener
{
	/**
	 * The source is the DataFile. The property name and values are set only for this type.
	 */
	public void dataFilePropertyChanged(DataFileEvent event);

	public void dataFileRemoved(DataFileEvent event);

	public void dataFileAdded(DataFileEvent event);
}
