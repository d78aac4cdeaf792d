/*
 * Holds a rate id, a description text, a default flag and an ordered list of Double rates, filled
 * through the full constructor, setters or addRates.
 */
package com.dortanex.integration.supplier.nightsbridge.parser;

import java.util.ArrayList;

public class MealPlan {
    private Integer rateId;
    private String mealPlanDesc;

    public MealPlan() {
    }

    /**
     * Stores the given list itself, so a null argument leaves rates null, and addRates would then
     * throw.
     */
    public MealPlan(Integer rateId, String mealPlanDesc, boolean defaultMealPlan, ArrayList<Double> rates) {
        this.rateId = rateId;
        this.mealPlanDesc = mealPlanDesc;
        this.defaultMealPlan = defaultMealPlan;
        this.rates = rates;
    }

    public Integer getRateId() {
        return rateId;
    }

    public void setRateId(Integer rateId) {
        this.rateId = rateId;
    }

    public String getMealPlanDesc() {
        return mealPlanDesc;
    }

    public void setMealPlanDesc(String mealPlanDesc) {
        this.mealPlanDesc = mealPlanDesc;
    }

    public boolean isDefaultMealPlan() {
        return defaultMealPlan;
    }

    public void setDefaultMealPlan(boolean defaultMealPlan) {
        this.defaultMealPlan = defaultMealPlan;
    }

    public ArrayList<Double> getRates() {
        return rates;
    }

    public void setRates(ArrayList<Double> rates) {
        this.rates = rates;
    }
    public void addRates(Double rate){
        this.rates.add(rate);
    }
    /**
     * The flag starts false and the rates list empty, so a no-arg instance accepts addRates at
     * once.
     */
    private boolean defaultMealPlan = false;
    private ArrayList<Double> rates = new ArrayList<>();

}
