package talrolia.gegn.tool.filetransfer.hash.view;

/**
 * Marker type with no methods, which DataFileView extends.
 */
public interface View {
	

}
