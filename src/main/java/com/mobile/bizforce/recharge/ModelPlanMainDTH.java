/*
 * Same shape as the category group above, but its list holds ModelPlanSubDTH entries; the setter
 * stores the given list reference and the getter returns it, so changes made through either are
 * shared.
 */
package com.mobile.bizforce.recharge;

import java.util.List;

public class ModelPlanMainDTH {
    private String category;
    private List<ModelPlanSubDTH> plandetails;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ModelPlanSubDTH> getPlandetails() {
        return plandetails;
    }

    public void setPlandetails(List<ModelPlanSubDTH> plandetails) {
        this.plandetails = plandetails;
    }
}
