/*
 * Flattens a menu's categories into one food list, in category order, and collects the categories
 * into newCategoryList. Depending on sort, foods keep their input order or are sorted inside each
 * category. foodListOriginal must start empty, because insert positions count from index 0.
 */
package com.welvemex.hualala.util;

import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodCategory;
import com.welvemex.hualala.bean.FoodDetail;

import java.util.ArrayList;

public final class FoodMerger
{
	public static void mergeFoods(FoodDetail foodDetail, ArrayList foodListOriginal, ArrayList newCategoryList,
			OrderMode sort)
	{
		// start index of the current category in foodListOriginal
		int newIndex = 0;
		int categoryMaxIndex = foodDetail.getFoods().size();
		for (int indexCat = 0; indexCat < categoryMaxIndex; indexCat++)
		{
			FoodCategory item = (FoodCategory) foodDetail.getFoods().get(indexCat);
			newCategoryList.add(item);
			int initFoodMaxIndex = item.getFoods().size();
			// sortOrder records where the category's first food starts in the flat list. For
			// example, it is 4 when the earlier categories hold 3 and 1 foods.
			item.setSortOrder(newIndex);
			for (int catFoodInfo = 0; catFoodInfo < initFoodMaxIndex; catFoodInfo++)
			{
				Food catFoodInfoItem = (Food) item.getFoods().get(catFoodInfo);
				if (catFoodInfo == 0)
				{
					// The first food of each category, in input order, gets weight 1.
					catFoodInfoItem.setWeight(1);
				}

				if (sort == OrderMode.normal)
				{
					foodListOriginal.add(catFoodInfoItem);
				}
				else
				{
					// insert sorted among the foods already added for this category
					if (sort == OrderMode.acsend)
					{
						// Inserts before the first earlier food in this category with a larger min
						// unit value, otherwise at the category's end, so ties keep input order.
						// For example, values 30, 10, 20 give [30], then [10,30], then [10,20,30].
						int insertIndex = newIndex + catFoodInfo;
						for (int i = newIndex; i < newIndex + catFoodInfo; i++)
						{
							Food item1 = (Food) foodListOriginal.get(i);

							if (indexCat != 0 && i == 0)
							{
								item1.setWeight(1);
							}

							if (item1.getMinUnitValue() > catFoodInfoItem.getMinUnitValue())
							{
								insertIndex = i;
								break;
							}
						}

						foodListOriginal.add(insertIndex, catFoodInfoItem);
					}
					else
					{
						// Sorts by max unit value in descending order, inserting before the first
						// earlier food of this category with a smaller value.
						int insertIndex = newIndex + catFoodInfo;
						for (int i = newIndex; i < newIndex + catFoodInfo; i++)
						{
							Food item1 = (Food) foodListOriginal.get(i);
							if (indexCat != 0 && i == 0)
							{
								item1.setWeight(1);
							}

							if (item1.getMaxUnitValue() < catFoodInfoItem.getMaxUnitValue())
							{
								insertIndex = i;
								break;
							}
						}

						foodListOriginal.add(insertIndex, catFoodInfoItem);
					}

				}
			}
			// Advances to the index where the next category's foods start.
			newIndex += initFoodMaxIndex;
		}
	}
}
