/*
 * Shows a modal dialog for editing the import folder, export folder and language held in a
 * Sha1Prerferences object. Each control writes straight into that object when it changes, so there
 * is no apply or cancel step: picking a folder or a language takes effect in the preferences at
 * once. The folder fields are read-only and change only through a directory chooser. The close
 * button and the window close box both dispose the dialog, and the constructor blocks until that
 * happens.
 */
package talrolia.gegn.tool.filetransfer.hash.view;

import talrolia.gegn.tool.filetransfer.hash.res.Res;
import talrolia.gegn.tool.filetransfer.hash.util.Sha1Prerferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

public class PreferencesWindow extends JDialog {

	private static final long serialVersionUID = -8741183073018992511L;
	/**
	 * Disabled so the path can be changed only through the chooser buttons, which read their
	 * starting folder from this text.
	 */
	private JTextField importPathText;
	private JTextField exportPathText;
	private JComboBox languageComboBox;
	private Sha1Prerferences preferences;

	public PreferencesWindow(Sha1Prerferences preferences, JFrame parentWindow) {
		super(parentWindow, Res.getString("Title_Preferences"));
		// Modal, so the setVisible call at the end of the constructor blocks the caller until the
		// dialog is disposed.
		setModal(true);
		setSize(300, 200);
		// Requires the parent to be showing on screen; the dialog is placed 30 pixels right of and
		// below the parent's top-left corner.
		Point point = parentWindow.getLocationOnScreen();
		setLocation((int)point.getX() + 30, (int)point.getY() + 30);
		setLayout(new GridBagLayout());
		// Closing through the window frame does nothing by itself; the CloseButton window listener
		// disposes the dialog instead.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.preferences = preferences;
		
		initComponentsGrid();
		setVisible(true);
	}

	private void initComponentsGrid() {
		GridBagConstraints c;

		// Import path.
		JLabel importPathLabel = new JLabel(Res.getString("Label_ImportPath"), JLabel.TRAILING);
		add(importPathLabel, getLabelConstraints(0, 0));

		importPathText = new JTextField();
		importPathText.setEnabled(false);
		// Keeps the disabled path text readable in gray.
		importPathText.setDisabledTextColor(Color.gray);
		importPathText.setText(preferences.getImportPath());
		add(importPathText, getTextFieldConstraints(1, 0));

		JButton importPathButton = new ImportButton();
		add(importPathButton, getPathButtonConstraints(2, 0));

		// Export path.
		JLabel exportPathLabel = new JLabel(Res.getString("Label_ExportPath"), JLabel.TRAILING);
		add(exportPathLabel, getLabelConstraints(0, 1));

		exportPathText = new JTextField();
		exportPathText.setEnabled(false);
		exportPathText.setDisabledTextColor(Color.gray);
		exportPathText.setText(preferences.getExportPath());
		add(exportPathText, getTextFieldConstraints(1, 1));

		JButton exportPathButton = new ExportButton();
		add(exportPathButton, getPathButtonConstraints(2, 1));

		// Language selection combo box.
		JLabel languageLabel = new JLabel(Res.getString("Label_Language"), JLabel.TRAILING);
		add(languageLabel, getLabelConstraints(0, 2));

		// Each entry pairs a localized label, shown by the renderer, with the language code stored
		// in preferences; the list order fixes the indices used below.
		Vector<KeyValue> labels = new Vector<KeyValue>();
		labels.add(new KeyValue(Res.getString("Language_Dutch"), "nl"));
		labels.add(new KeyValue(Res.getString("Language_French"), "fr"));
		labels.add(new KeyValue(Res.getString("Language_English"), "en"));
		labels.add(new KeyValue(Res.getString("Language_German"), "de"));

		languageComboBox = new JComboBox(labels);
		languageComboBox.setMaximumRowCount(4);
		languageComboBox.setRenderer(new LanguageListCellRenderer());
		// The listener is attached before the initial selection is set, so any action event from
		// that selection writes the same code back.
		languageComboBox.addActionListener(new LanguageListener());
		String lang = preferences.getLanguage();
		// Maps the stored code to a list index: nl to 0, fr to 1, de to 3, and anything else,
		// including en, to 2 (English).
		if (lang.equals("nl")) {
			languageComboBox.setSelectedIndex(0);
		} else if (lang.equals("fr")) {
			languageComboBox.setSelectedIndex(1);
		} else if (lang.equals("de")) {
			languageComboBox.setSelectedIndex(3);
		} else {
			languageComboBox.setSelectedIndex(2);
		}
		// Unlike the path fields, the combo box fills horizontally only and keeps the default
		// weight of 0.
		c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.insets = new Insets(2, 2, 2, 2);
		c.fill = GridBagConstraints.HORIZONTAL;
		add(languageComboBox, c);

		// Button.
		CloseButton close = new CloseButton();
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 3;
		// Spans all three columns on a row of its own below the fields.
		c.gridwidth = 3;
		c.insets = new Insets(2, 2, 2, 2);
		add(close, c);

		// The same CloseButton instance handles the title-bar close, since the dialog itself
		// ignores it.
		addWindowListener(close);
	}

	/**
	 * @param x
	 * @param y
	 * @return
	 */
	private GridBagConstraints getLabelConstraints(int x, int y) {
		GridBagConstraints c = new GridBagConstraints();
		// Labels keep their natural size, take no extra width and sit right-aligned against their
		// field.
		c.fill = GridBagConstraints.NONE;
		c.gridx = x;
		c.gridy = y;
		c.weightx = 0;
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.EAST;
		return c;
	}

	/**
	 * @param x
	 * @param y
	 * @return
	 */
	private GridBagConstraints getTextFieldConstraints(int x, int y) {
		GridBagConstraints c;
		c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		// Text fields take all extra width (weightx 1) and fill their cell in both directions.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		return c;
	}

	/**
	 * @param x
	 * @param y
	 * @return
	 */
	private GridBagConstraints getPathButtonConstraints(int x, int y) {
		GridBagConstraints c;
		c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		// Buttons fill their cell but take no extra width, so only the text column grows when the
		// dialog widens.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0;
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		return c;
	}

	/**
	 * @param directory
	 * @return the selected directory, or null if the dialog was cancelled
	 */
	public File selectPath(File directory) {
		JFileChooser fileChooser = new JFileChooser();

		// Restricted to directories; multi-selection ends up off, so getSelectedFile returns the
		// single chosen folder.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setCurrentDirectory(directory);
		fileChooser.setMultiSelectionEnabled(false);

		// Null means cancel, and the callers then keep their current path.
		if (fileChooser.showDialog(this, Res.getString("ChooseDirectory")) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile();
		}
		return null;
	}

	public class LanguageListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			JComboBox combo = (JComboBox) event.getSource();
			// Stores the code half of the chosen KeyValue; for example, choosing the German label
			// stores de.
			KeyValue language = (KeyValue) combo.getSelectedItem();
			preferences.setLanguage(language.getValue());
		}
	}

	public class LanguageListCellRenderer implements ListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// A new label is built for each cell; the leading space pads the text, and unselected
			// rows get white instead of the list background.
			JLabel renderer = new JLabel();
			renderer.setText(" " + ((KeyValue) value).getKey());
			renderer.setBackground(isSelected ? list.getSelectionBackground() : Color.white);
			renderer.setOpaque(true);

			return renderer;
		}
	}

	public class ImportButton extends JButton implements ActionListener {

		public ImportButton() {
			super("...");
			addActionListener(this);
		}

		public void actionPerformed(ActionEvent event) {
			// Starts the chooser at the path currently shown; on approval, both the preferences
			// and the field take the new path.
			File newPath = selectPath(new File(importPathText.getText()));
			if (newPath != null) {
				preferences.setImportPath(newPath.getPath());
				importPathText.setText(newPath.getPath());
			}

		}
	}

	public class ExportButton extends JButton implements ActionListener {

		public ExportButton() {
			super("...");
			addActionListener(this);
		}

		public void actionPerformed(ActionEvent event) {
			// Same flow as ImportButton, applied to the export path.
			File newPath = selectPath(new File(exportPathText.getText()));
			if (newPath != null) {
				preferences.setExportPath(newPath.getPath());
				exportPathText.setText(newPath.getPath());
			}

		}
	}

	public class KeyValue {
		/**
		 * key is the displayed label, and value is the language code saved in preferences.
		 */
		String key;
		String value;

		public KeyValue(String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public class CloseButton extends JButton implements ActionListener, WindowListener {

		public CloseButton() {
			super(Res.getString("Button_Close"));
			addActionListener(this);
		}

		public void actionPerformed(ActionEvent event) {
			setVisible(false);
			// dispose resolves to the enclosing dialog, since JButton has no such method, and
			// closes it.
			dispose();
		}

		public void windowActivated(WindowEvent e) {
		}

		public void windowClosed(WindowEvent e) {
		}

		public void windowClosing(WindowEvent e) {
			// The same disposal runs when the window frame is closed; the other window callbacks
			// stay empty.
			setVisible(false);
			dispose();
		}

		public void windowDeactivated(WindowEvent e) {
		}

		public void windowDeiconified(WindowEvent e) {
		}

		public void windowIconified(WindowEvent e) {
		}

		public void windowOpened(WindowEvent e) {
		}

	}
}
