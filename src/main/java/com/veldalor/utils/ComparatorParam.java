/*
 * Orders NameValuePair objects by name alone using String.compareTo, so pairs with equal names
 * compare as 0 whatever their values.
 */
package com.veldalor.utils;

import java.util.Comparator;

import org.apache.http.NameValuePair;

public class ComparatorParam implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		NameValuePair param0 = (NameValuePair) arg0;
        NameValuePair param1 = (NameValuePair) arg1;
        return param0.getName().compareTo(param1.getName());
	}

}
