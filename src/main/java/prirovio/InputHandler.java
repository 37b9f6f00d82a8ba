package prirovio;

/**
 * Runs the Prirovio algorithm on the ten answer values from the GUI.
 * Every risk point is 4 percent of the pie chart; the clinical judgement
 * weighs the four risk sectors, and the rest is the chance to avoid cavities.
 */
public class InputHandler {

	/* Percent of the pie chart for one risk point */
	private static final double PERCENT_PER_POINT = 4;

	/* Running sums of risk points for the four risk sectors */
	private double m_diet;
	private double m_bacteria;
	private double m_susceptibility;
	private double m_circumstances;

	/**
	 * RunAlgorithm()
	 * Adds the risk points of the answers to the sector sums and turns them into percent
	 * @param input - the ten answer values, in the order of GUI.getSpinnerValuesAsStrings
	 * @return {chance to avoid cavities, diet, bacteria, susceptibility, circumstances} in percent
	 */
	public double[] RunAlgorithm(String[] input)
	{
		m_circumstances += getPoints(input[0]) + getPoints(input[1]);
		m_diet += getPoints(input[2]) + getPoints(input[3]);
		m_bacteria += getPoints(input[4]) + getPoints(input[5]);
		m_susceptibility += getPoints(input[6]) + getPoints(input[7]) + getPoints(input[8]);

		// Clinical judgement 0 halves the risk sectors, 1 keeps them and 3 doubles them
		double weight = (getPoints(input[9]) + 1) / 2;
		double diet = m_diet * PERCENT_PER_POINT * weight;
		double bacteria = m_bacteria * PERCENT_PER_POINT * weight;
		double susceptibility = m_susceptibility * PERCENT_PER_POINT * weight;
		double circumstances = m_circumstances * PERCENT_PER_POINT * weight;

		double risk = diet + bacteria + susceptibility + circumstances;
		double chance = 100 - risk;
		// Past 100 percent the risk sectors share the whole pie and no chance is left
		if (risk > 100)
		{
			double scale = 100 / risk;
			diet *= scale;
			bacteria *= scale;
			susceptibility *= scale;
			circumstances *= scale;
			chance = 0;
		}
		return new double[] {chance, diet, bacteria, susceptibility, circumstances};
	}

	/**
	 * initDoubles()
	 * Sets the sector sums back to 0 before the next run
	 */
	public void initDoubles()
	{
		m_diet = 0;
		m_bacteria = 0;
		m_susceptibility = 0;
		m_circumstances = 0;
	}

	/**
	 * A missing answer ("-") or any text that is not a number counts as 1 point
	 */
	private double getPoints(String value)
	{
		try {
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			return 1;
		}
	}
}
