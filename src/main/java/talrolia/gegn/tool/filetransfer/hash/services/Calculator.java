package talrolia.gegn.tool.filetransfer.hash.services;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Callers get the raw digest bytes of the whole file, not a hex string.
 */
public interface Calculator {

	/**
	 * calculate the hashcode of the provided file.
	 * @param file the file to hash
	 * @return the calculated hash value
	 */
	public byte[] calculate(File file) throws FileNotFoundException,CalculatorException;
	
}
