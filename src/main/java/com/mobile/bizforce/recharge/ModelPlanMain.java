/*
 * Groups plans under one category name, holding the category text and the list of ModelPlanSub
 * entries in it; the setter keeps the given list reference and the getter returns that same
 * reference.
 */
package com.mobile.bizforce.recharge;

import java.util.List;

public class ModelPlanMain {
    private String category;
    private List<ModelPlanSub> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSub> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSub> plandetails) {
        this.plandetails = plandetails;
    }
}
