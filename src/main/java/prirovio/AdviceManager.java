package prirovio;

import java.util.ArrayList;
import java.util.List;

/**
 * All advices and tips are created here. 
 * Advices are createt from memos and returned as arrayList
 * 
 **/
public class AdviceManager{

/**
* getAdvice() 
* Checks the precent
* Depending on quastion-caries's precent one of 5 procedures are trigged
*	0-20, 20-40, 40-60, 60-80, 80-100
* Input string from GUI is passed through
* @param procent -  Shows what percetnage of the cause 
* @param input - answer values from the GUI
*/
public List getAdvice(double procent, String[] input)
{
	List<String> advice = new ArrayList<String>();
	//procent under/equal 20 percent
	if( procent <= 20)
		{ 
			//High caries risk
			Advice0020 ad0020 = new Advice0020(input);
			advice = ad0020.procedure();
		}
	//procent under/equal 40 percent
	else if(procent > 20 && procent <= 40)
		{
			// 20 - 40% caries risk
			Advice2040 ad2040 = new Advice2040(input);
			advice = ad2040.procedure();
		}
	//procent under/equal 60 percent
	else if(procent > 40 && procent <= 60)
		{
			// 40 - 60% caries risk
			Advice4060 ad4060 = new Advice4060(input);
			advice = ad4060.procedure();
		}
	//procent under/equal 80 percent
	else if(procent > 60 && procent <= 80)
		{
			// 60 - 80% caries risk
			Advice6080 ad6080 = new Advice6080(input);
			advice = ad6080.procedure();
		}
	//procent over 80 percent
	else
		{ 
			//80 - 100% caries risk
			Advice80100 ad80100 = new Advice80100(input);
			advice = ad80100.procedure();
		}

	return advice;	//Return list of advices
}

}
