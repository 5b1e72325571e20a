package talrolia.gegn.tool.filetransfer.hash.res;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Gives access to the localized messages bundle, loaded lazily for the default locale or reloaded
 * by setLocale, and to images under an images folder in this class's package.
 */
public final class Res {

	public static ResourceBundle getBundle() {
		if (bundle == null) {
			bundle = ResourceBundle.getBundle("talrolia.gegn.tool.filetransfer.hash.res.bundles.messages",
					locale);
		}
		return bundle;
	}

	public static void setLocale(String language) {
		// Replacing both fields means later getString calls use the new language at once.
		locale = new Locale(language);
		bundle = ResourceBundle.getBundle("talrolia.gegn.tool.filetransfer.hash.res.bundles.messages",
				locale);
	}

	// The locale used when the bundle is first loaded
	private static Locale locale = Locale.getDefault();

	private static ResourceBundle bundle = null;

	public static String getString(String name) {
		// A missing key throws MissingResourceException from ResourceBundle.
		return getBundle().getString(name);
	}
	
	public static ImageIcon getImageIcon(String path)
	{
		return new ImageIcon(Res.class.getResource("images/" + path));
	}

	public static URL getJPGImage(String path)
	{
		return Res.class.getResource("images/" + path);
	}
}
