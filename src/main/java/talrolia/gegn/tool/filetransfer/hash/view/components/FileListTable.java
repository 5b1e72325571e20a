/*
 * Table of DataFiles backed by a FileListTableModel, with name, parent path and comment-indicator
 * columns. The constructor sets JLabel header values, the comment cell renderer and fixed widths.
 * addDataFile and removeDataFile forward to the model and repaint. A mouse press and a release
 * that both miss every row clear the selection. As a DataFileListener it reacts only to property
 * changes, by repainting.
 */
package talrolia.gegn.tool.filetransfer.hash.view.components;

import talrolia.gegn.tool.filetransfer.hash.model.DataFile;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileEvent;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileListener;
import talrolia.gegn.tool.filetransfer.hash.res.Res;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JTable;

public class FileListTable extends JTable implements MouseListener,
		DataFileListener {

	/**
	 * Location of the last mouse press, read back when the button is released.
	 */
	private Point pointPressed;

	public FileListTable() {
		super(new FileListTableModel());

		addMouseListener(this);

		getTableHeader()
				.setDefaultRenderer(new FileListTableHeaderRenderer());

		// Header values are JLabels rather than strings, and column 2 shows an icon with the
		// column name as its tooltip.
		getColumnModel().getColumn(0).setHeaderValue(
				new JLabel(getModel().getColumnName(0)));
		getColumnModel().getColumn(1).setHeaderValue(
				new JLabel(getModel().getColumnName(1)));
		getColumnModel().getColumn(2).setHeaderValue(
				new JLabel(Res.getImageIcon("note12.gif")));
		((JLabel) getColumnModel().getColumn(2).getHeaderValue())
				.setToolTipText(getModel().getColumnName(2));

		FileListTableCommentCellRenderer cellRenderer = new FileListTableCommentCellRenderer();
		getColumnModel().getColumn(2).setCellRenderer(cellRenderer);

		// Resizing a column takes or gives width only from its right neighbour.
		setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		getColumnModel().getColumn(0).setPreferredWidth(150);
		getColumnModel().getColumn(1).setPreferredWidth(300);

		// Equal minimum and maximum pin the comment column at 20 pixels.
		getColumnModel().getColumn(2).setMinWidth(20);
		getColumnModel().getColumn(2).setMaxWidth(20);

		// Blocks column dragging, so view columns keep the model order that the fixed indexes 0 to
		// 2 here rely on.
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().revalidate();

		setPreferredScrollableViewportSize(new Dimension(500, 200));
		setFillsViewportHeight(true);
	}

	public void addDataFile(DataFile dataFile) {
		((FileListTableModel) this.getModel()).addDataFile(dataFile);
		this.repaint();
	}

	public void removeDataFile(DataFile dataFile) {
		((FileListTableModel) this.getModel()).removeDataFile(dataFile);
		this.repaint();
	}

	private Point getPointPressed() {
		return pointPressed;
	}

	private void setPointPressed(Point pointPressed) {
		this.pointPressed = pointPressed;
	}

	public void mouseClicked(MouseEvent event) {
		// NOP
	}

	public void mouseEntered(MouseEvent event) {
		// NOP
	}

	public void mouseExited(MouseEvent event) {
		// NOP
	}

	public void mousePressed(MouseEvent event) {
		setPointPressed(event.getPoint());
	}

	/**
	 * Clears the selection only when both press and release fall outside every row, where
	 * rowAtPoint gives -1. An example is a click in the empty area below the last row, which
	 * setFillsViewportHeight makes part of the table; a drag from a row into that space keeps the
	 * selection.
	 */
	public void mouseReleased(MouseEvent event) {
		if ((rowAtPoint(getPointPressed()) == -1)
				&& (rowAtPoint(event.getPoint()) == -1)) {
			clearSelection();
		}
	}

	/**
	 * Get the id values of the records that are selected.
	 * 
	 * @return an array of ids
	 */
	public int[] getSelectedRowIDs() {
		// Each selected row index is mapped to its DataFile's id. For example, selected rows {0,2}
		// give the ids of the first and third DataFile, in that order.
		int[] selectedRow = getSelectedRows();
		int[] result = new int[selectedRow.length];

		for (int i = 0; i < selectedRow.length; i++) {
			DataFile aRow = ((FileListTableModel) getModel())
					.getDataFileForRow(selectedRow[i]);
			result[i] = aRow.getId();
		}

		return result;
	}

	public void dataFileRemoved(DataFileEvent event) {
		// NOP
	}

	public void dataFileAdded(DataFileEvent event) {
		// NOP
	}

	/**
	 * Repaints so that property changes, such as a new comment, show in the cells.
	 */
	public void dataFilePropertyChanged(DataFileEvent event) {
		this.repaint();
	}

}
