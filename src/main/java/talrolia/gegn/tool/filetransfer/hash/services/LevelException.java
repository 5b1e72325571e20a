package talrolia.gegn.tool.filetransfer.hash.services;

/**
 * Base of the service exceptions. The level tells the failure stages of a service apart; 0 when
 * none is given.
 */
public class LevelException extends Exception{

	private int level;

	public LevelException(String message,Throwable exception){
		this(0,message,exception);
	}

	public LevelException(int level,String message,Throwable exception){
		super(message,exception);
		this.level=level;
	}

}
