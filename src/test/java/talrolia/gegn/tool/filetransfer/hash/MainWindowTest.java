/*
 * Drives a main window bound to a fresh controller and model through its table, buttons, menu
 * items and detail fields. Each test starts with two temporary files already added: one holds the
 * three bytes abc and the other is empty. Every Swing call goes through the event queue. Rows are
 * mapped back to model entries by the ids the table reports for its selection.
 */
package talrolia.gegn.tool.filetransfer.hash;

import talrolia.gegn.tool.filetransfer.hash.controller.DataFileController;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileModel;
import talrolia.gegn.tool.filetransfer.hash.res.Res;
import talrolia.gegn.tool.filetransfer.hash.util.Sha1Prerferences;
import talrolia.gegn.tool.filetransfer.hash.view.MainWindow;
import talrolia.gegn.tool.filetransfer.hash.view.components.FileListTable;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MainWindowTest {

	/**
	 * These are the SHA-1 digests of the bytes abc and of zero bytes, in the lowercase hex form
	 * the model reports.
	 */
	static final String SHA1_ABC = "a9993e364706816aba3e25717850c26c9cd0d89d";
	static final String SHA1_EMPTY = "da39a3ee5e6b4b0d3255bfef95601890afd80709";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DataFileController controller;
	private MainWindow window;
	private FileListTable table;
	private File abc;
	private File empty;

	@Before
	public void openWithTwoFiles() throws Exception {
		abc = folder.newFile("abc.txt");
		Files.write(abc.toPath(), "abc".getBytes("UTF-8"));
		empty = folder.newFile("empty.txt");
		controller = new DataFileController(new DataFileModel());
		window = Gui.openWindow(controller);
		table = Gui.find(window, FileListTable.class, null);
		Gui.onEdt(() -> controller.addFiles(new File[] { abc, empty }));
	}

	@After
	public void close() throws Exception {
		Gui.onEdt(window::dispose);
	}

	private String selectedHash() {
		// Reads the hash of the first selected row's model entry, so a row must be selected before
		// calling it.
		return controller.getModel().getDataFile(table.getSelectedRowIDs()[0]).getHexedHashCode();
	}

	private void click(String key) throws Exception {
		// Menu items are found by their localized text. Gui.all also searches the popup of each
		// menu, so items of closed menus can be reached.
		Gui.onEdt(() -> Gui.find(window, JMenuItem.class, Res.getString(key)).doClick());
	}

	@Test
	public void addFilesListsEachFileOnceWithItsHash() throws Exception {
		// Adding abc again, together with a file that does not exist, still leaves only the two
		// rows from setup: neither the duplicate nor the missing file adds a row.
		Gui.onEdt(() -> controller.addFiles(new File[] { abc, new File(folder.getRoot(), "missing.txt") }));
		assertEquals(2, table.getRowCount());
		assertEquals("abc.txt", table.getValueAt(0, 0));
		assertEquals("empty.txt", table.getValueAt(1, 0));
		// Column 1 holds the canonical path of the file's folder, and column 0 holds its name.
		assertEquals(folder.getRoot().getCanonicalPath(), table.getValueAt(0, 1));
		Gui.onEdt(() -> table.setRowSelectionInterval(0, 0));
		assertEquals(SHA1_ABC, selectedHash());
		// The expected value keeps only the digit characters of the hash, the first ten of them:
		// a9993e364706 gives 9993364706.
		assertEquals("9993364706", controller.getModel().getDataFile(table.getSelectedRowIDs()[0]).getFirstDigitsOfHexedHashCode());
		Gui.onEdt(() -> table.setRowSelectionInterval(1, 1));
		assertEquals(SHA1_EMPTY, selectedHash());
	}

	@Test
	public void removeDropsTheSelectedFile() throws Exception {
		Gui.onEdt(() -> table.setRowSelectionInterval(0, 0));
		// The id is taken before the click, because afterwards the row no longer exists; the model
		// must then return null for that id.
		int removed = table.getSelectedRowIDs()[0];
		Gui.onEdt(() -> Gui.find(window, JButton.class, Res.getString("Menu_EditRemoveFiles")).doClick());
		assertEquals(1, table.getRowCount());
		assertEquals("empty.txt", table.getValueAt(0, 0));
		assertNull(controller.getModel().getDataFile(removed));
	}

	@Test
	public void selectAllSelectsEveryRowAndEnablesRemoveAndExport() throws Exception {
		JButton remove = Gui.find(window, JButton.class, Res.getString("Menu_EditRemoveFiles"));
		JButton export = Gui.find(window, JButton.class, Res.getString("Menu_EditExportFiles"));
		// With rows present but none selected, remove starts disabled.
		assertFalse(remove.isEnabled());
		click("Menu_EditSelectionAll");
		assertEquals(2, table.getSelectedRowCount());
		assertTrue(remove.isEnabled());
		assertTrue(export.isEnabled());
	}

	@Test
	public void detailsFollowTheSelection() throws Exception {
		List<JTextField> fields = Gui.all(window, JTextField.class, null);
		JTextArea comment = Gui.find(window, JTextArea.class, null);
		JButton save = Gui.find(window, JButton.class, Res.getString("Label_SaveComment"));
		Gui.onEdt(() -> table.setRowSelectionInterval(0, 0));
		// Field 0 shows the selected file's path and field 1 its hash. A selection of two rows
		// shows MULTI in both fields, and an empty selection clears the fields and the comment and
		// disables saving.
		assertEquals(abc.toString(), fields.get(0).getText());
		assertEquals(SHA1_ABC, fields.get(1).getText());
		assertTrue(save.isEnabled());
		Gui.onEdt(() -> table.setRowSelectionInterval(0, 1));
		assertEquals("MULTI", fields.get(0).getText());
		assertEquals("MULTI", fields.get(1).getText());
		Gui.onEdt(() -> table.clearSelection());
		assertEquals("", fields.get(0).getText());
		assertEquals("", fields.get(1).getText());
		assertEquals("", comment.getText());
		assertFalse(save.isEnabled());
	}

	@Test
	public void saveCommentReachesEverySelectedFileAndMarksTheRow() throws Exception {
		JTextArea comment = Gui.find(window, JTextArea.class, null);
		// Column 2 holds a JLabel with no text; its icon is what marks a row that has a comment.
		assertEquals("", ((JLabel) table.getValueAt(0, 2)).getText());
		assertNull(((JLabel) table.getValueAt(0, 2)).getIcon());
		Gui.onEdt(() -> table.setRowSelectionInterval(0, 1));
		Gui.onEdt(() -> comment.setText("  checked twice  "));
		Gui.onEdt(() -> Gui.find(window, JButton.class, Res.getString("Label_SaveComment")).doClick());
		for (int id : table.getSelectedRowIDs()) {
			// The saved comment is trimmed and reaches both selected entries.
			assertEquals("checked twice", controller.getModel().getDataFile(id).getComment());
		}
		assertNotNull(((JLabel) table.getValueAt(0, 2)).getIcon());
		Gui.onEdt(() -> table.setRowSelectionInterval(1, 1));
		// Selecting only the second row shows its stored comment in the text area.
		assertEquals("checked twice", comment.getText());
	}

	@Test
	public void openExportFolderRunsExplorerOnTheExportPath() throws Exception {
		File exportDir = folder.newFolder("exports");
		folder.newFile("exports/listing.pdf");
		new Sha1Prerferences().setExportPath(exportDir.getPath());
		File log = new File("explorer.log");
		log.delete();
		click("Button_OpenExportDirectory");
		// Polls for up to about ten seconds until explorer.log names the file in the export
		// folder. The log must start with the export path on a line of its own.
		for (int tries = 0; tries < 100 && !(log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("listing.pdf")); tries++) {
			Thread.sleep(100);
		}
		String logged = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(logged.startsWith(exportDir.getPath() + "\n"));
		assertTrue(logged.contains("listing.pdf"));
	}
}
