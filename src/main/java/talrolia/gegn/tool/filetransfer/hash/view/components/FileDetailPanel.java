/*
 * Shows the file path, hex hash and comment of the rows selected in a FileListTable, and sends
 * comment edits back to the controller. createPanel builds the form once and caches it.
 * valueChanged refills the fields according to how many rows are selected, and actionPerformed
 * passes the selected ids and the comment text to changeComment. The two listener methods write to
 * fields that createPanel creates, so createPanel has to run before any selection or button event
 * arrives.
 */
package talrolia.gegn.tool.filetransfer.hash.view.components;

import talrolia.gegn.tool.filetransfer.hash.controller.DataFileController;
import talrolia.gegn.tool.filetransfer.hash.model.DataFile;
import talrolia.gegn.tool.filetransfer.hash.res.Res;
import talrolia.gegn.tool.filetransfer.hash.util.SpringUtilities;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FileDetailPanel implements ListSelectionListener,ActionListener {


	/**
	 * Looks up DataFiles by id in valueChanged and receives comment changes on save.
	 */
	private DataFileController controller;


	/**
	 * Supplies the selected ids, both for filling the fields and for saving.
	 */
	private FileListTable fileListTable;


	/**
	 * Cached result of createPanel; it stays null until the first call.
	 */
	private JPanel panel=null;
	private JTextField fileDetailsFileText;
	private JTextField fileDetailsHashText;
	private JTextArea fileDetailsCommentText;
	private JButton fileCommentSave;

	public FileDetailPanel(DataFileController controller,FileListTable fileListTable){
		this.controller=controller;
		this.fileListTable=fileListTable;
	}


	public JPanel createPanel() {
		
		// Later calls return the same panel, so the listeners keep updating the fields that are on
		// screen; rebuilding would leave them pointing at detached widgets.
		if (panel!=null) return panel;
		
		
		/*
		 * File Details
		 */
		JPanel fileDetailsPanel = new JPanel(new SpringLayout());
		fileDetailsPanel.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createEmptyBorder(5, 5, 5, 5),
						BorderFactory.createTitledBorder(Res.getString("Label_FileDetails"))
				)
		);

		JLabel fileDetailsFileLabel = new JLabel(Res.getString("Label_File"),
				SwingConstants.TRAILING);
		fileDetailsPanel.add(fileDetailsFileLabel);

		fileDetailsFileText = new JTextField();
		fileDetailsFileText.setEditable(false);
		fileDetailsPanel.add(fileDetailsFileText);

		JLabel fileDetailsHashLabel = new JLabel(Res.getString("Label_Hash"),
				SwingConstants.TRAILING);
		
		fileDetailsPanel.add(fileDetailsHashLabel);

		fileDetailsHashText = new JTextField();
		fileDetailsHashText.setEditable(false);
		fileDetailsPanel.add(fileDetailsHashText);

		JLabel fileDetailsCommentLabel = new JLabel(Res.getString("Label_Comment"),
				SwingConstants.TRAILING);
		fileDetailsPanel.add(fileDetailsCommentLabel);

		fileDetailsCommentText = new JTextArea();
		fileDetailsCommentText.setLineWrap(true);
		fileDetailsCommentText.setWrapStyleWord(true);
		JScrollPane fileDetailsCommentTextPane = new JScrollPane(
				fileDetailsCommentText,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
				);
		fileDetailsCommentTextPane.setPreferredSize(new Dimension(300, 51));
		// Editing starts locked; valueChanged unlocks it only when at least one row is selected.
		fileDetailsCommentText.setEditable(false);
		fileDetailsPanel.add(fileDetailsCommentTextPane);

		// The blank label fills the label column of the fourth grid row, so the save button sits
		// in the second column of the 4x2 grid.
		JLabel fileDetailsEmptyLabel = new JLabel("",
				SwingConstants.TRAILING);
		fileDetailsPanel.add(fileDetailsEmptyLabel);
		fileCommentSave = new JButton(Res
				.getString("Label_SaveComment"));
		// Starts disabled and follows the same rule as the comment area's editability.
		fileCommentSave.setEnabled(false);
		fileDetailsPanel.add(fileCommentSave);
		fileCommentSave.addActionListener(this);

		//Lay out the panel.
		SpringUtilities.makeCompactGrid(fileDetailsPanel,
		                               4, 2, //rows, cols
		                               5, 5,        //initX, initY
		                               3, 3);       //xPad, yPad
		panel = fileDetailsPanel;
		return panel;
	}

	//Listens to the list
	public void valueChanged(ListSelectionEvent e) {

		// Each of the three branches sets every field, so no value from an earlier selection is
		// left behind.
		int[] selectedIDs= fileListTable.getSelectedRowIDs();
		// With one row selected, its DataFile is fetched by id and its own comment is offered for
		// editing.
		if (selectedIDs.length==1){
			DataFile dataFile = controller.getModel().getDataFile(selectedIDs[0]);
			fileDetailsFileText.setText(dataFile.getFile().toString());
			fileDetailsHashText.setText(dataFile.getHexedHashCode());
			fileDetailsCommentText.setText(dataFile.getComment());
			fileDetailsCommentText.setEditable(true);
			fileCommentSave.setEnabled(true);
		} else if (selectedIDs.length>1){
			// With several rows, path and hash show the literal MULTI and the comment starts
			// empty, so saving writes the typed text to every selected file.
			fileDetailsFileText.setText("MULTI");
			fileDetailsHashText.setText("MULTI");
			fileDetailsCommentText.setText("");
			fileDetailsCommentText.setEditable(true);
			fileCommentSave.setEnabled(true);
		} else {
			// With nothing selected, all fields are cleared and editing is locked.
			fileDetailsFileText.setText("");
			fileDetailsHashText.setText("");
			fileDetailsCommentText.setText("");
			fileDetailsCommentText.setEditable(false);
			fileCommentSave.setEnabled(false);
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		// Reads the selection at click time, so the ids saved are the ones selected now; with
		// three rows selected, the same text goes to all three ids.
		controller.changeComment(fileListTable.getSelectedRowIDs(), fileDetailsCommentText.getText());
	}

}
