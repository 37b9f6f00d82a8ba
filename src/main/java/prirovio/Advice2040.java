package prirovio;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * All advice and memos for Prirovio of 20 - 40 procent 
 **/
public class Advice2040
{
/**
 * Resource lookups throw MissingResourceException if the bundle or any key below is absent, so
 * construction fails as a whole.
 */
ResourceBundle bundle = ResourceBundle.getBundle("prirovio/Bundle");
private int p1; 
private int p2; 
private int p3;
private int p4;
private int p5;
private int p6;
private int p7;
private int p8;
private int p9;
private int p10;
private List<String> memo;
int temp;
	//Memos for questions
	private String Memo11; 
	private String Memo12; 
	private String Memo13; 
	private String Memo14; 
	
	private String Memo21; 
	
	private String Memo31; 	
	private String Memo32; 
	private String Memo33; 
	private String Memo34; 

	private String Memo41; 		
	private String Memo42; 
	private String Memo43; 
	private String Memo44; 
	
	private String Memo51; 
	private String Memo52; 
	private String Memo53; 
	private String Memo54;
	private String Memo55; 
	
	private String Memo61; 
	private String Memo62; 
	private String Memo63; 
	
	private String Memo71;
	private String Memo72; 	
	
	private String Memo81;	 	
	private String Memo82;
	
	private String Memo91; 

/**
 * Constructor This method gets input values from user over the GUI 
 * The strings are converted to integer values (int)
 * @param input  - String array 
 **/
	Advice2040(String[] input)
	{
			//Convert String type to int type
			p1 = ConvertToInteger(input[0]);
			p2 = ConvertToInteger(input[1]);
			p3 = ConvertToInteger(input[2]);
			p4 = ConvertToInteger(input[3]);
			p5 = ConvertToInteger(input[4]);
			p6 = ConvertToInteger(input[5]);
			p7 = ConvertToInteger(input[6]);
			p8 = ConvertToInteger(input[7]);
			p9 = ConvertToInteger(input[8]);
			p10 = ConvertToInteger(input[9]);
			
			//---Memos for questions---
			Memo11 = bundle.getString("CH2040_Memo11"); 
			Memo12 = bundle.getString("CH2040_Memo12");
			Memo13 = bundle.getString("CH2040_Memo13"); 
			Memo14 = bundle.getString("CH2040_Memo14"); 
			
			Memo21 = bundle.getString("CH2040_Memo21"); 
			
			Memo31 = bundle.getString("CH2040_Memo31");
			Memo32 = bundle.getString("CH2040_Memo32");
			Memo33 = bundle.getString("CH2040_Memo33");
			Memo34 = bundle.getString("CH2040_Memo34");
			
			Memo41 = bundle.getString("CH2040_Memo41");
			Memo42 = bundle.getString("CH2040_Memo42");
			Memo43 = bundle.getString("CH2040_Memo43");
			Memo44 = bundle.getString("CH2040_Memo44");
			
			Memo51 = bundle.getString("CH2040_Memo51");
			Memo52 = bundle.getString("CH2040_Memo52");
			Memo53 = bundle.getString("CH2040_Memo53"); 
			Memo54 = bundle.getString("CH2040_Memo54");
			Memo55 = bundle.getString("CH2040_Memo55");
			
			Memo61 = bundle.getString("CH2040_Memo61");
			Memo62 = bundle.getString("CH2040_Memo62");
			Memo63 = bundle.getString("CH2040_Memo63");
			
			Memo71 = bundle.getString("CH2040_Memo71");
			Memo72 = bundle.getString("CH2040_Memo72");
			
			Memo81 = bundle.getString("CH2040_Memo81"); 
			Memo82 = bundle.getString("CH2040_Memo82"); 
			
			Memo91 = bundle.getString("CH2040_Memo91");

			memo = new ArrayList<String>();
			temp = 0;
	}
	
/**
 * ConvertToInteger() This method takes each string of array input[] and makes an integer of that 
 * @param strToConvert - takes a string and checks if it is okey to convert
 * 		If it is not okey, the value is set to nine (9)
 * @return 0, 1... - checked and converted value 
 **/

	private int ConvertToInteger(String strToConvert){
		// Any text that is not a plain integer becomes 9, including null, "" and "2.0"; " 2" with
		// a space also becomes 9. Negative numbers such as "-1" pass through and match none of the
		// 9 checks.
		int i = 0;
		try{
			// Convert string to integer
			i = Integer.parseInt(strToConvert);
		}
		catch(Exception e){
			//Otherwise set value to 9
			i = 9;
		}			
		return i;		
	}
	
/**
 * procedure()
 * This class checks all values for user's answers and add 
 *  all suitable advices and tips for the 20 - 40% prirovio. 
 * @return memo - ArrayList
 **/

	public List procedure()
	{
		// A new list per call means repeated calls return the same memos instead of piling up, and
		// the list from an earlier call is not changed.
		memo = new ArrayList<String>();

		// MEMOS 1 and 9 - are memos for all possible
		
	
		//----MEMO 1-----
		if((p8 == 3) && (p7 == 3))
		{
			memo.add(Memo11); 
		} 
		else if ((p8 == 3) && (p7 == 0 || p7 == 1 || p7 == 2 || p7 == 9)) 
		{ 
			memo.add(Memo12); 
		} 
		else if ((p7 == 3) && (p8 == 0 || p8 == 1 || p8 == 2 || p8 == 9)) 
		{
			memo.add(Memo13); 
		}
		else
		{ 
			memo.add(Memo14); 
		}

		//----MEMO 2-----
		memo.add(Memo21); 			
		
		//----MEMO 3-----	
		
		//All low answers qustions P3, P4
		if((p3 == 0 && p4 < 2) || (p3 == 1 && p4 < 2)){
			temp = 1;		
		}
		else if(((p3 == 2 || p3 == 3) && (p4 == 2 || p4 == 3)))
		{
			//High answers
			memo.add(Memo31); 
		}
		else if((p3 == 2 || p3 == 3) && (p4 == 0 || p4 == 1)) 
		{
			//Answer for question P3 is high and P4 low 
			memo.add(Memo32); 
		}
		else if((p4 == 2 || p4 == 3) && (p3 == 0 || p3 == 1)) 
		{
			//Answer for question P4 is high and P3 low
			memo.add(Memo33); 
		}
		else if (p3 == 9 || p4 == 9){ 
		memo.add(Memo34); 
		}
		
		//----MEMO 4-----

		// All low answers for qustions P5, P6
		if((p5 == 0 && p6 < 2) || (p5 == 1 && p6 < 2)){
			temp = 1;
		}
		// High answers for qutions P5, P6
		else if((p5 == 2 || p5 == 3) && (p6 == 2 || p6 == 3))
		{
			memo.add(Memo41); 
		}
		// Answer for question P5 is high and P6 low
		else if((p5 == 2 || p5 == 3) && (p6 == 0 || p6 == 1)) 
		{ 
			memo.add(Memo42); 
		}
		// Answer for question P6 is high and P5 low
		else if((p6 == 2 || p6 == 3) && (p5 == 0 || p5 == 1)) 
		{ 
			memo.add(Memo43); 
		}
		else if (p6 == 9 || p5 == 9){ 
			memo.add(Memo44); 
		}
		
		//----MEMO 5-----
		//Answers for question P7
		if(p7 == 3)
		{ 
			memo.add(Memo51); 
		}
		else if(p7 == 2) 
		{ 
			memo.add(Memo52); 
		}
		else if(p7 == 1) 
		{ 
			memo.add(Memo53); 
		}
		else if(p7 == 0) 
		{ 
			memo.add(Memo54); 
		}
		else if(p7 == 9) 
		{ 
			memo.add(Memo55); 
		}
		
		//----MEMO 6--->
		// Answer for question P8 is high
		if(p8 > 0)
		{
			if(p8 == 2 || p8 == 3) 
			{ 
				memo.add(Memo61); 
			}
			else if (p8 == 1) 
			{ 
				memo.add(Memo62); 
			}
			else if (p8 == 9) 
			{ 
				memo.add(Memo63); 
			}
		}
		
		//----MEMO 7----
		
		// answers for question P9
		if(p9 > 0)
		{
			if(p9 == 1 || p9 == 2)
			{
				memo.add(Memo71);
			}
			else if(p9 == 9){
				memo.add(Memo72);
			}
		}
		
		//----MEMO 8----
		// low answers for question P10
		if(p10 == 0 || p10 == 1 || p10 == 9)
		{ 
			temp = 1; 
		}
		// high answer for question P10
		else if(p10 == 2) 
		{ 
			memo.add(Memo81); 
		}
		else if(p10 == 3) 
		{ 
			memo.add(Memo82); 
		}
		
		//----MEMO 9-----
		memo.add(Memo91); 
		
		return memo;
	}

}
