/*
 * Describes a report through its title, subtitle, footer and note texts, the Dataset it shows, and
 * enabled and selected flags for a selection field.
 */
package com.welvemex.hualala.dataset;

import java.io.Serializable;

public interface ReportMeta extends Serializable {
   void setDataset(Dataset ds);

   void setTitle(String t);

   void setEnabled(boolean enabled);

   boolean isEnabled();

   String getTitle();

   void setSubtitle(String subtitle);

   void setSelected(boolean selected);

   String getSubtitle();

   void setFooter(String footer);

   Dataset getDataset();

   void setNote(String note);

   String getFooter();

   String getNote();
}
