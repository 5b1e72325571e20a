/*
 * Failure type for exporting, wrapping a cause and optionally a numeric level handed to the
 * superclass.
 */
package talrolia.gegn.tool.filetransfer.hash.services;

public class ExporterException extends LevelException{

	public ExporterException(String message,Throwable exception){
		super(message,exception);
	}
	
	public ExporterException(int level,String message,Throwable exception){
		super(level,message,exception);
	}
	
}
