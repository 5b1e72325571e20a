package talrolia.gegn.tool.filetransfer.hash.controller;

/**
 * Root interface of the controllers. A controller passes change requests
 * from the views on to the model; the views observe the model.
 */
public interface Controller {
}
