/*
 * Combines the View marker with DataFileListener callbacks, so one type can be a view that
 * receives data file events.
 */
package talrolia.gegn.tool.filetransfer.hash.view;

import talrolia.gegn.tool.filetransfer.hash.model.DataFileListener;

public interface DataFileView extends View, DataFileListener {}
