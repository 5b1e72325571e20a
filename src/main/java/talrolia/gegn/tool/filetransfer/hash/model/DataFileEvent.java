package talrolia.gegn.tool.filetransfer.hash.model;

import java.util.EventObject;

/**
 * An event fired by the model and observed by the views through a
 * DataFileListener. Unlike a plain property change event, it carries a type
 * so that listeners can tell what has happened to the data file.
 */
public class DataFileEvent extends EventObject
{
	/**
	 * Values passed as the event type. The model maps 1 to 3 onto the listener methods of the same
	 * meaning.
	 */
	public static final int DATAFILE_PROPERTY_CHANGED = 1;
	public static final int DATAFILE_REMOVED = 2;
	public static final int DATAFILE_ADDED = 3;
	public static final int DATAFILE_SELECTED = 4;

	// The type of this event
	private int type;
	// The name of the updated property (if relevant)
	private String propertyName;
	// The old value of the property (if relevant)
	private Object oldValue;
	// The new value of the property (if relevant)
	private Object newValue;

	// The source of the event is the data file concerned
	public DataFileEvent(DataFile source, int type)
	{
		// Events without a property leave the name and both values null.
		this(source, type, null, null, null);
	}

	// The source of the event is the data file concerned
	public DataFileEvent(DataFile source, int type, String propertyName,
			Object oldValue, Object newValue)
	{
		// EventObject rejects a null source, so every event must carry its data file.
		super(source);
		this.type = type;
		this.propertyName = propertyName;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	// Getters
	public int getType()
	{
		return type;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public Object getOldValue()
	{
		return oldValue;
	}

	public Object getNewValue()
	{
		return newValue;
	}

}
