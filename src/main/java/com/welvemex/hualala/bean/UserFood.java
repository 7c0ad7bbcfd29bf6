/*
 * Holds one food entry's type, status, count, unit id, name, description and a list of component
 * units. The component list starts as an empty ArrayList, and getUserFoodUnits hands out that same
 * list, so callers add components through it. writeToParcel writes six scalar values and then
 * flattens the list into a UserFoodUnit array. The Parcel constructor reads them back in the same
 * order.
 */
package com.welvemex.hualala.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserFood implements Parcelable {
	private int foodType;
	
	private int foodStatus;
	
	private int foodCount;		
	
	private int foodUnitId;
	private String foodName;
	private String foodDescription;
	/**
	 * Raw list. writeToParcel casts every element to UserFoodUnit, so any other object added here
	 * causes a ClassCastException when parcelling.
	 */
	private ArrayList userFoodUnits = new ArrayList();	// 组成项
	
	public final int getFoodUnitId() {
		return this.foodUnitId;
	}
	
	public final void setFoodUnitId(int foodUnitId) {
		this.foodUnitId = foodUnitId;
	}
	
	public final void setFoodDescription(String foodDescription) {
		this.foodDescription = foodDescription;
	}
	
	public final String getFoodDescription() {
		return this.foodDescription;
	}
	
	public final void setFoodType(int foodType) {
		this.foodType = foodType;
	}
	
	public final void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	
	public final String getFoodName() {
		return this.foodName;
	}
	
	public final void setFoodCount(int foodCount) {
		this.foodCount = foodCount;
	}
	
	/**
	 * Returns the field itself, not a copy, so changes made through the returned list change this
	 * object.
	 */
	public final ArrayList getUserFoodUnits() {
		return this.userFoodUnits;
	}

	public int describeContents() {
		return 0;
	}
	
	public final int getFoodType() {
		return this.foodType;
	}
	
	public final int getFoodCount() {
		return this.foodCount;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(foodType);
		out.writeInt(foodStatus);
		out.writeInt(foodCount);
		out.writeInt(foodUnitId);
		out.writeString(foodName);
		out.writeString(foodDescription);
		
		UserFoodUnit[] array;
		// A null list is written as an empty array, so null and an empty list both produce zero
		// elements.
		if (userFoodUnits == null) {
			array = new UserFoodUnit[0];
		}
		else {
			array = new UserFoodUnit[userFoodUnits.size()];
		}
		
		for (int i = 0 ; i < array.length ; i++ ) {
			array[i] = (UserFoodUnit) userFoodUnits.get(i);
		}
		
		out.writeParcelableArray(array, flags);
	}

	UserFood(Parcel in) {
		foodType = in.readInt();
		foodStatus = in.readInt();
		foodCount = in.readInt();
		foodUnitId = in.readInt();
		foodName = in.readString();
		foodDescription = in.readString();
		
		// The UserFoodUnit class loader is passed so the elements can be rebuilt. A null or empty
		// array keeps the empty list from the field initializer, so the list is not null after
		// unparcelling.
		Parcelable[] parcels = in.readParcelableArray(UserFoodUnit.class.getClassLoader());
		if (parcels != null && parcels.length > 0) {
			this.userFoodUnits = new ArrayList();
			for (int i = 0; i < parcels.length; i++) {
				this.userFoodUnits.add((UserFoodUnit) parcels[i]);
			}
		}
	}
	
	public static final Parcelable.Creator CREATOR = new UserFoodCreator();

	public UserFood() {
        super();
    }
}
