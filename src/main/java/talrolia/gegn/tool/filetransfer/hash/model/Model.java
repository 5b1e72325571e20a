package talrolia.gegn.tool.filetransfer.hash.model;

/**
 * Root interface of the models, so that every model can be treated in a
 * generic fashion if necessary.
 * 
 */
public interface Model {
}
