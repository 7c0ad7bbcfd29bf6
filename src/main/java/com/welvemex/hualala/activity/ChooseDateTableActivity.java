/*
 * Lets the user pick a date from a one-week grid, a time slot and a party size for a shop
 * reservation, then sends the choice to the order API. buildTimeTable turns the shop's time rules
 * into two structures: a flat list of slot labels (timeNames) and a per-rule table (timeTable)
 * whose second column gives each rule's first slot index. The wheels held in dateWheel, timeWheel
 * and tableWheel show slots, rules and party sizes. refreshUi restores the selection from the
 * UserOrder; selectDefaultDate and updateDateSelection fix the date, adjustSelectedTime and
 * computeTimeIndexes bound the slots by server time plus lead time, and queryRecord asks for
 * tables and promotions. onWheelSelected keeps the slot and rule wheels in step and writes the
 * choice into userOrder, which submitOrder sends, with every request reporting to orderCallback.
 */
package com.welvemex.hualala.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvemex.hualala.adapter.CalendarLineAdapter;
import com.welvemex.hualala.adapter.DateListAdapter;
import com.welvemex.hualala.adapter.TagListAdapter;
import com.welvemex.hualala.adapter.WeekCalendarAdapter;
import com.welvemex.hualala.api.FoodListRequester;
import com.welvemex.hualala.api.OrderApi;
import com.welvemex.hualala.api.RequestParams;
import com.welvemex.hualala.api.ResultCallback;
import com.welvemex.hualala.bean.ShopInfo;
import com.welvemex.hualala.bean.TimeRule;
import com.welvemex.hualala.bean.UserFood;
import com.welvemex.hualala.bean.UserFoodUnit;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.config.AppPrefs;
import com.welvemex.hualala.data.DataNode;
import com.welvemex.hualala.data.ResultNode;
import com.welvemex.hualala.order.CalendarGrid;
import com.welvemex.hualala.ui.LoadingDialog;
import com.welvemex.hualala.ui.TextViewNew;
import com.welvemex.hualala.ui.UserGridView;
import com.welvemex.hualala.ui.widget.OnWheelChangedListener;
import com.welvemex.hualala.ui.widget.OnWheelScrollListener;
import com.welvemex.hualala.ui.widget.WheelView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.CacheFileUtil;
import com.welvemex.hualala.util.DateUtil;
import com.welvemex.hualala.util.NumberParser;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.util.ToastUtil;
import com.welvemex.xinladao.resource.R;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class ChooseDateTableActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Slot labels such as "12:10" in the order buildTimeTable generated them; the slot wheel shows
     * them, and dateIndex and minTimeIndex point into this array.
     */
    private String[] timeNames;
    /**
     * One row per time rule. Column 0 holds the rule name, followed by ";" and the rule tag once
     * refreshTimeWheel has run. Column 1 holds the index in timeNames of the rule's first slot,
     * column 2 the promotion text and column 3 the surplus count.
     */
    String[][] timeTable;
    /**
     * Party sizes "1人" to "99人", so index n holds n + 1 people.
     */
    private String[] tableNames;
    private TextViewNew reservedSeatTips;
    private RelativeLayout totalLayout;
    String shopId;
    private UserGridView dateGrid;
    private UserGridView weekGrid;
    private GridView lineGrid;
    private TextView calendarMonthText;
    TagListAdapter timeAdapter;
    private TagListAdapter dateAdapter;
    private TagListAdapter tableAdapter;
    private TextView calendarDateText;
    private WheelView dateWheel;
    private WheelView tableWheel;
    private ImageButton dateAddButton;
    private ImageButton dateDecButton;
    private ImageButton tableAddButton;
    private ImageButton tableDescButton;
    private ImageButton timeDecButton;
    private ImageButton timeAddButton;
    /**
     * Index in timeNames of the earliest slot still open for the chosen date; zero for a later
     * date.
     */
    private int minTimeIndex;
    /**
     * Row of timeTable whose slots contain minTimeIndex; the rule-wheel buttons wrap around at
     * this row instead of at row zero.
     */
    private int maxTimeIndex;
    /**
     * Current wheel positions: tableIndex on the party wheel, timeIndex on the rule wheel, and
     * dateIndex on the slot wheel, where it indexes timeNames, not a date; each is -1 until set.
     */
    private int tableIndex = -1;
    private int timeIndex = -1;
    private int dateIndex = -1;
    private TextView monthText;
    private RelativeLayout lineLayout;
    /**
     * The selection is kept as selectedDate in yyyyMMdd form, selectedTime as HH:mm or HHmm,
     * selectedPeople such as "4人", and selectedDateTime as yyyyMMddHHmm.
     */
    private String selectedDate;
    private String selectedTime;
    private String selectedPeople;
    private String selectedDateTime;
    /**
     * Rules come from the intent or from TimeRule.loadList; buildTimeTable can insert a split copy
     * at the front, and applyTimeRuleResult replaces the contents.
     */
    List timeRules;
    /**
     * Intent extra "beforeView2": a value of 1 makes onResume refresh the screen and keeps
     * onCreate from sending the shop search.
     */
    private int beforeViewType;
    boolean loaded = false;
    /**
     * Reservation lead time in whole hours and leftover minutes, set by refreshUi and added to the
     * server time wherever "now" is compared.
     */
    private int extraHours;
    private int extraMinutes;
    UserOrder userOrder;
    private View line12;
    WheelView timeWheel;
    DateListAdapter dateListAdapter;
    /**
     * Day-of-month strings for the displayed week, in grid-cell order; they are looked up here as
     * unpadded numbers such as "5".
     */
    List dates;
    ShopInfo shopInfo;
    /**
     * Year of the selected date as worked out by updateDateSelection, which can roll it into the
     * next year.
     */
    private int year;
    /**
     * Receives the reply of every request this screen sends.
     */
    private ResultCallback orderCallback = new RecordResultCallback(this);

    /**
     * Compute minTimeIndex,dateIndex,maxTimeIndex.
     *
     * @param type 当前日期类型：1：当天 其他：非当天
     */
    private void computeTimeIndexes(int type, String dateTime) {
        // dateTime carries HH in chars 8-10 and mm in chars 10-12. The string from
        // AppConfig.getServerTime() is read the same way, with year, month and day in chars
        // 0-8.
        int dateTimeHour;
        int dateTimeMinute;
        int curHour;
        int curMinute;
        String[] parses;
        dateTimeHour = NumberParser.parseIntSafe(dateTime.substring(8, 10));
        dateTimeMinute = NumberParser.parseIntSafe(dateTime.substring(10, 12));
        // For today the target time is raised to the server time plus the lead. With no lead, a
        // target of 10:00 and a server time of 10:20 give 10:20. Minutes above 60 carry into the
        // hour only inside the minute branch.
        if (type == 1 && AppConfig.getServerTime() != null) {
            curHour = NumberParser.parseIntSafe(AppConfig.getServerTime().substring(8, 10)) + extraHours;
            curMinute = NumberParser.parseIntSafe(AppConfig.getServerTime().substring(10, 12)) + extraMinutes;
            if (curMinute > dateTimeMinute && dateTimeHour <= curHour) {
                if (curMinute <= 60) {
                    dateTimeMinute = curMinute;
                } else {
                    curMinute = curMinute - 60;
                    curHour = curHour + 1;
                    dateTimeMinute = curMinute;
                }

            }
            if (curHour > dateTimeHour) {
                dateTimeHour = curHour;
            }
        } else {
            // On any other date no current time applies, so both stay zero.
            curHour = 0;
            curMinute = 0;
        }
        int total = timeNames.length;
        int i;
        // dateIndex becomes the first slot not earlier than the target: with slots 10:00, 10:30
        // and 11:00, a 10:20 target gives 1. When no slot qualifies, dateIndex keeps its old value
        // and i falls back to 0.
        for (i = 0; i < total; i++) {
            parses = timeNames[i].split(":");
            if (dateTimeHour <= NumberParser.parseIntSafe(parses[0]) && !(dateTimeHour == NumberParser.parseIntSafe(parses[0]) && dateTimeMinute > NumberParser.parseIntSafe(parses[1]))) {
                dateIndex = i;
                break;
            }
        }
        if (i >= total) {
            i = 0;
        }


        // For today, a target that moved to exactly now plus lead makes that slot both the
        // selection and the minimum. Otherwise the minimum is searched separately from the current
        // time and stays unchanged when no slot is late enough. Other dates only take i as the
        // selection.
        if(type == 1){
            if(curHour != dateTimeHour || curMinute != dateTimeMinute){
                for (int j = 0; j < total; j++)
                {
                    parses = timeNames[j].split(":");
                    if (curHour <= NumberParser.parseIntSafe(parses[0]) && !(curHour == NumberParser.parseIntSafe(parses[0]) && curMinute > NumberParser.parseIntSafe(parses[1]))) {
                        minTimeIndex = j;
                        break;
                    }
                }
            }else{
                dateIndex = i;
                minTimeIndex = i;
            }

        }else{
            dateIndex = i;
        }

        // maxTimeIndex becomes the row whose slot range holds minTimeIndex. With rows starting at
        // slots 0, 6 and 14 and a minimum of 8, row 2 starts past it, so the result is row 1; a
        // minimum inside the last row gives that row.
        for (int row = 0, total2 = timeTable.length; row < total2; row++) {
            int j = NumberParser.parseIntSafe(timeTable[row][1]);
            if (j > minTimeIndex) {
                maxTimeIndex = row - 1;
                break;
            } else if (j == minTimeIndex) {
                maxTimeIndex = row;
                break;
            } else if (row == total2 - 1) {
                maxTimeIndex = row;
            }
        }
    }

    /**
     * Rebuilds the time rules from the result nodes and sets each rule's surplus count
     * from the matching entry of the surplus list ("-1" when there is none).
     */
    void applyTimeRuleResult(ResultNode result, ArrayList surplusList) {
        // Rules are rebuilt in the order of the result's children, and only id, tag, promotion
        // text and holiday flag are set on each.
        ArrayList nodes = (ArrayList) result.getChildren();
        int size = nodes.size();
        timeRules.clear();
        for (int i = 0; i < size; i++) {
            DataNode node = (DataNode) nodes.get(i);
            int timeId = NumberParser.parseIntSafe(node.getProperty("timeID").toString());
            TimeRule rule = new TimeRule();
            rule.setTag(NumberParser.parseIntSafe(node.getProperty("tag").toString()));
            rule.setPromotionDesc(node.getProperty("promotionDesc").toString());
            rule.setHolidayFlag(node.getProperty("holidayFlag").toString());
            rule.setTimeId(timeId);
            timeRules.add(rule);
        }
        int ruleCount = timeRules.size();
        for (int i = 0; i < ruleCount; i++) {
            TimeRule rule = (TimeRule) timeRules.get(i);
            int timeId = rule.getTimeId();
            String surplusCount = "-1";
            // Every surplus entry is checked, so when several share a timeID the last one wins.
            for (int j = 0; j < surplusList.size(); j++) {
                surplusCount = NumberParser.parseIntSafe(((DataNode) surplusList.get(j)).getAttribute("timeID").toString()) == timeId
                        ? ((DataNode) surplusList.get(j)).getAttribute("surplusCount2").toString() : surplusCount;
            }
            rule.setSurplusCount(surplusCount);
        }
    }

    /**
     * Update date selected ui
     *
     * @return void
     */
    private void updateDateSelection(String day, int index) {
        // The server time must be set here; its first eight characters give today's date.
        String currentDateTime = AppConfig.getServerTime();
        int nowYear = NumberParser.parseIntSafe(currentDateTime.substring(0, 4));
        int nowMonth = NumberParser.parseIntSafe(currentDateTime.substring(4, 6));
        int nowDay = NumberParser.parseIntSafe(currentDateTime.substring(6, 8));

        String monthGo = "";
        // Only a cell at or after the adapter's current selection updates anything; an earlier
        // cell only refreshes the month text. selectDefaultDate sets the selection index first, so
        // its own call always passes this check.
        if (index >= dateListAdapter.getSelectedIndex()) {
            dateListAdapter.setSelectedIndex(index);
            // A cell after today's cell with a smaller day number lies in the next month. With
            // today the 30th, tapping "2" gives next month, and December moves to January of the
            // next year.
            if (index > dates.indexOf("" + nowDay) && NumberParser.parseIntSafe(day) < nowDay) {
                if (nowMonth == 12) {
                    nowYear++;
                    nowMonth = 1;
                } else {
                    nowMonth++;
                }
            } else if (index < dates.indexOf("" + nowDay) && NumberParser.parseIntSafe(day) >= nowDay) {
                if (nowMonth == 1) {
                    nowMonth = 12;
                    nowYear--;
                }
            }
            // Month and day are zero-padded to build yyyyMMdd, so 3 and 5 become "03" and "05".
            monthGo ="" + nowMonth;
            if (nowMonth < 10) {
                monthGo = "0" + monthGo;
            }
            if (NumberParser.parseIntSafe(day) < 10) {
                day = "0" + day;
            }
            year = nowYear;
            // The time of day from the previous selection moves to the new date before the slot
            // bounds are recomputed.
            if (selectedDateTime != null && selectedDateTime.length() > 7) {
                selectedDateTime = year + monthGo + day + selectedDateTime.substring(8, 12);
            }
            // This must run before the wheel moves, since it sets dateIndex and minTimeIndex for
            // the new date.
            adjustSelectedTime();

            // A zero dateIndex falls back to the earliest open slot.
            if (dateIndex != 0)
                dateWheel.setCurrentItem(dateIndex);
            else
                dateWheel.setCurrentItem(minTimeIndex);
            selectedDate = year + monthGo + day;

            userOrder.setDateValue(year + monthGo + day);
            // Defaults for a first selection: the first slot, and tableNames[3], which is "4人".
            if (selectedTime == null) {
                dateIndex = 0;
                selectedTime = timeNames[0];
            }
            if (selectedPeople == null) {
                selectedPeople = tableNames[3];
            }

            // The summary shows the date with dots and the weekday from DateUtil. The time gets a
            // colon inserted when stored as HHmm, and the party size gets the 人 suffix if it lacks
            // one.
            Spanned html = Html.fromHtml("<font color='#807e7a'>您已选择:   </font><font color='#000000'>" + year + "." + monthGo + "." + day + DateUtil.getWeekDay(selectedDate.substring(0, 4) + "-" + selectedDate.substring(4, 6) + "-" + selectedDate.substring(6, 8)) + " " + (selectedTime.indexOf(":") < 0 ? (selectedTime.substring(0, 2) + ":" + selectedTime.substring(2, 4)) : selectedTime) + "     " + (selectedPeople.contains("人") ? selectedPeople : selectedPeople + "人") + "</font>");
            calendarDateText.setText(html);
            userOrder.setPerson(selectedPeople);
            userOrder.setOrderSnapshot(selectedTime.replace(":", ""));
            // Stored last so selectedDateTime matches the order, and the next date change carries
            // this time forward.
            selectedDateTime = selectedDate + selectedTime.replace(":", "");
        }
        // The month text is refreshed even when the cell did not change the selection.
        calendarMonthText.setText("" + nowMonth);
    }

    /**
     * Replaces userOrder with one rebuilt from a cached map whose keys end in the shop id, such as
     * "person" + shopId. Food keys append an index from 0 to 49, and the loop stops at the first
     * index whose "foodID" value parses to 0. The "foodID" value becomes the unit id and "ID" the
     * food type. "sizeUnit" gives the unit count, and each unit's "foodPrice" becomes its quantity
     * and "foodPrePrice" its price.
     */
    private void restoreOrder(HashMap map) {
        userOrder = new UserOrder();
        userOrder.setShopId(shopId);
        userOrder.setShopInfo(shopInfo);
        userOrder.setOrderKey(((String) map.get("orderKey" + shopId)));
        userOrder.setDateValue(((String) map.get("dateValue" + shopId)));
        userOrder.setOrderSnapshot(((String) map.get("timeID" + shopId)));
        userOrder.setPerson(((String) map.get("person" + shopId)));
        userOrder.setOrderTotal(((String) map.get("orderTotal" + shopId)));
        for (int i = 0; i < 50; i++) {
            int foodUnitID = NumberParser.parseIntSafe(((String) map.get("foodID" + shopId + i)));
            if (foodUnitID == 0) {
                break;
            }
            int foodID = NumberParser.parseIntSafe(((String) map.get("ID" + shopId + i)));
            String foodName = (String) map.get("foodName" + shopId + i);
            String foodDescription = (String) map.get("foodType" + shopId + i);
            int foodUnits = NumberParser.parseIntSafe((String) map.get("sizeUnit" + shopId + i));
            UserFood userFood = new UserFood();
            userFood.setFoodType(foodID);
            userFood.setFoodUnitId(foodUnitID);
            userFood.setFoodName(foodName);
            userFood.setFoodDescription(foodDescription);
            for (int j = 0; j < foodUnits; j++) {
                // Unit keys append the shop id and the food and unit numbers directly, so shop 7,
                // food 1, unit 2 reads "foodAmount712".
                int foodUnitID2 = NumberParser.parseIntSafe(((String) map.get("foodUnitID" + shopId + i + j)));
                int count = NumberParser.parseIntSafe(((String) map.get("foodAmount" + shopId + i + j)));
                float quantity = NumberParser.parseFloatSafe(((String) map.get("foodPrice" + shopId + i + j)));
                float price = NumberParser.parseFloatSafe(((String) map.get("foodPrePrice" + shopId + i + j)));
                String unitName = (String) map.get("foodUnit" + shopId + i + j);
                UserFoodUnit userFoodUnit = new UserFoodUnit();
                userFoodUnit.setCount(count);
                userFoodUnit.setUnitId(foodUnitID2);
                userFoodUnit.setPrice(price);
                userFoodUnit.setQuantity(quantity);
                userFoodUnit.setUnitName(unitName);
                userFood.getUserFoodUnits().add(userFoodUnit);

            }
            userOrder.getFoods().add(userFood);
        }
    }

    /**
     * Shows the loading dialog and asks for the first page of 20 food entries for the shop, with
     * the answer going to orderCallback. onCreate calls this when rules or shop info are missing,
     * and the retry button calls it too.
     */
    private void loadShopInfo() {
        hideLoadFail();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        FoodListRequester foodListRequester = new FoodListRequester(this);
        RequestParams requestParams = new RequestParams(5);
        requestParams.put("property.shopID", shopId);
        requestParams.put("pageNo", 1);
        requestParams.put("pageSize", 20);
        foodListRequester.request(requestParams, orderCallback, shopId);
    }

    /**
     * Rebuilds the selection from userOrder and the server time, then selects a date and queries
     * tables. buildTimeTable must have run first, because this moves tableWheel and reaches
     * timeNames through the date selection.
     */
    final void refreshUi() {
        totalLayout.setVisibility(View.VISIBLE);
        dateIndex = 0;

        if (AppConfig.getServerTime() != null) {
            dates = new CalendarGrid(AppConfig.getServerTime()).getWeekDays();
            // The lead time is read as minutes, so 90 gives extraHours 1 and extraMinutes 30.
            double leadMinutes = NumberParser.parseDoubleSafe(AppPrefs.getRevBeforeTime());
            extraHours = ((int)(leadMinutes / 60));
            extraMinutes = ((int)(leadMinutes % 60));

            dateListAdapter = new DateListAdapter(appContext, dates);
            dateGrid.setAdapter(dateListAdapter);
            // Tapping a cell passes its day string and position to updateDateSelection.
            dateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    updateDateSelection(dates.get(position).toString(), position);
                }
            });
        }
        selectedDate = userOrder.getDateValue();
        // A stored value holding the eight-digit date is kept (the time is in the order snapshot);
        // shorter ones fall back to the current time.
        if ((selectedDate != null) && (selectedDate.length() < 8)) {
            selectedDate = null;
        }
        // Without a stored date the server time is used, and time and party size are cleared so
        // updateDateSelection picks defaults.
        if (selectedDate == null) {
            selectedDate = AppConfig.getServerTime();
            selectedTime = null;
            selectedDateTime = null;
            selectedPeople = null;
        } else {
            selectedTime = userOrder.getOrderSnapshot();
            String tempDay;
            // Without a snapshot, the stored date must carry the time as well, as yyyyMMddHHmm. A
            // past value is replaced by the server time cut to twelve characters, and the string
            // is then split into date and time.
            if (selectedTime == null) {
                selectedDateTime = selectedDate;
                boolean valid = isSelectedNotPast();
                if (!valid) {
                    selectedDate = selectedDateTime = AppConfig.getServerTime().substring(0, 12);
                }
                tempDay = "" + NumberParser.parseIntSafe(selectedDate.substring(6, 8));
                selectedTime = selectedDate.substring(8, 12);
                selectedDate = selectedDate.substring(0, 8);
            } else {
                // With a snapshot such as "18:30", the colon is dropped to build yyyyMMddHHmm. If
                // that lies in the past, only selectedDateTime moves to now, and selectDefaultDate
                // then reads the day from it.
                selectedTime = selectedTime.replace(":", "");
                selectedDateTime = selectedDate + selectedTime;
                boolean valid = isSelectedNotPast();
                if (!valid) {
                    selectedDateTime = AppConfig.getServerTime().substring(0, 12);
                }
                tempDay = "" + NumberParser.parseIntSafe(selectedDate.substring(6, 8));
                selectedDate = selectedDate.substring(0, 8);
                selectedTime = selectedTime.substring(0, 4);
            }
            selectedPeople = userOrder.getPerson();
            // The wheel index is the party count minus one, so "4人" gives 4 and index 3.
            tableIndex = NumberParser.parseIntWithDefault(ScreenUtil.getPersonCount(selectedPeople)) - 1;

            tableWheel.setCurrentItem(tableIndex);
        }
        // The date must be selected before queryRecord, which sends selectedDate and selectedTime.
        selectDefaultDate();
        queryRecord();
    }

    /**
     * Appends each time rule's tag, promotion text and surplus count to the time table
     * and hands the table to the time wheel again.
     */
    void refreshTimeWheel() {
        int zeroRuleIndex = -1;
        int size = timeRules.size();
        int zeroRuleFlag = -1;
        // Rows are matched to rules by position. An earlier ";tag" suffix is cut off before the
        // current tag is added, so a repeat call replaces instead of stacking: "Lunch;2" becomes
        // "Lunch;3". The last rule with timeId 0 is remembered for the rows below.
        for (int i = 0; i < size; i++) {
            if (((TimeRule) timeRules.get(i)).getTimeId() == 0) {
                zeroRuleIndex = i;
                zeroRuleFlag = 0;
            }
            if (timeTable[i][0] != null) {
                String[] parts = timeTable[i][0].split(";");
                if (parts.length > 1) {
                    timeTable[i][0] = parts[0];
                }
                timeTable[i][0] = timeTable[i][0] + ";" + ((TimeRule) timeRules.get(i)).getTag();
                timeTable[i][2] = ((TimeRule) timeRules.get(i)).getPromotionDesc();
                timeTable[i][3] = ((TimeRule) timeRules.get(i)).getSurplusCount();
            }
        }
        // Rows beyond the rule count take the tag, promotion and surplus of the timeId 0 rule.
        // When there is no such rule they take tag 0 and no promotion or surplus.
        int length = timeTable.length;
        if (length > size) {
            for (; size < length; size++) {
                String[] parts = timeTable[size][0].split(";");
                if (zeroRuleFlag == 0) {
                    if (parts.length > 0) {
                        timeTable[size][0] = parts[0] + ";" + ((TimeRule) timeRules.get(zeroRuleIndex)).getTag();
                    }
                    timeTable[size][2] = ((TimeRule) timeRules.get(zeroRuleIndex)).getPromotionDesc();
                    timeTable[size][3] = ((TimeRule) timeRules.get(zeroRuleIndex)).getSurplusCount();
                } else {
                    if (parts.length > 0) {
                        timeTable[size][0] = parts[0] + ";0";
                    }
                    timeTable[size][2] = null;
                    timeTable[size][3] = null;
                }
            }
        }
        // The adapter is handed to the wheel again so it shows the new columns.
        timeAdapter.setMode(1);
        timeAdapter.setTags(timeTable);
        timeWheel.setAdapter(timeAdapter);
        timeWheel.invalidate();
    }

    /**
     * Returns true only when selectedDateTime (yyyyMMddHHmm) is strictly after the server time
     * plus the lead, comparing year, month, day, hour and minute in turn; an equal minute counts
     * as past. Lead hours are not carried into the day, so late in the evening nowHour can reach
     * 24 or more, and every slot of that day then counts as past.
     */
    private boolean isSelectedNotPast() {
        boolean result = true;
        String reDateTime = selectedDateTime.substring(0, 8);
        String reTime = selectedDateTime.substring(8, 12);
        String nowDateTime = AppConfig.getServerTime();
        int nowYear = NumberParser.parseIntSafe(nowDateTime.substring(0, 4));
        int reYear = NumberParser.parseIntSafe(reDateTime.substring(0, 4));
        if (nowYear >= reYear) {
            if (nowYear > reYear) {
                result = false;
            } else {
                int nowMonth = NumberParser.parseIntSafe(nowDateTime.substring(4, 6));
                int reMonth = NumberParser.parseIntSafe(reDateTime.substring(4, 6));
                if (nowMonth >= reMonth) {
                    if (nowMonth > reMonth) {
                        result = false;
                    } else {
                        int nowDay = NumberParser.parseIntSafe(nowDateTime.substring(6, 8));
                        int reDay = NumberParser.parseIntSafe(reDateTime.substring(6, 8));
                        if (nowDay >= reDay) {
                            if (nowDay > reDay) {
                                result = false;
                            } else {
                                // The lead is added with the minutes carried into the hour. Now
                                // 11:40 with a 0:30 lead gives 12 and 10, so 12:00 counts as past
                                // and 12:20 does not.
                                int nowHour = NumberParser.parseIntSafe(nowDateTime.substring(8, 10)) + extraHours + (NumberParser.parseIntSafe(nowDateTime.substring(10, 12)) + extraMinutes) / 60;
                                int reHour = NumberParser.parseIntSafe(reTime.substring(0, 2));
                                if (nowHour >= reHour) {
                                    if (nowHour > reHour) {
                                        result = false;
                                    } else {
                                        int nowMinute = (NumberParser.parseIntSafe(nowDateTime.substring(10, 12)) + extraMinutes) % 60;
                                        int reMinute = NumberParser.parseIntSafe(reTime.substring(2, 4));
                                        if (!(nowHour == reHour && nowMinute < reMinute)) {
                                            result = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Build time table
     *
     * @return void
     */
    final void buildTimeTable() {
        int total;
        int hour;
        int minute;

        int x;
        int step = 0;

        String timeRuleEndTime;
        String timeRuleBeginTime;


        // Shop window times come as digits without a colon: "930" reads as 9:30 and "1730" as
        // 17:30. Inside this window slots are spaced 10 minutes apart.
        String justEatStartTime = shopInfo.getJustEatStartTime();
        String justEatEndTime = shopInfo.getJustEatEndTime();

        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        if (justEatStartTime.length() > 3) {
            hour = NumberParser.parseIntSafe(justEatStartTime.substring(0, 2));
            minute = NumberParser.parseIntSafe(justEatStartTime.substring(2, 4));
        } else {
            hour = NumberParser.parseIntSafe(justEatStartTime.substring(0, 1));
            minute = NumberParser.parseIntSafe(justEatStartTime.substring(1, 3));
        }
        begin.set(1970, 0, 1, hour, minute, 0);
        if (justEatEndTime.length() > 3) {
            hour = NumberParser.parseIntSafe(justEatEndTime.substring(0, 2));
            minute = NumberParser.parseIntSafe(justEatEndTime.substring(2, 4));
        } else {
            hour = NumberParser.parseIntSafe(justEatEndTime.substring(0, 1));
            minute = NumberParser.parseIntSafe(justEatEndTime.substring(1, 3));
        }
        end.set(1970, 0, 1, hour, minute, 0);
        TimeRule lastTimeRule = (TimeRule) timeRules.get(timeRules.size() - 1);
        //A last rule that ends after midnight is split: a copy starting at 00:00 goes first and the last rule ends at 24:00.
        boolean create = (lastTimeRule.getStartTime().length() > 3 ? NumberParser.parseIntSafe(lastTimeRule.getStartTime().substring(0, 2)) : NumberParser.parseIntSafe(lastTimeRule.getStartTime().substring(0, 1))) > (lastTimeRule.getEndTime().length() > 3 ? NumberParser.parseIntSafe(lastTimeRule.getEndTime().substring(0, 2)) : NumberParser.parseIntSafe(lastTimeRule.getEndTime().substring(0, 1)));
        if (create) {
            TimeRule firstTimeRule = new TimeRule();
            firstTimeRule.setStartTime("000");
            firstTimeRule.setEndTime(lastTimeRule.getEndTime());
            firstTimeRule.setIsActive(lastTimeRule.getIsActive());
            firstTimeRule.setPromotionDesc(lastTimeRule.getPromotionDesc());
            firstTimeRule.setTag(lastTimeRule.getTag());
            firstTimeRule.setTimeId(lastTimeRule.getTimeId());
            firstTimeRule.setTimeName(lastTimeRule.getTimeName());
            firstTimeRule.setTimeUnit(lastTimeRule.getTimeUnit());
            firstTimeRule.setSurplusCount(lastTimeRule.getSurplusCount());
            firstTimeRule.setHolidayFlag(lastTimeRule.getHolidayFlag());

            timeRules.add(0, firstTimeRule);
            // Once the last rule ends at "2400", its start hour is no longer above its end hour,
            // so a later call does not split again.
            lastTimeRule.setEndTime("2400");
        }
        // timeStack collects slot labels in generation order without duplicates. timeRuleNameStack
        // collects each rule name once, when that rule adds its first slot. timeRuleTimeArray
        // holds each rule's start as HH:mm.
        Stack timeStack = new Stack();
        Stack timeRuleNameStack = new Stack();
        total = timeRules.size();
        String[] timeRuleTimeArray = new String[total];

        String beginTimeFormat;

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Calendar ruleBegin = Calendar.getInstance();
        Calendar ruleEnd = Calendar.getInstance();


        for (int m = 0; m < total; m++) {
            TimeRule timeRule = (TimeRule) timeRules.get(m);
            step = timeRule.getTimeUnit();
            timeRuleBeginTime = timeRule.getStartTime();
            timeRuleEndTime = timeRule.getEndTime();
            // A three-digit start is padded, so "930" becomes "09:30", which matches the labels
            // from the formatter.
            if(timeRuleBeginTime.length() > 3){
                timeRuleTimeArray[m] = timeRuleBeginTime.substring(0, 2) + ":" + timeRuleBeginTime.substring(2, 4);
            }else{
                timeRuleTimeArray[m] = "0"+timeRuleBeginTime.substring(0, 1) + ":" + timeRuleBeginTime.substring(1, 3);
            }

            int beginHour = 0;
            int endHour = 0;
            int beginMinute = 0;
            int endMinute = 0;

            try {
                if (timeRuleBeginTime.length() > 3) {
                    beginHour = NumberParser.parseIntSafe(timeRuleBeginTime.substring(0, 2));
                    beginMinute = NumberParser.parseIntSafe(timeRuleBeginTime.substring(2, 4));
                } else {
                    beginHour = NumberParser.parseIntSafe(timeRuleBeginTime.substring(0, 1));
                    beginMinute = NumberParser.parseIntSafe(timeRuleBeginTime.substring(1, 3));
                }
                if (timeRuleEndTime.length() > 3) {
                    endHour = NumberParser.parseIntSafe(timeRuleEndTime.substring(0, 2));
                    endMinute = NumberParser.parseIntSafe(timeRuleEndTime.substring(2, 4));
                    timeRuleEndTime = timeRuleEndTime.substring(0, 2) + ":" + timeRuleEndTime.substring(2, 4);
                } else {
                    endHour = NumberParser.parseIntSafe(timeRuleEndTime.substring(0, 1));
                    endMinute = NumberParser.parseIntSafe(timeRuleEndTime.substring(1, 3));
                    timeRuleEndTime = timeRuleEndTime.substring(0, 1) + ":" + timeRuleEndTime.substring(1, 3);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Every Calendar is set to the same dummy date (a real one: year 0 does not exist and
            // lands in a year that depends on the Calendar's earlier state), so only the time of
            // day is compared. A "2400" end rolls leniently into the next day and stays after every
            // slot of the day.
            ruleBegin.set(1970, 0, 1, beginHour, beginMinute, 0);
            ruleEnd.set(1970, 0, 1, endHour, endMinute, 0);
            // A rule without a time unit uses 30-minute steps.
            if (step == 0)
                step = 30;

            // Slots are added unless already present or equal to the rule's end label. The step is
            // 10 minutes while the slot equals the window start or lies strictly inside the
            // window; otherwise it is the rule's unit. An 11:00–14:00 rule with a 30-minute unit
            // and a window of 11:45–12:55 yields 11:00, 11:30, 12:00, 12:10, 12:20, 12:30, 12:40,
            // 12:50, 13:00 and 13:30.
            while (ruleBegin.before(ruleEnd)) {
                beginTimeFormat = df.format(ruleBegin.getTime());
                if (beginTimeFormat.equals("00:05"))
                    beginTimeFormat = "24:00";
                if (timeStack.search(beginTimeFormat) == -1 && !beginTimeFormat.equals(timeRuleEndTime)) {
                    timeStack.add(beginTimeFormat);
                    String name = timeRule.getTimeName();
                    if (timeRuleNameStack.search(name) == -1)
                        timeRuleNameStack.add(name);
                }
                if ((begin.equals(ruleBegin)) || (begin.before(ruleBegin)) && (end.after(ruleBegin)))
                    ruleBegin.add(Calendar.MINUTE, 10);
                else
                    ruleBegin.add(Calendar.MINUTE, step);
            }
        }



        // Column 1 turns Stack.search, a 1-based distance from the top, into an index. With 10
        // slots the first label has distance 10, giving 0, and the label at index 2 has distance
        // 8, giving 2. A start label missing from the slots gives total + 1.
        total = timeStack.size();
        timeTable = new String[timeRuleTimeArray.length][4];
        int p = timeTable.length;
        int nSize2 = timeRuleNameStack.size();

        for (x = 0; x < p; x++) {
            // When the last rule was split, its copy added the shared name first, so the last row
            // reuses name 0.
            if (x == p - 1) {
                if (create) {
                    timeTable[x][0] = (String) timeRuleNameStack.get(0);
                } else {
                    if (x < nSize2)
                        timeTable[x][0] = (String) timeRuleNameStack.get(x);
                }
                int distance = total - timeStack.search(timeRuleTimeArray[x]);
                timeTable[x][1] = "" + distance;
            } else {
                if (x < nSize2) {
                    timeTable[x][0] = (String) timeRuleNameStack.get(x);
                    int distance = total - timeStack.search(timeRuleTimeArray[x]);
                    timeTable[x][1] = "" + distance;
                }
            }
        }
        // timeNames keeps the generation order, which is the order the slot wheel shows.
        timeNames = new String[total];
        for (int n = 0; n < total; n++) {
            timeNames[n] = (String) timeStack.get(n);
        }

        int nSize = timeTable.length;
        String[] timeRuleNames = new String[nSize];
        for (int tmp = 0; tmp < nSize; tmp++) {
            timeRuleNames[tmp] = timeTable[tmp][0];
        }

        // Wheels are created once, and later calls only give the slot wheel its new labels. The
        // rule wheel reports a choice when scrolling stops. Tips are off while it moves, so each
        // finished scroll can show one promotion toast.
        if (timeWheel == null) {
            timeWheel = (WheelView) this.findViewById(R.id.GridViewTime);
            timeWheel.setType(1);
            timeWheel.initWheel();
            timeAdapter = new TagListAdapter(appContext);
            timeAdapter.setMode(1);
            timeAdapter.setTags(timeTable);
            timeWheel.setAdapter(timeAdapter);
            timeWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldPosition, int newPosition) {
                }
            });
            timeWheel.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheelView) {
                    WheelView.showTip = false;
                }

                @Override
                public void onScrollingFinished(WheelView wheelView) {
                    onWheelSelected(wheelView.getCurrentItem(), 1);
                    WheelView.showTip = true;
                }
            });
        }
        if (dateWheel == null) {
            dateWheel = (WheelView) this.findViewById(R.id.GridViewDate);
            dateWheel.setType(2);
            dateAdapter = new TagListAdapter(appContext);
            dateAdapter.setMode(2);
            dateAdapter.setNames(timeNames);
            dateWheel.setAdapter(dateAdapter);
            dateWheel.initWheel();
            // The slot wheel starts on item 1.
            dateWheel.setCurrentItem(1);
        } else {
            dateAdapter.setMode(2);
            dateAdapter.setNames(timeNames);
            dateWheel.setAdapter(dateAdapter);
        }
        if (tableWheel == null) {
            tableWheel = (WheelView) this.findViewById(R.id.GridViewTable);
            tableWheel.setType(3);
            tableAdapter = new TagListAdapter(appContext);
            tableAdapter.setMode(3);
            tableAdapter.setNames(tableNames);
            tableWheel.setAdapter(tableAdapter);
            tableWheel.initWheel();
            // Item 3 is "4人", the same default updateDateSelection uses.
            tableWheel.setCurrentItem(3);
        }
    }

    /**
     * Select default date
     *
     * @return void
     */
    private void selectDefaultDate() {
        // The day is taken unpadded, so "05" becomes "5" to match the date list.
        int total = dates.size();
        String day;
        if (selectedDateTime != null)
            day = "" + NumberParser.parseIntSafe(selectedDateTime.substring(6, 8));
        else
            day = "" + NumberParser.parseIntSafe(AppConfig.getServerTime().substring(6, 8));
        boolean isExist = false;
        int index = 0;
        for (int i = 0; i < total; i++) {
            if (((String) dates.get(i)).equals(day)) {
                isExist = true;
                index = i;
                // The adapter index is set before updateDateSelection so that its at-or-after
                // check passes.
                dateListAdapter.setSelectedIndex(i);
                break;
            }
        }
        // A day outside the displayed week falls back to today and replaces selectedDateTime with
        // the server time. If today is missing as well, position 0 is used with today's day
        // number.
        if (!isExist) {
            String endDate = AppConfig.getServerTime();
            selectedDateTime = endDate;
            day = "" + NumberParser.parseIntSafe(endDate.substring(6, 8));
            for (int j = 0; j < total; j++) {
                String date = (String) dates.get(j);
                if (date.equals(day)) {
                    dateListAdapter.setSelectedIndex(j);
                    updateDateSelection(day, j);
                    return;
                }
            }
        }
        updateDateSelection(day, index);
    }

    /**
     * Sends the current selection: a new record with an empty key when there is no order key,
     * otherwise the existing key. Date dashes and time colons are removed, so "18:30" goes out as
     * "1830". ScreenUtil reduces the party size to its count, and the reply goes to orderCallback.
     */
    final void submitOrder() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        String orderKey = userOrder.getOrderKey();
        RequestParams requestParams;
        if (orderKey == null) {
            requestParams = new RequestParams(1);
            requestParams.put("record.orderKey", "");
        } else {
            requestParams = new RequestParams(2);
            requestParams.put("record.orderKey", orderKey);
        }
        requestParams.put("record.shopID", userOrder.getShopId());
        if (selectedDate != null)
            requestParams.put("record.dateValue", selectedDate.replaceAll("-", ""));
        if (selectedTime != null)
            requestParams.put("record.timeID", selectedTime.replaceAll(":", ""));
        requestParams.put("record.person", ScreenUtil.getPersonCount(selectedPeople));
        requestParams.put("pageNo", 1);
        requestParams.put("pageSize", 20);
        OrderApi.queryShopByKeyword(requestParams, orderCallback, orderKey);
    }

    /**
     * Adjust when select another date
     *
     * @return void
     */
    private void adjustSelectedTime() {
        // Sets minTimeIndex and dateIndex for the selected date. Year, month and day are compared
        // with the server time in that order, and the first field that is later marks a future
        // date with no lower bound. An equal day is treated as today. An earlier day clears
        // selectedDateTime and the loop reruns on the server time, which takes the today branch,
        // so the loop ends by its second pass.
        String dateTime ="";

        for (; ; ) {
            if (selectedDateTime != null) {
                dateTime = selectedDateTime;
            } else {
                dateTime = AppConfig.getServerTime();
            }
            int selectedYear = NumberParser.parseIntSafe(dateTime.substring(0, 4));
            int nowYear = NumberParser.parseIntSafe(AppConfig.getServerTime().substring(0, 4));

            if (nowYear < selectedYear) {
                minTimeIndex = 0;
                computeTimeIndexes(0, dateTime);
                return;
            }


            int selectedMonth = NumberParser.parseIntSafe(dateTime.substring(4, 6));
            int nowMonth = NumberParser.parseIntSafe(AppConfig.getServerTime().substring(4, 6));
            if (nowMonth < selectedMonth) {
                minTimeIndex = 0;
                computeTimeIndexes(0, dateTime);
                return;
            }



            int selectedDay = NumberParser.parseIntSafe(dateTime.substring(6, 8));
            int nowDay = NumberParser.parseIntSafe(AppConfig.getServerTime().substring(6, 8));
            if (nowDay < selectedDay) {
                minTimeIndex = 0;
                computeTimeIndexes(0, dateTime);
                break;
            }

            if (selectedDay == nowDay) {
                computeTimeIndexes(1, dateTime);
                // For today with no chosen time, the slot at dateIndex becomes the selection.
                if (selectedTime == null) {
                    selectedTime = timeNames[dateIndex];
                }
                return;
            } else {
                selectedDateTime = null;
            }
        }
    }

    public final int getMaxTimeIndex() {
        return maxTimeIndex;
    }

    /**
     * @param selectPosition 当前滑轮选中position
     * @param type           当前滑轮的type
     */
    public final void onWheelSelected(int selectPosition, int type) {
        int nstart2;
        int nstart1;
        String msg;
        // Type 2 is the slot wheel: the chosen slot is mapped to the first rule row whose range
        // contains it, and the rule wheel follows. With rows starting at slots 0, 6 and 14, slot 9
        // fails row 0 and matches row 1.
        if (type == 2) {
            Log.d("type", "type:2");
            selectedTime = timeNames[selectPosition];
            msg = null;
            for (int i = 0, total3 = timeTable.length; i < total3; i++) {
                int m = NumberParser.parseIntSafe(timeTable[i][1]);
                if (i == 0) {
                    if (total3 > 1) {
                        nstart2 = NumberParser.parseIntSafe(timeTable[i + 1][1]);
                    } else {
                        nstart2 = Integer.MAX_VALUE;
                    }
                    if ((selectPosition >= m) && (selectPosition < nstart2)) {
                        msg = timeTable[i][2];
                        // Showing a toast turns tips off, so one gesture gives at most one toast
                        // until a button or a finished scroll turns them on again.
                        if (WheelView.showTip && msg != null && !msg.equals("")) {
                            ToastUtil.showToast(msg);
                            WheelView.showTip = false;
                        }
                        timeIndex = i;
                        dateAdapter.setSelectedItem(selectPosition);
                        if (timeWheel != null) {
                            timeWheel.setCurrentItem(timeIndex);
                        }
                        break;
                    }
                } else if (i == total3 - 1) {
                    int nstart = NumberParser.parseIntSafe(timeTable[i - 1][1]);
                    if (((selectPosition <= m) && (selectPosition > nstart)) || (selectPosition >= m)) {
                        msg = timeTable[i][2];
                        if (WheelView.showTip && msg != null && !msg.equals("")) {
                            ToastUtil.showToast(msg);
                            WheelView.showTip = false;
                        }
                        timeIndex = i;
                        dateAdapter.setSelectedItem(selectPosition);
                        if (timeWheel != null) {
                            timeWheel.setCurrentItem(timeIndex);
                        }
                        break;
                    }
                } else {
                    nstart1 = NumberParser.parseIntSafe(timeTable[i - 1][1]);
                    nstart2 = NumberParser.parseIntSafe(timeTable[i + 1][1]);
                    if (((selectPosition <= m) && (selectPosition > nstart1)) || ((selectPosition >= m) && (selectPosition < nstart2))) {
                        msg = timeTable[i][2];
                        if (WheelView.showTip && msg != null && !msg.equals("")) {
                            ToastUtil.showToast(msg);
                            WheelView.showTip = false;
                        }
                        timeIndex = i;
                        dateAdapter.setSelectedItem(selectPosition);
                        if (timeWheel != null) {
                            timeWheel.setCurrentItem(timeIndex);
                        }
                        break;
                    }
                }
            }
        } else if (type == 3) {
            // Type 3 only records the party size; the summary below is rebuilt from it.
            selectedPeople = tableNames[selectPosition];
            tableAdapter.setSelectedItem(selectPosition);
        } else if (type == 1) {
            // Type 1 is the rule wheel: the slot wheel jumps to the row's first slot unless the
            // current slot already lies inside that row, and it never goes below minTimeIndex.
            // With rows starting at 0, 6 and 14 and slot 9 selected, row 2 gives slot 14 and row 1
            // keeps 9. Row 0 gives 0, raised to 8 if that is the minimum.
            msg = null;
            int tempStart = NumberParser.parseIntSafe(timeTable[selectPosition][1]);
            if (tempStart >=dateIndex){
                dateIndex = tempStart;
            }else{
                if(selectPosition < timeTable.length - 1){
                    int tempStart1 = NumberParser.parseIntSafe(timeTable[selectPosition + 1][1]);
                    if(tempStart1 <= dateIndex){
                        dateIndex = tempStart;
                    }
                }else{
                    if(tempStart < dateIndex && selectPosition > 0){
                        int tempStart1 = NumberParser.parseIntSafe(timeTable[selectPosition - 1][1]);
                        if(tempStart1 >= dateIndex){
                            dateIndex = tempStart;
                        }
                    }
                }
            }

            if(minTimeIndex >dateIndex)
                dateIndex = minTimeIndex;
            dateWheel.setCurrentItem(dateIndex);
            selectedTime = timeNames[dateIndex];
            Log.d("currentTime", "currentTime:" + selectedTime);
            msg = timeTable[selectPosition][2];
            if (WheelView.showTip && msg != null && !msg.equals("")) {
                ToastUtil.showToast(msg);
                WheelView.showTip = false;
            }

            timeAdapter.setSelectedItem(selectPosition);
        }
        // The order is updated only once both a time and a party size exist. A time stored as HHmm
        // gets its colon back here, so "1830" becomes "18:30".
        if (selectedTime != null && selectedPeople != null) {
            userOrder.setOrderSnapshot(selectedTime.replace(":", ""));
            userOrder.setPerson(selectedPeople);
            if (selectedDate != null) {
                selectedDate.replace(".", "-");
                String isoDate = selectedDate.substring(0, 4) + "-" + selectedDate.substring(4, 6) + "-" + selectedDate.substring(6, 8);
                String weekDay = DateUtil.getWeekDay(isoDate);

                if (selectedTime.indexOf(":") < 0) {
                    selectedTime = selectedTime.substring(0, 2) + ":" + selectedTime.substring(2, 4);
                }

                String tmpTime = selectedTime.indexOf(":") < 0 ? (selectedTime.substring(0, 2) + ":" + selectedTime.substring(2, 4)) : selectedTime;
                String tmpPerson = selectedPeople.contains("人") ? selectedPeople : selectedPeople + "人";
                Spanned html = Html.fromHtml("<font color='#807e7a'>您已选择:   </font><font color='#000000'>" + selectedDate.substring(0, 4) + "." + selectedDate.substring(4, 6) + "." + selectedDate.substring(6, 8) + weekDay + " " + tmpTime + "     " + tmpPerson + "</font>");
                calendarDateText.setText(html);
            }
        }
    }

    public final int getMinTimeIndex() {
        return minTimeIndex;
    }

    /**
     * Asks for tables and promotions for the shop at the selected date and time, both of which
     * must be set. Nothing is sent while the activity is finishing.
     */
    public final void queryRecord() {
        if (!ChooseDateTableActivity.this.isFinishing()) {
            RequestParams requestParams = new RequestParams(3);
            requestParams.put("record.shopID", userOrder.getShopId());
            requestParams.put("record.dateValue", selectedDate.replaceAll("-", ""));
            requestParams.put("record.TimeID", selectedTime.replaceAll(":", ""));
            requestParams.put("pageNo", 1);
            requestParams.put("pageSize", 20);
            OrderApi.queryTableAndPromotion(requestParams, orderCallback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The rule-wheel buttons wrap at maxTimeIndex instead of row 0. With four rows and
            // maxTimeIndex 1, stepping back from row 2 gives 1 and from row 1 wraps to row 3;
            // stepping forward from row 3 wraps to 1.
            case R.id.TimeBtnDece:
                timeIndex = timeWheel.getCurrentItem();
                if (timeIndex > maxTimeIndex)
                    timeIndex--;
                else
                    timeIndex = timeTable.length - 1;

                timeWheel.setCurrentItem(timeIndex);
                // Tips are switched on so the row stepped to can show its promotion toast.
                WheelView.showTip = true;
                onWheelSelected(timeIndex, 1);
                break;
            case R.id.TimeBtnAdd:
                timeIndex = timeWheel.getCurrentItem();
                if (timeIndex < timeTable.length - 1)
                    timeIndex++;
                else if (timeIndex >= maxTimeIndex)
                    timeIndex = maxTimeIndex;
                else
                    timeIndex = 0;
                timeWheel.setCurrentItem(timeIndex);
                WheelView.showTip = true;
                onWheelSelected(timeIndex, 1);
                break;
            // The slot buttons wrap the same way at minTimeIndex, so slots earlier than now plus
            // lead are skipped.
            case R.id.DateBtnDece:
                dateIndex = dateWheel.getCurrentItem();
                if (dateIndex > minTimeIndex)
                    dateIndex--;
                else
                    dateIndex = timeNames.length - 1;
                dateWheel.setCurrentItem(dateIndex);
                WheelView.showTip = true;
                onWheelSelected(dateIndex, 2);
                break;
            case R.id.DateBtnAdd:
                dateIndex = dateWheel.getCurrentItem();
                if (dateIndex < timeNames.length - 1)
                    dateIndex++;
                else if (dateIndex >= minTimeIndex)
                    dateIndex = minTimeIndex;
                else
                    dateIndex = 0;
                dateWheel.setCurrentItem(dateIndex);
                WheelView.showTip = true;
                onWheelSelected(dateIndex, 2);
                break;
            // The party buttons wrap over all 99 sizes, from "1人" back to "99人" and forward again,
            // and only move the wheel.
            case R.id.TableBtnDesc:
                tableIndex = tableWheel.getCurrentItem();
                if (tableIndex > 0)
                    tableIndex--;
                else
                    tableIndex = tableNames.length - 1;
                tableWheel.setCurrentItem(tableIndex);
                break;
            case R.id.TableBtnAdd:
                tableIndex = tableWheel.getCurrentItem();
                if (tableIndex < tableNames.length - 1)
                    tableIndex++;
                else
                    tableIndex = 0;
                tableWheel.setCurrentItem(tableIndex);
                break;
            case R.id.BntLoad:
                loadShopInfo();
                break;
            case R.id.RelativeLayoutBack:
                finish();
                break;
            case R.id.RelativeLayoutNext:
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        setContentView(R.layout.choose_date_table);
        Intent intent = getIntent();
        // A UserOrder extra is required, since its shop id and shop info are read at once. The
        // rules fall back to TimeRule.loadList when the intent carries none.
        timeRules = intent.getParcelableArrayListExtra("timeRuleList");
        userOrder = (UserOrder) intent.getParcelableExtra("UserOrder");
        shopId = userOrder.getShopId();
        shopInfo = userOrder.getShopInfo();
        beforeViewType = intent.getIntExtra("beforeView2", 0);
        if (timeRules == null)
            timeRules = TimeRule.loadList(shopId);
        Typeface boldTypeface = ScreenUtil.getTypeface(appContext, Typeface.BOLD);
        Typeface normalTypeface = ScreenUtil.getTypeface(appContext, Typeface.NORMAL);

        tableNames = new String[99];
        for (int i = 0; i < 99; i++) {
            tableNames[i] = (i + 1 + "人");
        }

        dateGrid = (UserGridView) findViewById(R.id.GridView);
        dateGrid.setSelector(new ColorDrawable(0));
        // Seven columns share the screen width, and the remainder is split as side padding. A
        // 1080-pixel width gives 154-pixel cells and 1 pixel of padding on each side, and the line
        // area is two cells, 308 pixels, tall.
        int parentWidth = ScreenUtil.getScreenWidth(appContext);
        int paddingH = parentWidth % 7;
        lineLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutLine);
        ViewGroup.LayoutParams lineParams = lineLayout.getLayoutParams();
        int childWidth = (ScreenUtil.getScreenWidth(appContext) / 7);
        lineParams.height = 2 * childWidth;
        dateGrid.setPadding(paddingH / 2, 0, paddingH / 2, 0);
        calendarMonthText = (TextView) findViewById(R.id.CalendarMonth);
        calendarMonthText.setTypeface(normalTypeface);
        calendarMonthText.getPaint().setFakeBoldText(true);

        monthText = (TextView) findViewById(R.id.tv_month);

        monthText.getPaint().setFakeBoldText(true);

        calendarDateText = (TextView) findViewById(R.id.CalendarDate);
        calendarDateText.setTypeface(boldTypeface);

        weekGrid = (UserGridView) findViewById(R.id.GridViewWeek);
        weekGrid.setSelector(new ColorDrawable(0));
        WeekCalendarAdapter weekAdapter = new WeekCalendarAdapter(appContext);
        weekGrid.setAdapter(weekAdapter);

        dateAddButton = (ImageButton) findViewById(R.id.DateBtnAdd);
        dateAddButton.setOnClickListener(this);
        dateDecButton = (ImageButton) findViewById(R.id.DateBtnDece);
        dateDecButton.setOnClickListener(this);

        tableAddButton = (ImageButton) findViewById(R.id.TableBtnAdd);
        tableAddButton.setOnClickListener(this);
        tableDescButton = (ImageButton) findViewById(R.id.TableBtnDesc);
        tableDescButton.setOnClickListener(this);

        timeAddButton = (ImageButton) findViewById(R.id.TimeBtnAdd);
        timeAddButton.setOnClickListener(this);
        timeDecButton = (ImageButton) findViewById(R.id.TimeBtnDece);
        timeDecButton.setOnClickListener(this);

        lineGrid = (GridView) findViewById(R.id.GridViewLine);
        lineGrid.setPadding(paddingH / 2, 0, paddingH / 2, 0);
        CalendarLineAdapter lineAdapter = new CalendarLineAdapter(appContext);
        lineGrid.setAdapter(lineAdapter);
        setupTitleBoth();
        totalLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutTotal);

        String leadTimeMsg = AppPrefs.getRevBeforeTimeMsg();
        String reserveInfo = AppPrefs.getReserveTableInfo();
        // The tips line shows when either the lead-time message or the reserve info is set. When
        // both are set they are joined with a comma, and newlines are removed.
        if (!TextUtils.isEmpty(leadTimeMsg) || !TextUtils.isEmpty(reserveInfo)) {
            line12 = findViewById(R.id.Line12);
            reservedSeatTips = (TextViewNew) findViewById(R.id.ReservedSeatTips);
            reservedSeatTips.setVisibility(View.VISIBLE);
            line12.setVisibility(View.VISIBLE);


            if (leadTimeMsg.equals("")) {
                reservedSeatTips.setConvertedText(reserveInfo.replaceAll("\n", ""));
            } else {
                reservedSeatTips.setConvertedText((leadTimeMsg + "," + reserveInfo).replaceAll("\n", ""));
            }

            line12.getLayoutParams().height = appContext.getResources().getDrawable(R.drawable.line).getMinimumHeight();
            line12.getLayoutParams().width = appContext.getResources().getDrawable(R.drawable.line).getMinimumWidth();

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The month label gets a 15 dp left margin, which is 30 pixels at density 2.
            textParams.leftMargin = (int) (15 * appContext.getResources().getDisplayMetrics().density);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            calendarMonthText.setLayoutParams(textParams);

        }

        setupLoadFail();
        titleBar.setTitle("选择时间和餐桌");
        titleBar.setRightText("确认");
        titleBar.showRightButton();


        // Without rules or shop info the shop's food list is requested first; otherwise the slots
        // are built at once.
        if (timeRules == null || shopInfo == null) {
            loadShopInfo();
        } else {
            buildTimeTable();
            // The shop search is skipped in offline mode and when beforeView2 is 1; onResume
            // refreshes the screen in those cases.
            if (!AppConfig.isOfflineMode && beforeViewType != 1) {
                hideLoadFail();
                String saveTimeText = AppPrefs.getShopMenuSaveTime(shopId);

                SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss");
                // No save time gives 0, so the age check below fails and nothing is restored.
                long saveTime = saveTimeText != null ? stamp.parse(saveTimeText, new ParsePosition(0)).getTime() : 0;
                // A cached order stored under "UserOrder" + shopId is restored only while it was
                // saved less than a day (86400 seconds) ago by the server's clock.
                if (AppConfig.getServerTime() != null && ((stamp.parse(AppConfig.getServerTime(), new ParsePosition(0)).getTime() - saveTime) / 1000 < 24 * 3600)) {
                    HashMap savedOrder = CacheFileUtil.loadHashMap("UserOrder" + shopId);
                    if (savedOrder != null) {
                        restoreOrder(savedOrder);
                    }
                }
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                RequestParams requestParams = new RequestParams(4);
                requestParams.put("record.shopID", shopId);
                String tempDateValue = "";
                String tempOrderKey = "";
                String tempPerson = "";
                String tempOrderTotal = "";

                // Missing order fields go out as empty strings.
                if (userOrder != null) {
                    if (userOrder.getDateValue() != null)
                        tempDateValue = userOrder.getDateValue();
                    if (userOrder.getOrderKey() != null)
                        tempOrderKey = userOrder.getOrderKey();
                    if (userOrder.getPerson() != null)
                        tempPerson = userOrder.getPerson();
                    if (userOrder.getOrderTotal() != null)
                        tempOrderTotal = userOrder.getOrderTotal();
                }

                requestParams.put("record.orderTime", tempDateValue);
                requestParams.put("record.orderKey", tempOrderKey);
                requestParams.put("record.person", tempPerson);
                requestParams.put("record.orderTotal", tempOrderTotal);
                requestParams.put("pageNo", 1);
                requestParams.put("pageSize", 20);
                OrderApi.searchShops(requestParams, orderCallback, shopId);
                AppConfig.isOfflineMode = false;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. False is returned for every key, so the event is reported as
        // not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes in offline mode, or when rules are present and beforeView2 is 1, the cases in
        // which onCreate sends no shop search.
        if (AppConfig.isOfflineMode || (timeRules != null && beforeViewType == 1)) {
            refreshUi();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stretches the divider beside the tips to the taller of two heights: the tips height
        // minus 15, or the calendar_top drawable height minus 2. A 200-pixel tip with a 120-pixel
        // drawable gives 185.
        if (this.reservedSeatTips != null && this.line12 != null) {
            int leftHeight = appContext.getResources().getDrawable(
                    R.drawable.calendar_top).getMinimumHeight() - 2;
            int reservedSeatTipsHeight = this.reservedSeatTips.getHeight() - 15;
            int width = appContext.getResources().getDrawable(R.drawable.line).getMinimumWidth();
            if ((reservedSeatTipsHeight) > leftHeight) {
                this.line12.layout(this.line12.getLeft(), this.line12.getTop(), width + this.line12.getLeft(), reservedSeatTipsHeight
                        + this.line12.getTop());
            } else {
                this.line12.layout(this.line12.getLeft(), this.line12.getTop(), width + this.line12.getLeft(), leftHeight
                        + this.line12.getTop());
            }
        }
    }
}
