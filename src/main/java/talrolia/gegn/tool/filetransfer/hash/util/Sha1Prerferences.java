package talrolia.gegn.tool.filetransfer.hash.util;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Keeps language and paths per user, under a node named after this class. Every setter flushes
 * straight away.
 */
public class Sha1Prerferences {
	
	/**
	 * An empty value means no import path has been read yet in this session.
	 */
	private String sessionImportPath = "";
	
    // this will define a node in which the preferences can be stored
    private Preferences preferences = Preferences.userRoot().node(this.getClass().getName());
    
    public static String LANGUAGE= "language";
    public static String EXPORTPATH = "exportPath";
    public static String IMPORTPATH = "importPath";
    
    /**
     * Return the current language.
     * 
     * @return the language on which the whole program has to run
     */
    public String getLanguage() {
        return preferences.get(LANGUAGE, "en");
    }
    
    /**
     * Return the current exportPath.
     * 
     * @return the exportPath of pdf's
     */
    public String getExportPath() {
        // Falls back to the user's home folder until an export path is stored.
        return preferences.get(EXPORTPATH, System.getProperty("user.home"));
    }

    /**
     * Return the current importPath and remember it as the session importPath.
     * 
     * @return the importPath
     */
    public String getImportPath() {
        String importPath = preferences.get(IMPORTPATH, System.getProperty("user.home"));
        // Reading the stored path also caches it as the session path.
        setSessionImportPath(importPath);
        return importPath;
    }

    /**
     * Store the given language.
     */
    public void setLanguage(String language) {
        preferences.put(LANGUAGE, language);
        try {
            // A backing-store failure is only printed, never thrown to the caller.
            preferences.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Store the given exportPath.
     */
    public void setExportPath(String exportPath) {
        preferences.put(EXPORTPATH, exportPath);
        try {
            preferences.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Store the given importPath; the next add starts there.
     */
    public void setImportPath(String importPath) {
        preferences.put(IMPORTPATH, importPath);
        setSessionImportPath(importPath);
        try {
            preferences.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
    
	public void setSessionImportPath(String importPath) {
		this.sessionImportPath = importPath;		
	}
    
	/**
	 * On first use this falls back to the stored preference, and that read fills the session
	 * cache.
	 */
	public String getSessionImportPath(){
		if(sessionImportPath.equals("")){
			return getImportPath();
		}else{
			return sessionImportPath;
		}
	}
    
}
