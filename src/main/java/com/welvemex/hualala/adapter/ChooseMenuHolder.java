/*
 * Holds the title, name and detail views of one row, together with the FoodTypeSearchAdapter that
 * created it.
 */
package com.welvemex.hualala.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ChooseMenuHolder {
	
	private FoodTypeSearchAdapter owner;
	
	TextView titleView;
	RelativeLayout titleLayout;
	TextView nameView;
    TextView detailView;
    
    public ChooseMenuHolder(FoodTypeSearchAdapter owner){
    	this.owner = owner;
    	
    }
	

}
