/*
 * Gives each main-window action a reference to its MainWindow, plus empty list selection and table
 * model listener methods. This lets the anonymous actions override only the event they care about
 * and be registered directly as table listeners.
 */
package talrolia.gegn.tool.filetransfer.hash.view;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

abstract class MainWindowAction extends AbstractAction implements ListSelectionListener, TableModelListener {

	private MainWindow mainWindow;

	public MainWindowAction(String name, Icon icon, MainWindow mainWindow) {
		super(name, icon);
		this.mainWindow = mainWindow;
	}

	/**
	 * @return the mainWindow
	 */
	protected MainWindow getMainWindow() {
		return mainWindow;
	}

	/**
	 * @see javax.swing.event.ListSelectionListener
	 */
	public void valueChanged(ListSelectionEvent event) {}

	/**
	 * @see javax.swing.event.TableModelListener
	 */
	public void tableChanged(TableModelEvent event) {}
}
