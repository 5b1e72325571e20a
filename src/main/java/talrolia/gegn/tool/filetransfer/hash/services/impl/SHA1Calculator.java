/*
 * Computes a file's SHA-1 digest by reading it through one 32K buffer into a MessageDigest made
 * once per calculator. Because the buffer and digest are shared fields, calculate is synchronized.
 * Its finally block clears and resets both, so each file starts fresh even after a failure.
 */
package talrolia.gegn.tool.filetransfer.hash.services.impl;

import talrolia.gegn.tool.filetransfer.hash.services.Calculator;
import talrolia.gegn.tool.filetransfer.hash.services.CalculatorException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Calculator implements Calculator{
	
	private ByteBuffer buffer = ByteBuffer.allocate((16*1024)*2);	// allocate buffer of 32K
	private MessageDigest digest = null;
	
	public SHA1Calculator() throws CalculatorException{
		super();
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			// Level 1 marks a setup failure; calculate uses 2 for reading and 3 for closing.
			throw new CalculatorException(1, "Algorithm SHA-1 unknown, could not initialize calculator", e);
		}
	}
	
	/* (non-Javadoc)
	 * @see talrolia.gegn.tool.filetransfer.hash.services.Calculator#calculate(java.io.File)
	 */
	public synchronized byte[] calculate(File file) throws FileNotFoundException, CalculatorException {
		byte[] hash = null; 
		FileInputStream fileInputStream = new FileInputStream(file);
		FileChannel channel = fileInputStream.getChannel();
		try{
			// read returns -1 only at end of file; flip exposes the bytes just read to update, and
			// clear readies the buffer for the next chunk.
			while (channel.read(buffer) != -1) { //read the file chunk by chunk into the buffer
				buffer.flip();
				digest.update(buffer);
				buffer.clear();
			}
			// digest() yields the 20-byte SHA-1 value.
			hash = digest.digest();
		}catch(IOException ioe){
			throw new CalculatorException(2, "An error occurred in the SHA-1 calculation of file " + file.getName(), ioe);
		}finally{
			try{
				channel.close();
				fileInputStream.close();
			}catch(IOException ioe){
				throw new CalculatorException(3, "An error occurred while closing down file "+ file.getName(),ioe);
			}
			buffer.clear();
			digest.reset();
		}
		return hash;
	}

}
