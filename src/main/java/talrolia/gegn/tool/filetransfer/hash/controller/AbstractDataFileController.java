package talrolia.gegn.tool.filetransfer.hash.controller;

import talrolia.gegn.tool.filetransfer.hash.model.DataFileModel;
import talrolia.gegn.tool.filetransfer.hash.view.DataFileView;

import java.util.List;
import java.util.Vector;

/**
 * Keeps the views of one model: adding or removing a view updates both the controller's view list
 * and the model's listener list, so a registered view receives every event the model fires.
 */
public abstract class AbstractDataFileController implements Controller
{
	public void addView(DataFileView view)
	{
		views.add(view);
		model.addDataFileListener(view);
	}

	public void removeView(DataFileView view)
	{
		views.remove(view);
		model.removeDataFileListener(view);
	}

	public List<DataFileView> getViews()
	{
		// Returns the live list itself, not a copy.
		return views;
	}

	protected AbstractDataFileController(DataFileModel model)
	{
		this.model = model;
	}

	public DataFileModel getModel()
	{
		return model;
	}

	private List<DataFileView> views = new Vector<DataFileView>();
	private DataFileModel model;
}
