/*
 * Builds a PDF report for data files and saves it where the user chooses. Exporting one file wraps
 * it in a one-element list and goes through the list export. That export has TextToPDF draw the
 * report pages, embeds each file's contents as an attachment, proposes a timestamped name in the
 * stored export folder and shows a save dialog. The saved absolute path is returned, or null if
 * the dialog is cancelled, and any failure becomes an ExporterException.
 */
package talrolia.gegn.tool.filetransfer.hash.services.impl;

import talrolia.gegn.tool.filetransfer.hash.model.DataFile;
import talrolia.gegn.tool.filetransfer.hash.res.Res;
import talrolia.gegn.tool.filetransfer.hash.services.Exporter;
import talrolia.gegn.tool.filetransfer.hash.services.ExporterException;
import talrolia.gegn.tool.filetransfer.hash.util.Sha1Prerferences;
import talrolia.gegn.tool.filetransfer.hash.util.TextToPDF;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;

public class PDFExporter implements Exporter {

		
	public PDFExporter(){
		
	}	
	
	public String export(DataFile dataFile) throws ExporterException{
		Vector<DataFile> dataFiles = new Vector<DataFile>(1);
		dataFiles.add(dataFile);
		return export(dataFiles);
	}
	
	public String export(List<DataFile> dataFiles) throws ExporterException{
		TextToPDF tool = new TextToPDF();
		PDDocument pdf = null;
		try {
			pdf = tool.createPDFFromText(dataFiles);
			java.util.Date datum = new Date(System.currentTimeMillis());
			// The pattern puts only dashes between fields, so the timestamp contains no colons or
			// slashes and can sit inside a file name.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy--HH-mm-ss");
			
			PDEmbeddedFilesNameTreeNode efTree = new PDEmbeddedFilesNameTreeNode();
			Map<String,PDComplexFileSpecification> efMap = new HashMap<String,PDComplexFileSpecification>();
			
			// Attachments are keyed by the file's path, so files with the same name from different
			// folders are all embedded. Each attachment keeps its bare file name.
			for (Iterator<DataFile> iter = dataFiles.iterator(); iter.hasNext();) {
				DataFile dataFile = iter.next();
				PDComplexFileSpecification fs = new PDComplexFileSpecification();
			    fs.setFile(dataFile.getFile().getName());
			    // The stream's bytes become the embedded file's data, and every attachment is
			    // tagged text/plain whatever its content.
			    FileInputStream is = new FileInputStream(dataFile.getFile());
			    PDEmbeddedFile ef = new PDEmbeddedFile(pdf, is);
			    ef.setSubtype("text/plain");
			    ef.setSize( (int)  dataFile.getFile().length());
			    ef.setCreationDate(new GregorianCalendar());
			    fs.setEmbeddedFile(ef);
			    // If a path appears twice in the list, the later entry replaces the earlier one in
			    // the map.
			    efMap.put(dataFile.getFile().getPath(), fs);
			}
			// The map becomes the tree's names and the Limits entry is then removed, since a PDF
			// name tree's root node carries none.
			efTree.setNames(efMap);
			((COSDictionary) efTree.getCOSObject()).removeItem(COSName.LIMITS);
		    PDDocumentNameDictionary names = 
		            new PDDocumentNameDictionary( pdf.getDocumentCatalog() );
		    names.setEmbeddedFiles(efTree);
		    pdf.getDocumentCatalog().setNames(names);  

		    Sha1Prerferences pref = new Sha1Prerferences();
		    String pathToWriteTo = pref.getExportPath();
		    String proposedFileToSave = pathToWriteTo + "/"+  dateFormat.format(datum) + "_OrvelleNetHash.pdf";
		    File fileToSave = chooseSaveFileName(new File(proposedFileToSave));
		    // A null file means the dialog was not approved, so the document is closed and null
		    // tells the caller nothing was saved.
		    if (fileToSave != null){
			    pdf.save(fileToSave.getAbsolutePath()); 
			    pdf.close();
			    return fileToSave.getAbsolutePath();
		    }else{
			    pdf.close();
			    return null;
		    }
		} catch (IOException e) {
			// IOException covers reading files and saving, COSVisitorException comes from save,
			// and anything else is reported as UNKNOWN.
			e.printStackTrace();
			throw new ExporterException("IO ERROR", e);
		} catch (COSVisitorException e) {
			e.printStackTrace();
			throw new ExporterException("PDF ERROR", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExporterException("UNKNOWN", e);
		} finally {
			// Also releases the document when a step above fails. A second close does nothing.
			try {
				if (pdf != null) pdf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens a single-file save dialog in the proposed file's folder with that file preselected and
	 * no parent window. It returns the chosen file only on approval, otherwise null.
	 */
	public File chooseSaveFileName(File file) {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setCurrentDirectory(file.getParentFile());
		fileChooser.setSelectedFile(file);
		if(fileChooser.showDialog(null, Res.getString("Label_ExportPath")) == JFileChooser.APPROVE_OPTION){
			return fileChooser.getSelectedFile();
		}else{
			return null;
		}				
	}
	
}
