/*
 * Keeps the DataFiles of FileListTable in display order, one row each, behind three read-only
 * columns. Those columns are the file name, the canonical parent directory, and a label that
 * carries an icon only when a comment exists. addDataFile and removeDataFile fire the matching row
 * events so the table updates.
 */
package talrolia.gegn.tool.filetransfer.hash.view.components;

import talrolia.gegn.tool.filetransfer.hash.model.DataFile;
import talrolia.gegn.tool.filetransfer.hash.res.Res;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

class FileListTableModel extends AbstractTableModel {

	
	private List<DataFile> rows;
	
	/**
	 * The order of these names fixes the column indexes 0 to 2 used in getValueAt.
	 */
	private String[] columnNames={Res.getString("Table_Name"),Res.getString("Table_Path"),Res.getString("Table_Comment")};

	
	public FileListTableModel() {
		super();
		
		// Starts with room for 10 rows and grows by 10 at a time.
		rows=new Vector<DataFile>(10, 10);
	}
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return columnNames.length;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return rows.size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column) {
		DataFile rowDataFile = this.rows.get(row);
		switch (column) {
		case 0:
			return rowDataFile.getFile().getName();
		case 1:
			try {
				// An IOException while resolving the canonical path gives null, which leaves the
				// cell blank.
				return rowDataFile.getFile().getParentFile().getCanonicalPath();
			} catch (IOException e) {
				return null;
			}
		case 2:
			// A JLabel is returned so the comment renderer set by FileListTable can draw the icon.
			if (rowDataFile.hasComment()){
				return new JLabel(Res.getImageIcon("note12.gif"));
			}else{
				return new JLabel("");
			}
		default:
			return null;
		}
	}
	
	public DataFile getDataFileForRow(int row){
		return this.rows.get(row);
	}
	
	public String getColumnName(int column){
		return columnNames[column];
	}

	public boolean isCellEditable(int row, int column){
		return false;
	}
	
	/**
	 * @return the rows
	 */
	public List<DataFile> getRows() {
		return rows;
	}
	public void addDataFile(DataFile dataFile){
		rows.add(dataFile);
		// New rows are always appended, so the insert event covers only the last index.
		fireTableRowsInserted(rows.size()-1, rows.size()-1);
	}
	public void removeDataFile(DataFile dataFile){
		// Rows are matched with equals, so the first equal entry is removed; a file that is not
		// listed is ignored and fires no event.
		int index = rows.indexOf(dataFile);
		if (index >= 0) {
			rows.remove(index);
			fireTableRowsDeleted(index, index);
		}
	}

}
