package talrolia.gegn.tool.filetransfer.hash.view.components;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Every header value is a JLabel. It is drawn as a header cell, so its text, icon and tooltip all
 * show.
 */
class FileListTableHeaderRenderer implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) value;
		JTableHeader header = table.getTableHeader();
		label.setFont(header.getFont());
		label.setForeground(header.getForeground());
		label.setBackground(header.getBackground());
		label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		return label;
	}
}
