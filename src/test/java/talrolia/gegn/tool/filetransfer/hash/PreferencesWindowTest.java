/*
 * Tests the language bundles, the restart and exit menu items, and the preferences dialog against
 * the stored preferences. Preferences are read and written through Sha1Prerferences: tests set
 * values before opening windows and read them back afterwards. Every test ends by storing English
 * again and disposing every window. Choosers and the preferences dialog are opened with
 * invokeLater, so the test thread can find and answer them.
 */
package talrolia.gegn.tool.filetransfer.hash;

import talrolia.gegn.tool.filetransfer.hash.controller.DataFileController;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileModel;
import talrolia.gegn.tool.filetransfer.hash.res.Res;
import talrolia.gegn.tool.filetransfer.hash.util.Sha1Prerferences;
import talrolia.gegn.tool.filetransfer.hash.view.MainWindow;
import talrolia.gegn.tool.filetransfer.hash.view.PreferencesWindow;
import talrolia.gegn.tool.filetransfer.hash.view.components.FileListTable;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PreferencesWindowTest {

	/**
	 * This is the resource path of the bundle family; the base file and the _nl, _fr and _de
	 * variants are loaded from it.
	 */
	private static final String BUNDLES = "talrolia/gegn/tool/filetransfer/hash/res/bundles/messages";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Sha1Prerferences preferences = new Sha1Prerferences();

	@After
	public void closeAll() throws Exception {
		// English is stored again so that later tests and windows build their text in English.
		preferences.setLanguage("en");
		Gui.onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	@Test
	public void everyBundleHoldsEveryKeyTheCodeReads() throws Exception {
		Set<String> keys = new TreeSet<String>();
		// Collects every literal key passed as the first argument to a getString call in the main
		// sources; keys built at run time are not seen.
		Matcher matcher = Pattern.compile("getString\\(\\s*\"(\\w+)\"").matcher("");
		try (Stream<Path> sources = Files.walk(Paths.get(System.getProperty("basedir"), "src/main/java"))) {
			for (Object source : sources.filter(path -> path.toString().endsWith(".java")).toArray()) {
				matcher.reset(new String(Files.readAllBytes((Path) source), "UTF-8"));
				while (matcher.find()) {
					keys.add(matcher.group(1));
				}
			}
		}
		// The key count is pinned, so adding or dropping a key the code reads means updating this
		// number and every bundle.
		assertEquals(44, keys.size());
		Properties english = null;
		for (String language : new String[] { "", "_nl", "_fr", "_de" }) {
			Properties bundle = new Properties();
			bundle.load(getClass().getClassLoader().getResourceAsStream(BUNDLES + language + ".properties"));
			for (String key : keys) {
				assertTrue(language + " lacks " + key, bundle.containsKey(key));
			}
			// The base bundle, loaded first, becomes the reference for the English check.
			english = (english == null ? bundle : english);
		}
		// "en" must not fall back to a previous language left as the default locale
		Locale.setDefault(Locale.FRENCH);
		// Without an exact match, getBundle tries the default locale's bundle before the base one.
		// With a French default, any English lookup that fell back would therefore return French
		// text and fail the comparison.
		ResourceBundle en = ResourceBundle.getBundle(BUNDLES.replace('/', '.'), Locale.ENGLISH);
		for (String key : keys) {
			assertEquals(english.getProperty(key), en.getString(key));
		}
	}

	private MainWindow restart(MainWindow window) throws Exception {
		Gui.onEdt(() -> Gui.find(window, JMenuItem.class, Res.getString("Menu_FileRestart")).doClick());
		// The old window must already be disposed when the click returns, and the new window is
		// the showing MainWindow found among the frames.
		assertFalse(window.isDisplayable());
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainWindow && frame.isShowing()) {
				return (MainWindow) frame;
			}
		}
		fail("restart shows no window");
		return null;
	}

	@Test
	public void restartBuildsAnEmptyWindowInTheStoredLanguage() throws Exception {
		DataFileController controller = new DataFileController(new DataFileModel());
		MainWindow first = Gui.openWindow(controller);
		File file = folder.newFile("a.txt");
		Gui.onEdt(() -> controller.addFiles(new File[] { file }));
		// The language is stored before restarting; the restarted window takes it up and starts
		// without the file added earlier.
		preferences.setLanguage("fr");
		MainWindow french = restart(first);
		assertEquals("Calculatrice de hachage SHA-1", french.getTitle());
		assertEquals(0, Gui.find(french, FileListTable.class, null).getRowCount());
		preferences.setLanguage("en");
		assertEquals("SHA-1 Hash Calculator", restart(french).getTitle());
	}

	private void choose(JButton button, File directory) throws Exception {
		SwingUtilities.invokeLater(button::doClick);
		Gui.answer(Gui.waitFor(JFileChooser.class), directory);
		// Lets the button's handler finish after its chooser closed
		Gui.onEdt(() -> {});
	}

	@Test
	public void preferencesAreShownStoredAndUsed() throws Exception {
		File newImport = folder.newFolder("newImport");
		File newExport = folder.newFolder("newExport");
		preferences.setImportPath(folder.newFolder("import").getPath());
		preferences.setExportPath(folder.newFolder("export").getPath());
		preferences.setLanguage("de");
		DataFileController controller = new DataFileController(new DataFileModel());
		MainWindow window = Gui.openWindow(controller);
		SwingUtilities.invokeLater(() -> Gui.find(window, JMenuItem.class, Res.getString("Menu_WindowPreferences")).doClick());
		PreferencesWindow dialog = Gui.waitFor(PreferencesWindow.class);
		List<JTextField> paths = Gui.all(dialog, JTextField.class, null);
		assertEquals(preferences.getImportPath(), paths.get(0).getText());
		assertEquals(preferences.getExportPath(), paths.get(1).getText());
		JComboBox<?> language = Gui.find(dialog, JComboBox.class, null);
		// The dialog shows the stored paths and selects the stored language in its combo box.
		assertEquals("de", ((PreferencesWindow.KeyValue) language.getSelectedItem()).getValue());

		choose(Gui.find(dialog, PreferencesWindow.ImportButton.class, null), newImport);
		choose(Gui.find(dialog, PreferencesWindow.ExportButton.class, null), newExport);
		// Selecting index 1 of the combo box is expected to store fr.
		Gui.onEdt(() -> language.setSelectedIndex(1));
		assertEquals(newExport.getPath(), paths.get(1).getText());
		// Each change is stored as soon as it is made, before the dialog closes, as fresh
		// preference objects reading it back show.
		assertEquals(newExport.getPath(), new Sha1Prerferences().getExportPath());
		assertEquals(newImport.getPath(), new Sha1Prerferences().getImportPath());
		assertEquals("fr", new Sha1Prerferences().getLanguage());
		Gui.onEdt(() -> Gui.find(dialog, PreferencesWindow.CloseButton.class, null).doClick());
		assertFalse(dialog.isShowing());

		SwingUtilities.invokeLater(() -> Gui.find(window, JMenuItem.class, Res.getString("Menu_EditAddFiles")).doClick());
		JFileChooser chooser = Gui.waitFor(JFileChooser.class);
		// The add-files chooser opens in the newly stored import folder.
		assertEquals(newImport.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
		Gui.answer(chooser, null);

		File file = folder.newFile("a.txt");
		FileListTable table = Gui.find(window, FileListTable.class, null);
		Gui.onEdt(() -> controller.addFiles(new File[] { file }));
		Gui.onEdt(table::selectAll);
		FutureTask<String> export = new FutureTask<String>(() -> controller.exportFiles(table.getSelectedRowIDs()));
		SwingUtilities.invokeLater(export);
		chooser = Gui.waitFor(JFileChooser.class);
		File proposed = chooser.getSelectedFile();
		Gui.answer(chooser, null);
		// A cancelled export returns null, and the file it proposed lies in the newly stored
		// export folder.
		assertNull(export.get(30, TimeUnit.SECONDS));
		assertEquals(newExport, proposed.getParentFile());
		assertTrue(proposed.getName().endsWith("_OrvelleNetHash.pdf"));
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		MainWindow window = Gui.openWindow(new DataFileController(new DataFileModel()));
		JMenuItem exit = Gui.find(window, JMenuItem.class, Res.getString("Menu_FileExit"));
		// This security manager allows everything but exit, so System.exit throws instead of
		// ending the test run.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			Gui.onEdt(exit::doClick);
			fail("Exit did not end the program");
		} catch (InvocationTargetException e) {
			// invokeAndWait wraps the exception thrown on the event queue, and its message carries
			// the exit status 0.
			assertEquals("exit 0", e.getCause().getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Since the exit call threw and ended the handler, the window must have been disposed
		// before exit was called.
		assertFalse(window.isDisplayable());
	}
}
