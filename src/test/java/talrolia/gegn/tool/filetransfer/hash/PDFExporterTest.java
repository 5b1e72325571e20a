/*
 * Checks the PDF export of selected files, both through the controller and the window, and the
 * page layout of a listing built straight from model entries. Setup opens a main window on a fresh
 * controller and points the stored export path at a temporary exports folder. Exports that open a
 * file chooser run on the event queue, while the test thread waits for the chooser and answers it.
 */
package talrolia.gegn.tool.filetransfer.hash;

import talrolia.gegn.tool.filetransfer.hash.controller.DataFileController;
import talrolia.gegn.tool.filetransfer.hash.model.DataFile;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileModel;
import talrolia.gegn.tool.filetransfer.hash.res.Res;
import talrolia.gegn.tool.filetransfer.hash.util.Sha1Prerferences;
import talrolia.gegn.tool.filetransfer.hash.util.TextToPDF;
import talrolia.gegn.tool.filetransfer.hash.view.MainWindow;
import talrolia.gegn.tool.filetransfer.hash.view.components.FileListTable;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PDFExporterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DataFileController controller;
	private MainWindow window;
	private FileListTable table;
	private File exportDir;

	@Before
	public void open() throws Exception {
		controller = new DataFileController(new DataFileModel());
		window = Gui.openWindow(controller);
		table = Gui.find(window, FileListTable.class, null);
		exportDir = folder.newFolder("exports");
		// The export chooser proposes its file in the stored export path, and the cancel test
		// expects this folder to stay empty.
		new Sha1Prerferences().setExportPath(exportDir.getPath());
	}

	@After
	public void close() throws Exception {
		Gui.onEdt(window::dispose);
	}

	private File write(String path, String content) throws Exception {
		File file = new File(folder.getRoot(), path);
		// Creates any missing parent folders, so nested paths such as one/same.txt can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	private int[] addAndSelectAll(File... files) throws Exception {
		Gui.onEdt(() -> controller.addFiles(files));
		Gui.onEdt(table::selectAll);
		// Returns the model ids of all rows after every row has been selected.
		return table.getSelectedRowIDs();
	}

	@Test
	public void exportListsAndAttachesEverySelectedFile() throws Exception {
		String comment = "This comment runs over one hundred characters, so the listing has to wrap it over three lines.";
		// Two files share the name same.txt in different folders, and the third file is empty; all
		// three must still be listed and attached.
		int[] ids = addAndSelectAll(write("one/same.txt", "abc"), write("two/same.txt", "other"), write("third.txt", ""));
		controller.changeComment(new int[] { ids[2] }, comment);
		File target = new File(exportDir, "listing.pdf");
		// exportFiles opens a modal chooser, so it runs on the event queue through invokeLater
		// while this thread answers the chooser. get then returns the written file's absolute
		// path.
		FutureTask<String> export = new FutureTask<String>(() -> controller.exportFiles(ids));
		SwingUtilities.invokeLater(export);
		Gui.answer(Gui.waitFor(JFileChooser.class), target);
		assertEquals(target.getAbsolutePath(), export.get(30, TimeUnit.SECONDS));

		PDDocument pdf = PDDocument.load(target);
		try {
			String text = new PDFTextStripper().getText(pdf);
			for (DataFile dataFile : controller.getModel().getDataFiles(ids)) {
				assertTrue(text.contains(dataFile.getFile().getName()));
				assertTrue(text.contains(dataFile.getFile().getParent()));
				assertTrue(text.contains(dataFile.getHexedHashCode()));
				assertTrue(text.contains(dataFile.getFirstDigitsOfHexedHashCode()));
			}
			// Whitespace is removed on both sides because the long comment is wrapped over several
			// lines in the PDF text.
			assertTrue(text.replaceAll("\\s", "").contains(comment.replaceAll("\\s", "")));
			// There is one embedded file per selected file, even where the names clash.
			assertEquals(3, pdf.getDocumentCatalog().getNames().getEmbeddedFiles().getNames().size());
		} finally {
			pdf.close();
		}
	}

	@Test
	public void windowWarnsWithoutSelectionAndOnCancel() throws Exception {
		// Added rows enable export before anything is selected
		File file = write("a.txt", "abc");
		Gui.onEdt(() -> controller.addFiles(new File[] { file }));
		JButton export = Gui.find(window, JButton.class, Res.getString("Menu_EditExportFiles"));
		// The click is queued with invokeLater rather than invokeAndWait because it blocks in a
		// modal dialog until the test closes that dialog.
		SwingUtilities.invokeLater(export::doClick);
		JOptionPane error = Gui.waitFor(JOptionPane.class);
		assertEquals(Res.getString("PopText_NoFilesSelected"), error.getMessage());
		Gui.onEdt(() -> SwingUtilities.getWindowAncestor(error).dispose());

		Gui.onEdt(table::selectAll);
		SwingUtilities.invokeLater(export::doClick);
		// A null file cancels the chooser. That must end in a cancel warning and leave no file in
		// the export folder.
		Gui.answer(Gui.waitFor(JFileChooser.class), null);
		JOptionPane warning = Gui.waitFor(JOptionPane.class);
		assertEquals(Res.getString("PopText_ExportCancelledByUser"), warning.getMessage());
		Gui.onEdt(() -> SwingUtilities.getWindowAncestor(warning).dispose());
		assertEquals(0, exportDir.list().length);
	}

	@Test
	public void longListingNumbersEveryPage() throws Exception {
		File[] files = new File[12];
		for (int i = 0; i < files.length; i++) {
			files[i] = write("file" + i + ".txt", "content " + i);
		}
		int[] ids = addAndSelectAll(files);
		// A first block of nine lines ends the seventh block below the 140-point mark, so the eighth
		// file opens page 2
		controller.changeComment(new int[] { ids[0] }, String.format("%160s", "").replace(' ', 'x'));
		// Builds the listing in id order and renders it with TextToPDF directly, with no chooser
		// and no file written.
		List<DataFile> listing = new ArrayList<DataFile>();
		for (int id : ids) {
			listing.add(controller.getModel().getDataFile(id));
		}
		PDDocument pdf = new TextToPDF().createPDFFromText(listing);
		try {
			assertEquals(2, pdf.getNumberOfPages());
			PDFTextStripper stripper = new PDFTextStripper();
			for (int page = 1; page <= 2; page++) {
				stripper.setStartPage(page);
				stripper.setEndPage(page);
				String text = stripper.getText(pdf);
				assertTrue(text.contains("- " + page + " -"));
				// Each page carries its number as - n -, and the eighth file appears on page 2
				// only.
				assertEquals(page == 2, text.contains(listing.get(7).getFile().getName()));
			}
		} finally {
			pdf.close();
		}
	}
}
