/*
 * Failure type for hash calculation, wrapping a cause and optionally a numeric level handed to the
 * superclass.
 */
package talrolia.gegn.tool.filetransfer.hash.services;

public class CalculatorException extends LevelException{

	public CalculatorException(String message,Throwable exception){
		super(message,exception);
	}
	
	public CalculatorException(int level,String message,Throwable exception){
		super(level,message,exception);
	}
	
}
