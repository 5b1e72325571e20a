package talrolia.gegn.tool.filetransfer.hash.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

public final class SpringUtilities {

	/**
	 * Places the first rows*cols children of a SpringLayout container row by row in a grid. Each
	 * column is as wide as its widest child and each row as tall as its tallest. The container's
	 * east and south edges follow the grid, so pack() gives it the right size.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int col = 0; col < cols; col++) {
			Spring width = Spring.constant(0);
			for (int row = 0; row < rows; row++) {
				width = Spring.max(width, getCell(parent, layout, row * cols + col).getWidth());
			}
			for (int row = 0; row < rows; row++) {
				SpringLayout.Constraints cell = getCell(parent, layout, row * cols + col);
				cell.setX(x);
				cell.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int row = 0; row < rows; row++) {
			Spring height = Spring.constant(0);
			for (int col = 0; col < cols; col++) {
				height = Spring.max(height, getCell(parent, layout, row * cols + col).getHeight());
			}
			for (int col = 0; col < cols; col++) {
				SpringLayout.Constraints cell = getCell(parent, layout, row * cols + col);
				cell.setY(y);
				cell.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		parentConstraints.setConstraint(SpringLayout.EAST, x);
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
	}

	private static SpringLayout.Constraints getCell(Container parent, SpringLayout layout, int index) {
		Component child = parent.getComponent(index);
		return layout.getConstraints(child);
	}
}
