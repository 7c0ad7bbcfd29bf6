/*
 * Builds cuisine filter groups from a dataset. parseCuisineGroups returns null when
 * shopClassifyStats is absent, and otherwise returns groups in record order, each with its cuisine
 * levels.
 */
package com.welvemex.hualala.bean;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;

import java.util.ArrayList;

public final class CuisineClassifyGroup
{
  private String name;
  private ArrayList children;

  private CuisineClassifyGroup(String pName)
  {
    this.name = pName;
    this.children = new ArrayList();
  }

  public final String getName()
  {
    return this.name;
  }

  public final ArrayList getChildren()
  {
    return this.children;
  }

  public static ArrayList parseCuisineGroups(Dataset data)
  {
    ArrayList cuisineGroups = null;
    CuisineClassifyGroup group = null;

    if (data.getDataset("shopClassifyStats") != null)
    {
      ArrayList records = (ArrayList) data.getDataset(
        "shopClassifyStats")
        .getDataset(
        "CuisineClassify")
        .getRecords();

      cuisineGroups = new ArrayList();

      for (int i = 0; i < records.size(); ++i) {
        Record record = (Record)records.get(i);
        CuisineClassifyLevel2 cuisine = new CuisineClassifyLevel2();
        cuisine.loadFrom(record);

        // Each id ending in 00 opens a group and becomes its first child, renamed with the prefix.
        // Every later record joins the current group whatever its id, and records before the first
        // such id are dropped. For ids 100, 101 and 200 this gives groups of two and one.
        if (true == cuisine.getId().endsWith("00"))
        {
          group = new CuisineClassifyGroup(cuisine.getName());
          cuisine.setName("全部" + cuisine.getName());
          cuisineGroups.add(group);
        }
        if (group != null)
        {
          group.children.add(cuisine);
        }
      }

    }

    return cuisineGroups;
  }
}
