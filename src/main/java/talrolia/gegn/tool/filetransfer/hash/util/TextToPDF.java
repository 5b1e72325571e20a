/*
 * Lays out a report of data files on PDF pages. The first page gets a logo and a timestamped
 * title. Each file then gets lines for its name, parent folder, hex hash, leading hash digits in
 * red, and its comment wrapped at 50 characters. The float y mirrors the text position, and once a
 * file block leaves it below 140 points the next file starts on a new page. Each page ends with a
 * page number near the bottom centre. The document is returned open for the caller to save and
 * close, and on an IOException it is closed and the exception rethrown.
 */
package talrolia.gegn.tool.filetransfer.hash.util;

import talrolia.gegn.tool.filetransfer.hash.model.DataFile;
import talrolia.gegn.tool.filetransfer.hash.res.Res;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDSimpleFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDJpeg;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;

public class TextToPDF
{
    /**
     * Font size and font drive both the drawn text and the line step; change them through the
     * setters before calling createPDFFromText.
     */
    private int fontSize = 10;
    private PDSimpleFont font = PDType1Font.HELVETICA;

    public PDDocument createPDFFromText(List<DataFile> dataFiles) throws IOException
    {
        int margin = 40;
        // The font bounding box is in thousandths of a text unit, so dividing gives the height per
        // point of size; a box 1000 units tall at size 10 gives 1.0 × 10 × 1.05 = 10.5 points per
        // line.
        float height = font.getFontDescriptor().getFontBoundingBox().getHeight()/1000;  //calculate height
        height = (height*fontSize)*1.05f;  //multiply by font size and a little extra for spacing
        PDDocument doc = null;
        try
        {
            doc = new PDDocument();
            PDXObjectImage ximage = null;
            BufferedImage printLogo = ImageIO.read(Res.getJPGImage("printLogo.jpg"));
        	ximage = new PDJpeg(doc, printLogo);
        	
            PDPageContentStream contentStream = null;
            float y = -1;
            int pageNumber = 1;
            
		    Date datum = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            boolean newPageIsNeeded = false;
        	PDPage page = null;
            page = new PDPage();
            doc.addPage(page);
            contentStream =  new PDPageContentStream(doc, page);
            // For a page 792 points tall with a 10.5 step, y starts at 792 - 40 + 10.5 = 762.5 and
            // then drops by 50 to 712.5, where the logo's lower-left corner is drawn.
            y = page.getMediaBox().getHeight() - margin + height;
            
            float middleX = page.getMediaBox().getWidth()/2;
            
            y -= 50;
            contentStream.drawImage(ximage, 10, y);
    		contentStream.beginText();
    	    contentStream.moveTextPositionByAmount(100, y);
    	    contentStream.setFont( font, 16 );
    	    // The title is set at size 16 but steps down by the body line height.
    	    contentStream.moveTextPositionByAmount(0, -height);
    	    contentStream.drawString("OrvelleNet HashCalculation ("+ formatter.format( datum) + ")");
		    contentStream.endText();
            contentStream.beginText();
		    // Text moves inside a text block are relative. Each line below therefore only steps
		    // down by height. The block starts a margin below the logo, and y follows it there.
		    y -= margin;
		    contentStream.moveTextPositionByAmount(margin, y );
            //re-position only once or we end up with bigger margin every line
		    
                
            for (Iterator<DataFile> iter = dataFiles.iterator(); iter.hasNext();) {
            	DataFile dataFile = iter.next();
            	
                // The flag was set after the previous file, so the page is finished here with its
                // number and its stream closed. A new page is begun at the top margin, without the
                // logo.
                if (newPageIsNeeded)
                {
                     //finish this page
                    contentStream.endText();
                    contentStream.beginText();
                    contentStream.moveTextPositionByAmount(middleX -5, 40 );
                    contentStream.setFont( font, fontSize );
                    contentStream.drawString("- "+ pageNumber +" -");
                    newPageIsNeeded=false;
            	    contentStream.endText();
                    contentStream.close();
                    pageNumber++;
                    
                    page = new PDPage();
                    doc.addPage(page);
                    contentStream = new PDPageContentStream(doc, page);
                    y = page.getMediaBox().getHeight() - margin + height;
                    
                    contentStream.beginText();
            	    contentStream.moveTextPositionByAmount(margin, y );
                    //re-position only once or we end up with bigger margin every line
                }
				// The font is set for each file because a new page's stream starts with none, and
				// the title used size 16.
				contentStream.setFont( font, fontSize );
				contentStream.moveTextPositionByAmount( 0, -height);
				y -= height;
                contentStream.drawString( Res.getString("PDF_Filename")+" :\t" + dataFile.getFile().getName());
				contentStream.moveTextPositionByAmount( 0, -height);
				y -= height;
                contentStream.drawString( Res.getString("PDF_Path")+" :\t" + dataFile.getFile().getParent());
				contentStream.moveTextPositionByAmount( 0, -height);
				y -= height;
                contentStream.drawString( Res.getString("PDF_Hash")+" :\t" + dataFile.getHexedHashCode() + "\t");
				contentStream.moveTextPositionByAmount( 0, -height);
				y -= height;
                // Red applies only to the digits line; black is restored before the comment and
                // the page number.
                contentStream.setNonStrokingColor(Color.RED);
                contentStream.drawString( Res.getString("PDF_TalroliaWebDigits") +" :\t" + dataFile.getFirstDigitsOfHexedHashCode() + "\t");
                contentStream.setNonStrokingColor(Color.BLACK);
				contentStream.moveTextPositionByAmount( 0, -height);
				y -= height;
				// A comment of 120 characters draws 0-50 after the label, then 50-100 and 100-120
				// on their own lines; begin and end are then both 120 and the loop stops. A
				// comment of 50 or fewer characters stays on the label line.
				int beginIndex = 0, endIndex = 50;
                if(dataFile.getComment().length() > endIndex){
                    contentStream.drawString( Res.getString("PDF_Description")+" :\t" + dataFile.getComment().substring(0, 50) );
                    beginIndex = endIndex;
                    endIndex = (dataFile.getComment().length() < beginIndex+50?dataFile.getComment().length():beginIndex+50);
                    while(endIndex <= dataFile.getComment().length() && beginIndex < endIndex){
    					contentStream.moveTextPositionByAmount( 0, -height);
    					y -= height;
	                    contentStream.drawString( "\t" + dataFile.getComment().substring(beginIndex, endIndex) );
	                    beginIndex = endIndex;
	                    endIndex = (dataFile.getComment().length() < beginIndex+50?dataFile.getComment().length():beginIndex+50);
	                    System.out.println("beginIndex="+Integer.toString(beginIndex) + " endIndex=" + Integer.toString(endIndex) + " TOTAL" + dataFile.getComment().length());
                    }
                }else{
                    contentStream.drawString( Res.getString("PDF_Description")+" :\t"+dataFile.getComment().substring(0,dataFile.getComment().length()));
                }
				contentStream.moveTextPositionByAmount( 0, -height);
				y -= height;
				// The check runs only after a whole file block, so a block is never split across
				// pages.
				if(y < 140){
		    		newPageIsNeeded = true;
				}
            }
            // Finishes the last page with its number and closes its stream; an empty list still
            // yields one page with logo, title and page number.
            if (contentStream != null){
                contentStream.endText();
                contentStream.beginText();
                contentStream.moveTextPositionByAmount(middleX -5, 40 );
                contentStream.setFont( font, fontSize );
                contentStream.drawString("- "+ pageNumber +" -");
			    contentStream.endText();
                contentStream.close();
            }
        }
        catch (IOException io)
        {
            if( doc != null )
            {
                doc.close();
            }
            throw io;
        }

        return doc;
    }

    public PDSimpleFont getFont()
    {
        return font;
    }

    public void setFont(PDSimpleFont aFont)
    {
        font = aFont;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(int aFontSize)
    {
        fontSize = aFontSize;
    }
}
