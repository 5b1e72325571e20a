/*
 * Runs Main.main once and checks three things: it redirects standard output and error to two log
 * files in the working directory, and it shows exactly one new main window. The test restores the
 * original streams itself and disposes the windows it finds.
 */
package talrolia.gegn.tool.filetransfer.hash;

import talrolia.gegn.tool.filetransfer.hash.view.MainWindow;

import java.awt.Frame;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTest {

	@Test
	public void startShowsTheWindowAndLogsToTwoFiles() throws Exception {
		File outLog = new File("ExampleHashCalculatorOutLog.txt");
		File errLog = new File("ExampleHashCalculatorErrLog.txt");
		// Both logs are deleted first, so the existence and content checks below see only what
		// this run wrote.
		outLog.delete();
		errLog.delete();
		List<Frame> before = Arrays.asList(Frame.getFrames());
		PrintStream out = System.out;
		PrintStream err = System.err;
		try {
			Main.main(new String[0]);
			System.out.print("to the out log");
			System.out.flush();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(errLog.exists());
		assertEquals("to the out log", new String(Files.readAllBytes(outLog.toPath()), "UTF-8"));
		int shown = 0;
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainWindow && frame.isShowing() && !before.contains(frame)) {
				shown++;
				Gui.onEdt(frame::dispose);
			}
		}
		assertEquals(1, shown);
	}
}
