/*
 * Maps a type code to a calculator factory: SHA1 returns the shared SHA-1 factory, and any other
 * code returns null.
 */
package talrolia.gegn.tool.filetransfer.hash.services;

import talrolia.gegn.tool.filetransfer.hash.services.impl.SHA1CalculatorFactory;

public abstract class CalculatorFactory {
	
	public static final int SHA1 = 1;
	
	public abstract Calculator getCalculator() throws CalculatorException;
	
	public static CalculatorFactory getCalculatorFactory(int type){

		switch(type){
		case SHA1: return SHA1CalculatorFactory.getInstance();
		default: return null;
		}
	}
}
