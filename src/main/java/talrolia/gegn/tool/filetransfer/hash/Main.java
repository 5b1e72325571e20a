/*
 * Builds the model, a controller on it and a MainWindow view, registers the view through the
 * controller, then sends error and standard output to two log files.
 */
package talrolia.gegn.tool.filetransfer.hash;

import talrolia.gegn.tool.filetransfer.hash.controller.DataFileController;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileModel;
import talrolia.gegn.tool.filetransfer.hash.view.DataFileView;
import talrolia.gegn.tool.filetransfer.hash.view.MainWindow;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Main {

	public static void main(String[] args) {
		final DataFileController controller = new DataFileController(
				new DataFileModel());
		DataFileView view = new MainWindow(controller);
		controller.addView(view);
	
		try
		{
		    // Both logs go to the working directory and are overwritten on each start; if only the
		    // second file fails to open, error output stays redirected.
		    FileOutputStream osErr = new FileOutputStream("ExampleHashCalculatorErrLog.txt");
		    PrintStream psErr = new PrintStream( osErr ) ;
		    System.setErr(psErr);
		    
		    FileOutputStream osOut = new FileOutputStream("ExampleHashCalculatorOutLog.txt");
		    PrintStream psOut = new PrintStream( osOut ) ;
		    System.setOut(psOut);
		}
		catch(FileNotFoundException e)
		{
		    // Output stays on the console if the log files cannot be opened
		}

	}

}
