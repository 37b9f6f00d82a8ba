package prirovio;

public class Prirovio {

	/*
	 * This is the main method of Prirovio
	 */
    public static void main(String args[]) {
		
    	// The splash and the main window are both shown; the splash is placed at (300, 100) before
    	// it becomes visible.
    	SplashForm about = new SplashForm();
    	GUI gui = new GUI();
    	about.setLocation(300, 100);
    	about.setVisible(true);    
    	gui.setVisible(true);
    }
}
