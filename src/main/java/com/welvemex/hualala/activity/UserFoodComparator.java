/*
 * Orders UserFood entries by food type, ascending. When either type is 0, it first walks
 * activity.extraFoods, counting entries whose category id equals one of the two unit ids, and
 * stops after two matches. The order returned does not depend on that walk.
 */
package com.welvemex.hualala.activity;

import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.UserFood;

import java.util.Comparator;

final class UserFoodComparator implements Comparator {

    private ChooseMenuHaveActivity activity;

    UserFoodComparator(ChooseMenuHaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        UserFood userFood = (UserFood) obj;
        UserFood userFood1 = (UserFood) obj1;
        int foodType = userFood.getFoodType();
        int foodType1 = userFood1.getFoodType();
        int unitId = userFood.getFoodUnitId();
        int unitId1 = userFood1.getFoodUnitId();
        // The walk runs only when at least one of the two foods has type 0.
        if (foodType == 0 || foodType1 == 0) {
            int size = activity.extraFoods.size();

            int matched = 0;
            int index = 0;
            while (index < size) {
                int categoryId = ((Food) activity.extraFoods.get(index)).getCategoryId();
                // Each entry counts at most once, even when both unit ids equal its category id.
                if (unitId == categoryId) {
                    activity.extraFoods.get(index);
                    matched++;
                } else if (unitId1 == categoryId) {
                    activity.extraFoods.get(index);
                    matched++;
                }
                if (matched == 2) {
                    break;
                }
                index++;
            }
        }

        // A negative difference sorts the first food earlier: types 1 and 3 give -2.
        return userFood.getFoodType() - userFood1.getFoodType();
    }
}
