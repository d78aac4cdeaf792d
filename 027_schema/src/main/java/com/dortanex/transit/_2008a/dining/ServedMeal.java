/*
 * Meal service that adds cuisine names and meal types to the inherited service fields. Both lists
 * are created on first read, so a meal can list several of each, or none.
 */
package com.dortanex.transit._2008a.dining;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.dortanex.transit._2008a.Service;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class ServedMeal extends Service {

	private List<String> cuisine;
	private List<MealType> mealType;

	public List<String> getCuisine() {
		if (cuisine == null) {
			cuisine = new ArrayList<String>();
		}
		return cuisine;
	}

	public List<MealType> getMealType() {
		if (mealType == null) {
			mealType = new ArrayList<MealType>();
		}
		return mealType;
	}

}
