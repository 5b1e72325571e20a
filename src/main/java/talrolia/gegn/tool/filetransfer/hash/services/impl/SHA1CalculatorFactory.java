/*
 * Lazily creates one shared factory on the first getInstance call. Each getCalculator call builds
 * a new SHA1Calculator, which fails with a CalculatorException if SHA-1 is unavailable.
 */
package talrolia.gegn.tool.filetransfer.hash.services.impl;

import talrolia.gegn.tool.filetransfer.hash.services.Calculator;
import talrolia.gegn.tool.filetransfer.hash.services.CalculatorException;
import talrolia.gegn.tool.filetransfer.hash.services.CalculatorFactory;

public class SHA1CalculatorFactory extends CalculatorFactory{

	private static SHA1CalculatorFactory instance;
	
	protected SHA1CalculatorFactory(){		
	}
	
	public Calculator getCalculator() throws CalculatorException {
		return new SHA1Calculator();
	}
	
	public static CalculatorFactory getInstance(){
		if(instance == null){
			instance = new SHA1CalculatorFactory();
		}
		return instance;
	}

	
}
