/*
 * Builds the main application frame around a file list: it assembles actions, menus, a toolbar, a
 * table of data files, a detail panel and a status bar, and forwards add, remove and export
 * requests to a DataFileController. The table's selection and model events decide which actions
 * are enabled, and the table also listens to the controller's model for files being added and
 * removed. Preferences supply the language, which is applied before any text is loaded, along with
 * the import and export folders. The constructor needs a controller whose model is ready, because
 * initComponents reads that model while the frame is being built.
 */
package talrolia.gegn.tool.filetransfer.hash.view;

import talrolia.gegn.tool.filetransfer.hash.controller.DataFileController;
import talrolia.gegn.tool.filetransfer.hash.model.DataFile;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileEvent;
import talrolia.gegn.tool.filetransfer.hash.model.DataFileModel;
import talrolia.gegn.tool.filetransfer.hash.res.Res;
import talrolia.gegn.tool.filetransfer.hash.services.ExporterException;
import talrolia.gegn.tool.filetransfer.hash.util.Sha1Prerferences;
import talrolia.gegn.tool.filetransfer.hash.view.components.FileDetailPanel;
import talrolia.gegn.tool.filetransfer.hash.view.components.FileListTable;
import talrolia.gegn.tool.filetransfer.hash.view.components.StatusBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

public class MainWindow extends JFrame implements DataFileView {
	/**
	 * Receives the add, remove and export requests, and its model feeds the file table.
	 */
	private DataFileController controller;
	private FileListTable fileListTable;
	/**
	 * Kept as fields so that the table listeners registered later in initComponents can toggle
	 * them; both start disabled.
	 */
	private MainWindowAction actionRemoveFiles;
	private MainWindowAction actionExportFiles;
	/**
	 * Each window builds its own preferences object and hands it to the preferences dialog, so
	 * edits made there are seen by this window's actions.
	 */
	private Sha1Prerferences preferences = new Sha1Prerferences();

	/**
	 * @param controller
	 */
	public MainWindow(DataFileController controller) {
		this.controller = controller;
		// initComponents ends with pack, so the frame is sized before it is shown.
		initComponents();
		setVisible(true);
	}

	/**
	 * @param directory
	 * @return the selected files, or null if the dialog was cancelled
	 */
	public File[] openFiles(File directory) {
		JFileChooser fileChooser = new JFileChooser();

		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setCurrentDirectory(directory);

		// Blocks until the user closes the chooser; the caller treats null as a cancel and adds
		// nothing.
		if (fileChooser.showDialog(this, Res.getString("Menu_EditAddFiles")) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFiles();
		}
		return null;
	}

	private void initComponents() {

		// Runs before any Res.getString call below, so every label, menu and title is fetched in
		// the chosen language; this window's texts are fixed at construction, and a new window,
		// such as the one File > Restart builds, runs this again.
		setLocaleInfo(preferences.getLanguage());

		/**
		 * Add files.
		 */
		MainWindowAction actionAddFiles = new MainWindowAction(Res.getString("Menu_EditAddFiles"), Res.getImageIcon("add16.gif"), this) {
			public void actionPerformed(ActionEvent event) {
				// Select import path.
				File importPath = new File(preferences.getSessionImportPath());
				// getMainWindow returns the frame given to the action, because inside the
				// anonymous action "this" refers to the action itself.
				File[] files = getMainWindow().openFiles(importPath);
				if (files != null) {
					// Remembers the parent folder of the last selected file for the next dialog;
					// for example, choosing /data/in/a.txt and /data/in/b.txt stores /data/in.
					preferences.setSessionImportPath(files[files.length - 1].getParent());
					controller.addFiles(files);
				}
			}
		};
		actionAddFiles.putValue(Action.SHORT_DESCRIPTION, Res.getString("Button_AddFiles"));
		actionAddFiles.putValue(Action.ACTION_COMMAND_KEY, "addFiles");

		/**
		 * Remove files.
		 */
		actionRemoveFiles = new MainWindowAction(Res.getString("Menu_EditRemoveFiles"), Res.getImageIcon("remove16.gif"), this) {
			public void actionPerformed(ActionEvent event) {
				controller.removeFiles(fileListTable.getSelectedRowIDs());
			}

			public void valueChanged(ListSelectionEvent event) {
				// Ignores intermediate events while a selection is still being dragged; setEnabled
				// here toggles this action, which also greys out its toolbar button and menu item.
				if (!event.getValueIsAdjusting()) {
					setEnabled(!((ListSelectionModel) event.getSource()).isSelectionEmpty());
				}
			}
		};
		actionRemoveFiles.putValue(Action.SHORT_DESCRIPTION, Res.getString("Button_RemoveFiles"));
		actionRemoveFiles.putValue(Action.ACTION_COMMAND_KEY, "removeFiles");
		// Starts disabled because the table is empty and nothing is selected yet.
		actionRemoveFiles.setEnabled(false);

		/**
		 * Export selected files.
		 */
		actionExportFiles = new MainWindowAction(Res.getString("Menu_EditExportFiles"), Res.getImageIcon("export16.gif"), this) {
			public void actionPerformed(ActionEvent event) {
				try {
					// The enabled state can be set by tableChanged, which only checks for rows, so
					// the selection is checked again here.
					if (fileListTable.getSelectedRowCount() > 0) {
						String exportFileName = controller.exportFiles(fileListTable.getSelectedRowIDs());
						// The controller returns null when the export was cancelled, and that case
						// is reported as a warning rather than an error.
						if (exportFileName != null) {
							JOptionPane.showMessageDialog(null, Res.getString("PopText_FileExported") + " " + exportFileName, Res.getString("PopTextTitle_ExportedOk"),
									JOptionPane.PLAIN_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(null, Res.getString("PopText_ExportCancelledByUser"), Res.getString("PopTextTitle_ExportProblem"),
									JOptionPane.WARNING_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(null, Res.getString("PopText_NoFilesSelected"), Res.getString("PopTextTitle_ExportProblem"),
								JOptionPane.ERROR_MESSAGE);
					}
				} catch (ExporterException e) {
					// The full stack trace is written into the dialog text so the cause is visible
					// to the user.
					StringWriter stackTrace = new StringWriter();
					e.printStackTrace(new PrintWriter(stackTrace));
					JOptionPane.showMessageDialog(null, Res.getString("PopText_UnknownError") + "\n" + e.getMessage() + "\n" + stackTrace,
							Res.getString("PopTextTitle_ExportProblem"), JOptionPane.ERROR_MESSAGE);
				}
			}

			public void tableChanged(TableModelEvent event) {
				// Any table change enables export while rows exist, even with no selection; a
				// later selection event overrides it, so whichever event arrived last decides.
				setEnabled(fileListTable.getRowCount() != 0);
			}

			public void valueChanged(ListSelectionEvent event) {
				if (!event.getValueIsAdjusting()) {
					setEnabled(!((ListSelectionModel) event.getSource()).isSelectionEmpty());
				}

			}
		};
		actionExportFiles.putValue(Action.SHORT_DESCRIPTION, Res.getString("Menu_EditExportFiles"));
		actionExportFiles.putValue(Action.ACTION_COMMAND_KEY, "exportFiles");
		actionExportFiles.setEnabled(false);

		/**
		 * Open export folder.
		 */
		MainWindowAction actionOpenExportFolder = new MainWindowAction(Res.getString("Button_OpenExportDirectory"), Res.getImageIcon("opened_folder.gif"), this) {
			public void actionPerformed(ActionEvent event) {
				File exportPath = new File(preferences.getExportPath());
				try {
					// Opens the export folder through explorer.exe; if the launch fails, the error
					// is only printed to the error stream.
					new ProcessBuilder("explorer.exe", exportPath.toString()).start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		actionOpenExportFolder.putValue(Action.SHORT_DESCRIPTION, Res.getString("Button_OpenExportDirectory"));
		actionOpenExportFolder.setEnabled(true);

		/**
		 * Build menu bar.
		 */
		JMenuBar menuBar = new JMenuBar();
		{
			/**
			 * File
			 */
			JMenu menuFile = new JMenu(Res.getString("Menu_File"));
			{
				// Restart.
				JMenuItem menuFileRestart = new JMenuItem(Res.getString("Menu_FileRestart"));
				menuFileRestart.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Unqualified setVisible and dispose refer to this frame. A fresh model
						// and controller are built, so the current file list is dropped, and the
						// new window is added as the controller's view once it has been built and
						// shown.
						setVisible(false);
						dispose();
						DataFileController controller = new DataFileController(new DataFileModel());
						controller.addView(new MainWindow(controller));
					}
				});
				menuFile.add(menuFileRestart);

				menuFile.addSeparator();

				// Exit.
				JMenuItem menuFileExit = new JMenuItem(Res.getString("Menu_FileExit"));
				menuFileExit.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						setVisible(false);
						dispose();
						// Ends the JVM after the frame is disposed.
						System.exit(0);
					}
				});
				menuFile.add(menuFileExit);
			}
			menuBar.add(menuFile);

			/**
			 * Edit
			 */
			JMenu menuEdit = new JMenu(Res.getString("Menu_Edit"));
			{
				JMenuItem menuEditAdd = new JMenuItem(actionAddFiles);
				// Menu items drop the action's icon, while the toolbar buttons built from the same
				// actions keep it.
				menuEditAdd.setIcon(null);
				menuEdit.add(menuEditAdd);

				JMenuItem menuEditRemove = new JMenuItem(actionRemoveFiles);
				menuEditRemove.setIcon(null);
				menuEdit.add(menuEditRemove);

				JMenuItem menuEditExport = new JMenuItem(actionExportFiles);
				menuEditExport.setIcon(null);
				menuEdit.add(menuEditExport);

				menuEdit.addSeparator();

				menuEdit.add(new MainWindowAction(Res.getString("Menu_EditSelectionAll"), null, this) {
					public void actionPerformed(ActionEvent e) {
						// Selecting all rows fires selection events, which enable the remove and
						// export actions.
						fileListTable.selectAll();
					}
				});
			}
			menuBar.add(menuEdit);

			/**
			 * Window
			 */
			JMenu menuWindow = new JMenu(Res.getString("Menu_Window"));
			{
				menuWindow.add(new MainWindowAction(Res.getString("Menu_WindowPreferences"), null, this) {
					public void actionPerformed(ActionEvent e) {
						// Opens the modal preferences dialog on this window's own preferences; the
						// dialog's constructor shows it and returns only after it closes.
						new PreferencesWindow(preferences, getMainWindow());
					}
				});

				// Open Export Folder.
				JMenuItem menuOpenExportFolder = new JMenuItem(actionOpenExportFolder);
				menuOpenExportFolder.setIcon(null);
				menuWindow.add(menuOpenExportFolder);
			}
			menuBar.add(menuWindow);
		}

		/**
		 * Status bar.
		 */
		JPanel statusBar = new StatusBar(true);

		/**
		 * Data file panel.
		 */
		JPanel fileListPanel = new JPanel(new BorderLayout());
		fileListPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
				BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Res.getString("Label_FileList")), BorderFactory.createEmptyBorder(3, 3, 3, 3))));
		{
			// Data file tool bar.
			JToolBar fileListToolBar = new JToolBar();
			{
				// Add files button.
				JButton fileListToolBarAdd = new JButton(actionAddFiles);
				fileListToolBarAdd.setOpaque(false);
				fileListToolBarAdd.setFocusable(false);
				fileListToolBar.add(fileListToolBarAdd);

				// Remove files button.
				JButton fileListToolBarRemove = new JButton(actionRemoveFiles);
				fileListToolBarRemove.setOpaque(false);
				fileListToolBarRemove.setFocusable(false);
				fileListToolBar.add(fileListToolBarRemove);

				// A fixed 40-pixel gap followed by glue pushes the export folder and export
				// buttons to the right edge of the toolbar.
				fileListToolBar.add(Box.createRigidArea(new Dimension(40, fileListToolBar.getPreferredSize().height)));
				fileListToolBar.add(Box.createHorizontalGlue());

				// Open export folder button.
				JButton fileListToolBarOpenExportFolderButton = new JButton(actionOpenExportFolder);
				fileListToolBar.add(fileListToolBarOpenExportFolderButton);
				fileListToolBarOpenExportFolderButton.setFocusable(false);
				fileListToolBarOpenExportFolderButton.setOpaque(false);

				// Export files button.
				JButton fileListToolBarExport = new JButton(actionExportFiles);

				fileListToolBarExport.setOpaque(false);
				fileListToolBarExport.setFocusable(false);
				fileListToolBar.add(fileListToolBarExport);

				fileListToolBar.setRollover(true);
				fileListToolBar.setFloatable(false);
				fileListToolBar.setBorderPainted(true);
				fileListToolBar.setBorder(BorderFactory.createEmptyBorder());
			}
			fileListPanel.add(fileListToolBar, BorderLayout.PAGE_START);

			// Data file table.
			fileListTable = new FileListTable();
			// Both actions track the selection, and export also tracks changes to the table model.
			fileListTable.getSelectionModel().addListSelectionListener(actionRemoveFiles);
			fileListTable.getSelectionModel().addListSelectionListener(actionExportFiles);
			fileListTable.getModel().addTableModelListener(actionExportFiles);
			// The table subscribes to the controller's model directly, so model events reach it
			// through this registration.
			controller.getModel().addDataFileListener(fileListTable);

			// Table scroller.
			JScrollPane fileListTablePane = new JScrollPane(fileListTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			fileListPanel.add(fileListTablePane, BorderLayout.CENTER);
		}
		// Created after the table because it takes the table as an argument, and it listens to the
		// same selection model so it is notified of every selection change.
		FileDetailPanel fileDetailPanel = new FileDetailPanel(controller, fileListTable);
		fileListTable.getSelectionModel().addListSelectionListener(fileDetailPanel);

		/**
		 * main panel.
		 */
		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(fileListPanel, BorderLayout.CENTER);
		// createPanel supplies the component placed under the file list.
		mainPanel.add(fileDetailPanel.createPanel(), BorderLayout.PAGE_END);

		/**
		 * Main window.
		 */
		setTitle(Res.getString("Title_MainWindow"));
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		{
			getContentPane().setLayout(new BorderLayout());
			setJMenuBar(menuBar);
			getContentPane().add(statusBar, BorderLayout.PAGE_END);
			getContentPane().add(mainPanel, BorderLayout.CENTER);

			// pack sizes the frame from its components' preferred sizes before the constructor
			// makes it visible.
			setLocationByPlatform(true);
			pack();
		}
	}

	/**
	 * @param prefLanguage
	 */
	private void setLocaleInfo(String prefLanguage) {
		// The preference string goes to Res unchanged; only the Swing and JVM default locale are
		// mapped, and any code other than fr or de falls to Locale.ENGLISH.
		Res.setLocale(prefLanguage);
		Locale loc = null;
		if (prefLanguage.equalsIgnoreCase("nl")) {
			loc = Locale.ENGLISH;
		} else if (prefLanguage.equalsIgnoreCase("fr")) {
			loc = Locale.FRENCH;
		} else if (prefLanguage.equalsIgnoreCase("de")) {
			loc = Locale.GERMAN;
		} else {
			loc = Locale.ENGLISH;
		}
		// Sets both the Swing component default and the JVM default, so components and formatting
		// created afterwards use this locale.
		JComponent.setDefaultLocale(loc);
		Locale.setDefault(loc);
	}

	public void dataFileAdded(DataFileEvent event) {
		// The event source is the DataFile itself, so it is cast and handed to the table.
		fileListTable.addDataFile((DataFile) event.getSource());
	}

	public void dataFilePropertyChanged(DataFileEvent event) {
	}

	public void dataFileRemoved(DataFileEvent event) {
		// Same as dataFileAdded, but for removal.
		fileListTable.removeDataFile((DataFile) event.getSource());
	}

}
