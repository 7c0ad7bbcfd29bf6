/*
 * Holds a report's title, subtitle, footer, note and Dataset as they were given, plus enabled and
 * selected flags that start false and that the two setters change together.
 */
package com.welvemex.hualala.dataset;

public final class ReportMetaImpl
  implements ReportMeta
{
  private String title;
  private String subtitle;
  private String footer;
  private String note;
  private boolean enabled;
  private boolean selected;
  private Dataset ds;

  //设置报表数据对象
  public final void setDataset(Dataset ds)
  {
    this.ds = ds;
  }
  //设置报表标题
  public final void setTitle(String title)
  {
    this.title = title;
  }
  //设置选择字段是否可用
  public final void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
    // Disabling the field also marks it selected; enabling it leaves selected as it was.
    if (!enabled) {
      setSelected(true);
    }
  }
  //判断选择字段是否可用
  public final boolean isEnabled()
  {
    return this.enabled;
  }
  //获取报表标题
  public final String getTitle()
  {
    return this.title;
  }
  //设置副标题
  public final void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }
  //设置选择字段
  public final void setSelected(boolean selected)
  {
    // Selecting forces enabled to false, so setEnabled(true) followed by setSelected(true) ends
    // with enabled false; setSelected(false) leaves enabled as it was.
    if (selected) {
      this.enabled = false;
    }
    this.selected = selected;
  }
  //获取副标题
  public final String getSubtitle()
  {
    return this.subtitle;
  }
  //设置页脚
  public final void setFooter(String footer)
  {
    this.footer = footer;
  }
  //获取报表数据对象
  public final Dataset getDataset()
  {
    return this.ds;
  }
  //设置备注
  public final void setNote(String note)
  {
    this.note = note;
  }
  //获取页脚
  public final String getFooter()
  {
    return this.footer;
  }
  //获取备注
  public final String getNote()
  {
    return this.note;
  }
}
