/*
 * Loads an image resource in the constructor, locks the panel's size to the image's pixel
 * dimensions, and draws the image at the top-left corner after normal panel painting.
 */
package prirovio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that paints a counter image at its natural size
 */
public class CounterImage extends JPanel
{
	private Image img =null;
    Dimension dimension;

    public CounterImage(String resourcePath)
	{
   		setBackground(Color.white);

		ImageIcon imgIcon = new ImageIcon( getClass().getResource(resourcePath));				
		img = imgIcon.getImage();
		dimension = new Dimension (img.getWidth (this), img.getHeight(this));
		setSize(dimension);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);

	}
	
	public void paint(Graphics g)
	{
		// Painting the panel first fills the white background, so the image is then drawn over it.
		super.paint(g);
		g.drawImage(img, 0,0,dimension.width,dimension.height,this);
	}
}
