package talrolia.gegn.tool.filetransfer.hash;

import talrolia.gegn.tool.filetransfer.hash.controller.DataFileController;
import talrolia.gegn.tool.filetransfer.hash.view.MainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * Builds the main window as Main does and finds its parts. Swing work runs on the event queue.
 */
public final class Gui {

	public static MainWindow openWindow(final DataFileController controller) throws Exception {
		final MainWindow[] window = new MainWindow[1];
		onEdt(() -> {
			window[0] = new MainWindow(controller);
			controller.addView(window[0]);
		});
		return window[0];
	}

	public static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * Every component of the type under root, menus included, in tree order. With text given, only
	 * buttons and menu items showing that text.
	 */
	public static <T extends Component> List<T> all(Component root, Class<T> type, String text) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root) && (text == null || root instanceof AbstractButton && text.equals(((AbstractButton) root).getText()))) {
			found.add(type.cast(root));
		}
		if (root instanceof JMenu) {
			found.addAll(all(((JMenu) root).getPopupMenu(), type, text));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type, text));
			}
		}
		return found;
	}

	public static <T extends Component> T find(Component root, Class<T> type, String text) {
		List<T> found = all(root, type, text);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Waits up to ten seconds for a showing window that holds a component of the type.
	 */
	public static <T extends Component> T waitFor(Class<T> type) throws Exception {
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				T found = window.isShowing() ? find(window, type, null) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(100);
		}
		fail("no window shows a " + type.getSimpleName());
		return null;
	}

	/**
	 * Answers a showing file chooser with the file, or cancels it when file is null.
	 */
	public static void answer(final JFileChooser chooser, final File file) throws Exception {
		onEdt(() -> {
			if (file == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}
}
