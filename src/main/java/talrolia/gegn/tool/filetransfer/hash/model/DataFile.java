package talrolia.gegn.tool.filetransfer.hash.model;

import talrolia.gegn.tool.filetransfer.hash.util.Util;

import java.io.File;

/**
 * Holds one chosen file with its hash, a trimmed comment and a numeric id; equality and hash code
 * depend on the file alone, so a set keeps one entry per file although every instance gets a new
 * id.
 */
public class DataFile
{
	// Implement "equals"
	@Override
	public boolean equals(Object object)
	{
		try
		{
			return this.getFile().equals(((DataFile)object).getFile());
		}
		catch(ClassCastException e)
		{
			return false;
		}
	}

	// Hashcode
	@Override
	public int hashCode()
	{
		return this.getFile().hashCode();
	}

	// Hexed hash code
	public String getHexedHashCode()
	{
		return Util.byteArrayToHexString(this.getHash());
	}
	
	// First digits of the hexed hash code
	public String getFirstDigitsOfHexedHashCode()
	{
		// Keeps only the decimal digit characters of the hex string, in order, stopping at ten;
		// for example a hex string starting 3a7f0b yields 370 from that part.
		String hexedHash = this.getHexedHashCode();
		StringBuffer firstDigits = new StringBuffer();
		for(int i = 0; 
				i < hexedHash.length() 
				&& firstDigits.length() < 10; 
			i++)
		{
			char hexCharacter = hexedHash.charAt(i);
			if(Character.isDigit(hexCharacter))
			{
				firstDigits.append(hexCharacter);
			}
		}
		return firstDigits.toString();
	}
	
	// Constructor
	public DataFile(File file)
	{
		// Initial file and id
		this.file = file;
		// The static counter gives each new instance the next id, starting at 0, including
		// instances the model then drops as duplicates.
		this.id = DataFile.idCounter++;
		
		// Initial comment
		this.comment = "";
	}

	// Identification
	public final int getId()
	{
		return this.id;
	}

	// Getters/setters
	public final File getFile()
	{
		return this.file;
	}

	public final byte[] getHash()
	{
		return this.hash;
	}

	public final void setHash(byte[] hash)
	{
		this.hash = hash;
	}

	public final boolean hasComment()
	{
		return !this.comment.isEmpty();
	}

	public final String getComment()
	{
		return this.comment;
	}

	public final void setComment(String comment)
	{
		// A null comment becomes empty and others are trimmed, so hasComment is false for blank
		// input.
		this.comment = (comment == null ? "" : comment.trim());
	}

	// Helper variables
	private File file;
	private int id;
	private byte[] hash;
	private String comment;

	// Id generator
	private static int idCounter = 0;

	// Bound property names
	public static String PROPERTY_FILE = "file";
	public static String PROPERTY_ID = "id";
	public static String PROPERTY_HASH = "hash";
	public static String PROPERTY_COMMENT = "comment";
}
