package talrolia.gegn.tool.filetransfer.hash.model;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Keeps the model's listeners and delivers each event to them in the order they registered,
 * calling the listener method that matches the event type.
 */
public abstract class AbstractDataFileModel implements Model
{
	protected AbstractDataFileModel()
	{
	}
	
	public void addDataFileListener(DataFileListener listener)
	{
		listeners.add(listener);
	}

	public void removeDataFileListener(DataFileListener listener)
	{
		listeners.remove(listener);
	}

	// Fires a domain event
	protected void fireEvent(DataFileEvent event)
	{
		// Every listener receives the event on the calling thread before fireEvent returns.
		for (Iterator<DataFileListener> iter = listeners.iterator(); iter.hasNext(); ) {
			fireEvent(event, iter.next());
		}
	}

	// Helper method to fire an event
	private void fireEvent(DataFileEvent event, DataFileListener listener)
	{
		// Only the property-changed, removed and added types are dispatched; DATAFILE_SELECTED or
		// any other type calls no listener method.
		switch (event.getType())
		{
		case DataFileEvent.DATAFILE_PROPERTY_CHANGED:
			listener.dataFilePropertyChanged(event);
			break;
		case DataFileEvent.DATAFILE_REMOVED:
			listener.dataFileRemoved(event);
			break;
		case DataFileEvent.DATAFILE_ADDED:
			listener.dataFileAdded(event);
		}
	}

	// Treat model listeners in a generic way
	private List<DataFileListener> listeners = new Vector<DataFileListener>();
}
