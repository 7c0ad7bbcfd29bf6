/*
 * Builds area filter groups from a dataset. parseAreaGroups returns null when the dataset has no
 * shopClassifyStats, and otherwise returns groups in record order, each holding the area levels
 * under one top-level id.
 */
package com.welvemex.hualala.bean;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;

import java.util.ArrayList;

public final class AreaClassifyGroup
{
  private String name;
  private ArrayList children;

  private AreaClassifyGroup(String pName)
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

  public static ArrayList parseAreaGroups(Dataset data) {
    ArrayList areaGroups = null;
    ArrayList areaList = null;
    AreaClassifyGroup group = null;
    if (data.getDataset("shopClassifyStats") != null)
    {
      areaList = (ArrayList) data.getDataset("shopClassifyStats").getDataset("AreaClassify").getRecords();

      areaGroups = new ArrayList();

      for (int i = 0; i < areaList.size(); i++) {
        Record record = (Record)areaList.get(i);
        AreaClassifyLevel2 level = new AreaClassifyLevel2();
        level.loadFrom(record);

        // An id ending in 0000 opens a group and becomes its first child, renamed with the 全部
        // prefix while the group keeps the bare name. Other ids ending in 00 join the current
        // group, and the rest are skipped. For ids 110000, 110100 and 110101 this gives one group
        // with two children.
        if (true == level.getId().endsWith("00"))
        {
          if (true == level.getId().endsWith("0000"))
          {
            group = new AreaClassifyGroup(level.getName());
            level.setName("全部" + level.getName());
            areaGroups.add(group);
          }

          if (group != null)
          {
            group.children.add(level);
          }
        }
      }
    }

    return areaGroups;
  }
}
