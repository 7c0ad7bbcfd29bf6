/*
 * Lays out one month as 42 cells, six Sunday-first weeks, and returns two of those weeks.
 * fillCells reads the year and 1-based month from characters 0-5 of dateText and prefixes the
 * adjoining months' days with "*". getWeekDays rebuilds the grid on each call, finds the row of
 * the day given in characters 6-7 and returns that row and the next, stars removed.
 */
package com.welvemex.hualala.order;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 带*号的日期表示为上下月前后相连接的日期
 */
public final class CalendarGrid {

    @SuppressWarnings("unused")
    private int year;

    @SuppressWarnings("unused")
    private int month;

    private int selectedIndex = -1;

    private int markIndex = -1;

    private int selectedDay = -1;

    private String[] cells = new String[42];

    private String dateText;
    
    private int selectedWeek;

    public CalendarGrid(String dateText) {
        super();
        this.dateText = dateText;
    }

    /**
     * Takes a 0-based month, as Calendar does, so month 1 is February: for 2024 it gives 29, and
     * for 1900 it gives 28 since 1900 is divisible by 100 but not by 400. A month outside 0-11
     * gives 0.
     */
    private static int daysInMonth(int year, int month) {
        int days = 0;
        switch (month + 1) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            days = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            days = 30;
            break;
        case 2:
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                days = 29;
            } else {
                days = 28;
            }
            break;
        }
        return days;
    }

    private void fillCells() {
        year = Integer.parseInt(dateText.substring(0, 4));
        month = Integer.parseInt(dateText.substring(4, 6)) - 1;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        // DAY_OF_WEEK counts Sunday as 1, so day 1 goes to index startWeek - 1 and that many
        // leading cells come from the previous month.
        int startWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int days = daysInMonth(year, month);
        int prevMonthDays = 0;
        if (month == 0) {
            prevMonthDays = daysInMonth(year - 1, 11);
        } else {
            prevMonthDays = daysInMonth(year, month - 1);
        }

        // Fills the leading cells right to left: if the month starts on a Wednesday (4) after a
        // 31-day month, cells 2, 1 and 0 get "*31", "*30" and "*29".
        for (int i = startWeek, j = prevMonthDays; i > 1; i--, j--) {
            cells[i - 2] = "*" + String.valueOf(j);
        }

        for (int i = startWeek - 1, j = 1; j <= days; i++, j++) {
            cells[i] = String.valueOf(j);
            if (j == selectedDay) {
                selectedIndex = i;
            }
        }
        
        for (int i = startWeek + days -1, j=1 ; i < cells.length; i++, j++) {
            cells[i] = "*" + String.valueOf(j);
        }
    }

    /**
     * 返回选中日期所在的两周的日期（已去掉*号）
     */
    public final List getWeekDays() {
        List list = new ArrayList();
        fillCells();
        int selectedDay = Integer.parseInt(dateText.substring(6, 8));
        /*
         * 找到选中日期对应的  周数
         * 做法：根据*号找到该数组某元素所对应的0-41中某个数，看看selectdDay 是否等于数字所代替的数字
         * */
        for(int i = 0; i < cells.length; i++){
            if(cells[i].startsWith("*")){
                i++;
                continue;
            } else if(selectedDay == Integer.parseInt(cells[i])) {
                // selectedWeek is the grid row (0..5) of the selected day. If no cell matches, it
                // keeps its earlier value.
                selectedWeek = i / 7;
                break;
            }
        }
        for(int i = 0; i< cells.length; i++){
            int weekIndex = i / 7;
            // With selectedWeek 2 this keeps indices 14 to 27; with 5 only the last row exists, so
            // 7 days come back.
            if (weekIndex >= selectedWeek && weekIndex < (selectedWeek+2)) {
                //去掉*号，剩下的是组成这两周的日期
                cells[i] = cells[i].replace("*", "");
                list.add(cells[i]);
            }
        }
        return list;
    }
}
