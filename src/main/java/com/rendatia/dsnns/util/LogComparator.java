/*
 * Sorts log line strings newest first by the timestamp between the first and second hyphen, parsed
 * as yyyy/MM/dd HH:mm:ss.
 */
package com.rendatia.dsnns.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class LogComparator implements Comparator<String> {
	private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	@Override
	public int compare(String o1, String o2) {
		try {
			String[] o1arr = o1.split("-");
			Date date1 = format.parse(o1arr[1]);
			String[] o2arr = o2.split("-");
			Date date2 = format.parse(o2arr[1]);
			
			// Equal timestamps compare as equal, so the sort keeps their order.
			if(date1.equals(date2)){
				return 0;
			}else if(!date1.after(date2)){
				return 1;
			}else{
				return -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure ends up here and counts the pair as equal.
		return 0;
	}
	
	public static void main(String[] args) throws ParseException {
		
	}

}
