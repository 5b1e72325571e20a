package talrolia.gegn.tool.filetransfer.hash.view.components;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A status bar container.  Contains logic for setting the
 * text of the status label.
 */
public class StatusBar extends JPanel {

	/** The status text display. */
	private JLabel text;

	/**
	 * Creates a new status without a progressBar
	 */
	public StatusBar(){
		this(false);
	}

	/**
	 * Creates a new status bar, with or without a progressBar.
	 * @param progressBar if the status bar needs a progressBar
	 */
	public StatusBar(boolean progressBar){
		// Null text is turned into a single space by initLabel.
		this(null, progressBar);
	}

	/**
	 * Creates a new status bar be with a specified text and
	 * without a progressBar
	 * @param text The text show on the label
	 */
	public StatusBar(String text){
		this(text, false);
	}

	/**
	 * Creates a new status label with a given text and progressBar
	 * @param text The text to be otherwise the default " ";
	 * @param progressBar status bar needs a progressBar
	 */
	public StatusBar(String text, boolean progressBar){
		setLayout(new BorderLayout());
		initLabel(text);
		if (progressBar) {
			initProgressBar();
		}
	}


	private void initLabel(String text){
		if (text==null){
			// A single space keeps the label at text height, because an empty label would shrink
			// the bar.
			text=" ";
		}
		JLabel label = new JLabel(text);
		label.setBorder(BorderFactory.createLoweredBevelBorder());
		this.text = label;
		this.add(label, BorderLayout.CENTER);
	}

	private void initProgressBar(){
		JProgressBar progressBar = new JProgressBar();
		progressBar.setStringPainted(false);
		progressBar.setBorderPainted(true);
		progressBar.setBorder(BorderFactory.createLoweredBevelBorder());
		// LINE_END puts the bar after the text, which is on the right in a left-to-right layout.
		this.add(progressBar, BorderLayout.LINE_END);
	}
	

	/**
	 * @return the text
	 */
	public String getText() {
		return text.getText();
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		// Unlike the constructor, this does not replace null or empty text with a space.
		this.text.setText(text);
	}

}
