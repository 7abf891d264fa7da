/*
 * Property editor turning a millisecond count in text into the Date that far from now; a negative
 * count gives a past time.
 */
package com.rendatia.dsnns.util;

import java.beans.PropertyEditorSupport;
import java.util.Date;

public class SpringDateTransfer extends PropertyEditorSupport {

	   // 文本为相对当前时间的延迟毫秒数
	   @Override 
	   public void setAsText(String delayTime) throws IllegalArgumentException {
		   Date nowTime = new Date();
		   nowTime = new Date(nowTime.getTime()+Long.parseLong(delayTime));
	      setValue(nowTime);	      
	   }

}
