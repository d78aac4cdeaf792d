/*
 * Holds one room type's parsed details as plain mutable properties: identity, names and
 * descriptive text, occupancy and availability counts, rate scheme, minimum length of stay, an
 * attached child policy and a collection of meal plans. An instance is filled either by the full
 * constructor or by the no-argument constructor followed by setters. Meal plans can then be
 * appended one at a time with addMealPlan.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

import java.util.ArrayList;
import java.util.Collection;

public class RoomType {

	private Integer rtId;
	private String roomTypeName;
	private String description;
	private String extraInfo;
	private String rtImage;
	private Integer maxOccupancy;
	private Integer maxAdults;
	private Integer roomsFree;
	private Integer rateScheme;
	private String rateSchemeDesc;
	private RoomTypeChildPolicy childPolicy;
	private Integer minLos;

	/**
	 * Leaves every field null except mealPlans, whose declared initializer sets it to an empty
	 * ArrayList, so addMealPlan can be called straight away.
	 */
	public RoomType(){}
	
	/**
	 * The mealPlans field initializer runs after super() and before this body, so the empty list
	 * it creates is replaced by the mealPlans argument, and the caller's collection itself is
	 * stored.
	 */
	public RoomType(Integer rtId, String roomTypeName, String description,
			String extraInfo, String rtImage, Integer maxOccupancy,
			Integer maxAdults, Integer roomsFree, Integer rateScheme,
			String rateSchemeDesc, RoomTypeChildPolicy childPolicy,
			Integer minLos, Collection<MealPlan> mealPlans) {
		super();
		this.rtId = rtId;
		this.roomTypeName = roomTypeName;
		this.description = description;
		this.extraInfo = extraInfo;
		this.rtImage = rtImage;
		this.maxOccupancy = maxOccupancy;
		this.maxAdults = maxAdults;
		this.roomsFree = roomsFree;
		this.rateScheme = rateScheme;
		this.rateSchemeDesc = rateSchemeDesc;
		this.childPolicy = childPolicy;
		this.minLos = minLos;
		this.mealPlans = mealPlans;
	}

	public Integer getRtId() {
		return rtId;
	}

	public void setRtId(Integer rtId) {
		this.rtId = rtId;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getRtImage() {
		return rtImage;
	}

	public void setRtImage(String rtImage) {
		this.rtImage = rtImage;
	}

	public Integer getMaxOccupancy() {
		return maxOccupancy;
	}

	public void setMaxOccupancy(Integer maxOccupancy) {
		this.maxOccupancy = maxOccupancy;
	}

	public Integer getMaxAdults() {
		return maxAdults;
	}

	public void setMaxAdults(Integer maxAdults) {
		this.maxAdults = maxAdults;
	}

	public Integer getRoomsFree() {
		return roomsFree;
	}

	public void setRoomsFree(Integer roomsFree) {
		this.roomsFree = roomsFree;
	}

	public Integer getRateScheme() {
		return rateScheme;
	}

	public void setRateScheme(Integer rateScheme) {
		this.rateScheme = rateScheme;
	}

	public String getRateSchemeDesc() {
		return rateSchemeDesc;
	}

	public void setRateSchemeDesc(String rateSchemeDesc) {
		this.rateSchemeDesc = rateSchemeDesc;
	}

	public RoomTypeChildPolicy getChildPolicy() {
		return childPolicy;
	}

	public void setChildPolicy(RoomTypeChildPolicy childPolicy) {
		this.childPolicy = childPolicy;
	}

	public Integer getMinLos() {
		return minLos;
	}

	public void setMinLos(Integer minLos) {
		this.minLos = minLos;
	}

	/**
	 * Returns the held collection itself, so changes made through the returned reference are seen
	 * by this object.
	 */
	public Collection<MealPlan> getMealPlans() {
		return mealPlans;
	}

	/**
	 * Replaces the reference rather than copying elements, so later changes to the passed
	 * collection also show up here.
	 */
	public void setMealPlans(Collection<MealPlan> mealPlans) {
		this.mealPlans = mealPlans;
	}

	/**
	 * Appends to whichever collection is currently held, which after the full constructor or
	 * setMealPlans is the caller's own collection.
	 */
	public void addMealPlan(MealPlan mealPlan){
		mealPlans.add(mealPlan);
	}

	/**
	 * Declared last but assigned before any constructor body runs, whatever its position in the
	 * class.
	 */
	private Collection<MealPlan> mealPlans = new ArrayList<MealPlan>();

}
