/*
 * Binds the menu activity's shared fields (foodDetail, foodList, foodTypes, selectedFoods, order,
 * orderMode) to the list and grid views in FoodMenuHolder. checkMenuReady merges foodDetail into
 * foodList and foodTypes through FoodMerger when foodList is null, and showListMode runs it before
 * refreshing the adapter for the current mode, so clear followed by showListMode re-merges.
 * Toolbar clicks switch modes, open the sort popup or start other screens. handleActivityResult
 * pushes a returned order's foods into whichever adapter exists, and onScroll keeps the category
 * header text in step with scrolling.
 */
package com.welvemex.hualala.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welvemex.hualala.adapter.CategoryList;
import com.welvemex.hualala.adapter.ChooseMenuFoodAdapter;
import com.welvemex.hualala.adapter.WaterfallFoodItem;
import com.welvemex.hualala.bean.Food;
import com.welvemex.hualala.bean.FoodCategory;
import com.welvemex.hualala.bean.UserOrder;
import com.welvemex.hualala.ui.ConfirmDialog;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.hualala.util.FoodMerger;
import com.welvemex.hualala.util.OrderMode;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.hualala.viewholder.FoodMenuHolder;
import com.welvemex.xinladao.resource.R;

import java.util.ArrayList;

/**
 * Drives the menu screen, which shows the same foods two ways. foodList is the list view, used
 * while AppConfig.isMenuListMode is true; waterfallList is the grid, used while it is false.
 */
public final class ChooseMenuController implements View.OnClickListener, AbsListView.OnScrollListener {

    public Handler handler;
    /**
     * Null until refreshGridList first runs. Case 3 of handleActivityResult checks for that.
     */
    CategoryList gridAdapter;
    FoodMenuHolder viewHolder;
    private ChooseMenuActivityV2 activity;
    /**
     * Width of one grid column in pixels, set once in the constructor.
     */
    private int columnWidth;
    /**
     * Built on the first sort click, together with the three row layouts and the three tick images
     * below.
     */
    private PopupWindow sortPopup;
    /**
     * Set by scrollToCategory in grid mode for any category but 0. The next grid onScroll clears
     * it.
     */
    private boolean scrolled;
    /**
     * Null until refreshMenuList first runs.
     */
    private ChooseMenuFoodAdapter menuAdapter;
    /**
     * One footer view added to both lists. It is disabled, and its background follows the current
     * mode.
     */
    private View footView;
    private ImageView ivDefaultTrue, ivTopTrue, ivDownTrue;
    private RelativeLayout rlSortDefault, rlSortUp, rlSortDown;

    public ChooseMenuController(ChooseMenuActivityV2 chooseMenuActivity, View rootView) {
        handler = new ScrollPositionHandler(this);
        activity = chooseMenuActivity;
        viewHolder = new FoodMenuHolder(rootView);
        // The screen width less 16 px is split over three columns. On a 1080 px screen this gives
        // (1080 - 16) / 3 = 354 after integer division.
        columnWidth = (ScreenUtil.getScreenWidth(activity) - 16) / 3;

        // One listener serves both lists. onScroll tells them apart by AppConfig.isMenuListMode,
        // not by which view called it.
        viewHolder.waterfallList.setOnScrollListener(this);
        viewHolder.foodList.setOnScrollListener(this);

        // All six toolbar buttons go to onClick, which dispatches on the view id.
        viewHolder.toolBar.sortButton().setOnClickListener(this);
        viewHolder.toolBar.searchButton().setOnClickListener(this);
        viewHolder.toolBar.pictureButton().setOnClickListener(this);
        viewHolder.toolBar.listButton().setOnClickListener(this);
        viewHolder.toolBar.likeButton().setOnClickListener(this);
        viewHolder.toolBar.changeShopButton().setOnClickListener(this);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footView = inflater.inflate(R.layout.foot_view, null);
        footView.setEnabled(false);
    }

    /**
     * Re-sorts the menu. New empty lists replace the merged ones before FoodMerger fills them, so
     * nothing from the previous order is left in them. Both refreshes go through
     * activity.rightPanel. Afterwards exactly one tick image is visible: the one for orderMode.
     */
    private void applySort(OrderMode orderMode) {
        activity.orderMode = orderMode;
        activity.rightPanel.sortPopup.dismiss();
        activity.foodList = new ArrayList();
        activity.foodTypes = new ArrayList();
        FoodMerger.mergeFoods(activity.foodDetail, activity.foodList, activity.foodTypes, orderMode);
        activity.rightPanel.refreshGridList();
        activity.rightPanel.refreshMenuList();
        ivDefaultTrue.setVisibility(orderMode == OrderMode.normal ? View.VISIBLE : View.GONE);
        ivTopTrue.setVisibility(orderMode == OrderMode.descend ? View.VISIBLE : View.GONE);
        ivDownTrue.setVisibility(orderMode == OrderMode.acsend ? View.VISIBLE : View.GONE);
    }

    private void refreshMenuList() {
        if (menuAdapter == null) {
            // On the first call the footer is added before setAdapter, as ListView on older
            // Android requires. Later calls only hand over the current lists and redraw.
            menuAdapter = new ChooseMenuFoodAdapter(activity, activity.foodList, (byte) 0);
            menuAdapter.setUserFoods(activity.selectedFoods);
            viewHolder.foodList.addFooterView(footView);
            viewHolder.foodList.setAdapter(menuAdapter);
            viewHolder.foodList.setItemsCanFocus(true);
        } else {
            menuAdapter.setFoods(activity.foodList);
            menuAdapter.setUserFoods(activity.selectedFoods);
            menuAdapter.notifyDataSetChanged();
        }
        // The activity's summary is refreshed after every list refresh.
        activity.refreshSummary();
    }//refreshMenuList

    /**
     * Same pattern as refreshMenuList, for the grid, with CategoryList also given the categories.
     * Unlike refreshMenuList, it does not refresh the summary.
     */
    public final void refreshGridList() {
        if (gridAdapter == null) {
            gridAdapter = new CategoryList(activity, columnWidth, activity.foodTypes, activity.foodList);
            gridAdapter.setUserFoods(activity.selectedFoods);
            viewHolder.waterfallList.addFooterView(footView);
            viewHolder.waterfallList.setAdapter(gridAdapter);
            viewHolder.waterfallList.setItemsCanFocus(true);
        } else {
            gridAdapter.setCategories(activity.foodTypes);
            gridAdapter.setFoods(activity.foodList);
            gridAdapter.setUserFoods(activity.selectedFoods);
            gridAdapter.notifyDataSetChanged();
        }
    }//refreshGridList

    public final void scrollToCategory(int categoryIndex, int offset, boolean select) {
        // Both lists are re-enabled before scrolling, whichever one is showing.
        viewHolder.foodList.setEnabled(true);
        viewHolder.waterfallList.setEnabled(true);
        if (AppConfig.isMenuListMode) {
            // List rows are flat, so the target row is the category's sortOrder, taken from the
            // unmerged foodDetail, plus offset. For example, sortOrder 12 with offset 3 gives row
            // 15.
            int position = ((FoodCategory) activity.foodDetail.getFoods().get(categoryIndex)).getSortOrder() + offset;

            // With an offset, the row is placed below the pinned category header, using the
            // header's height as the gap. Offset 0 puts the category's first row at the top.
            if (offset != 0) {
                viewHolder.foodList.setSelectionFromTop(position,
                        viewHolder.foodTypeLayout.getHeight());
            } else {
                viewHolder.foodList.setSelection(position);
            }

            // The header text becomes the unit name of the row scrolled to.
            String categoryName = ((Food) activity.foodList.get(position)).getUnitName();
            viewHolder.foodTypeName.setText(categoryName);
        } else {
            // The grid has one row per category, so categoryIndex is both the foodTypes index and
            // the row selected at the end.
            String categoryName = ((FoodCategory) activity.foodTypes.get(categoryIndex)).getName();
            viewHolder.foodTypeName.setText(categoryName);
            if (categoryIndex != 0) {
                scrolled = true;
            }
            if (select) {
                // In grid mode, offset indexes the food inside the chosen category, not a row.
                Food food = (Food) ((FoodCategory) activity.foodTypes.get(categoryIndex)).getFoods().get(offset);
                // A WaterfallFoodItem bound to selectedFoods is made to call addFood on this food.
                // The adapter is then told which category and food are chosen, and it is redrawn.
                WaterfallFoodItem waterfallFoodItem = new WaterfallFoodItem(activity, columnWidth);
                waterfallFoodItem.setUserFoods(activity.selectedFoods);
                waterfallFoodItem.setFood(food);
                waterfallFoodItem.addFood(food);
                gridAdapter.setFoodPosition(offset);
                gridAdapter.setCategoryPosition(categoryIndex);
                gridAdapter.refreshItems();
                gridAdapter.notifyDataSetChanged();
            }
            viewHolder.waterfallList.setSelection(categoryIndex);
        }
    }//scrollToCategory

    /**
     * 接收到返回的购物车修改后
     * 进行处理
     */
    protected final void handleActivityResult(int requestCode, Intent data) {
        // Request codes identify the screen that returned. This class starts code 3 itself, from
        // btn_like. Each branch that gets data replaces activity.order and selectedFoods with the
        // returned UserOrder before refreshing.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    activity.order = (UserOrder) data.getParcelableExtra("UserOrder");
                    String orderTotal = activity.order.getOrderTotal();
                    // A total of exactly "0" or "0.0" empties the returned foods, so nothing stays
                    // marked. "0.00" or a null total leaves them as they are.
                    if (orderTotal != null && (orderTotal.equals("0") || orderTotal.equals("0.0"))) {
                        activity.order.getFoods().clear();
                    }
                    activity.selectedFoods = activity.order.getFoods();
                    if (AppConfig.isMenuListMode) {
                        menuAdapter.setUserFoods(activity.selectedFoods);
                        menuAdapter.notifyDataSetChanged();
                    } else {
                        // Grid mode makes the grid visible again and then refreshes it through
                        // refreshGridList.
                        viewHolder.waterfallList.setVisibility(View.VISIBLE);
                        refreshGridList();
                    }
                    activity.refreshSummary();
                }
                break;
            case 2:
                if (data != null) {
                    activity.order = (UserOrder) data.getParcelableExtra("UserOrder");
                    activity.selectedFoods = activity.order.getFoods();
                    menuAdapter.setUserFoods(activity.selectedFoods);
                    menuAdapter.notifyDataSetChanged();
                }
                // Code 2 recomputes the summary even when no data came back.
                activity.refreshSummary();
                break;
            case 3:
                if (data != null) {
                    activity.order = (UserOrder) data.getParcelableExtra("UserOrder");
                    activity.selectedFoods = activity.order.getFoods();
                    // The grid adapter is refreshed when the list adapter was never built or the
                    // grid is showing. With neither adapter built, only the summary changes.
                    if (menuAdapter == null || !AppConfig.isMenuListMode) {
                        if (gridAdapter != null) {
                            gridAdapter.setUserFoods(activity.selectedFoods);
                            gridAdapter.notifyDataSetChanged();
                        }
                    } else {
                        menuAdapter.setUserFoods(activity.selectedFoods);
                        menuAdapter.notifyDataSetChanged();
                    }
                    activity.refreshSummary();
                }
                break;
        }
    }//handleActivityResult

    /**
     * Merging happens only when foodList is null, so an existing foodList is kept even if
     * foodDetail changed. Call clear first to force a new merge. foodTypes is created when null
     * but filled only in that same merge.
     */
    final void checkMenuReady() {
        if (activity.foodDetail != null) {
            if (activity.foodDetail.getFoods().size() > 0) {
                // The header starts on the first category's name.
                String categoryName = ((FoodCategory) activity.foodDetail.getFoods().get(0)).getName();
                viewHolder.foodTypeName.setText(categoryName);
            }
            if (activity.foodTypes == null) {
                activity.foodTypes = new ArrayList();
            }
            if (activity.foodList == null) {
                activity.foodList = new ArrayList();
                FoodMerger.mergeFoods(activity.foodDetail, activity.foodList, activity.foodTypes, activity.orderMode);
            }
        }
        // An empty merged menu brings up a one-button notice that the menu is being updated.
        // DialogDismissListener receives this controller and the dialog to act on dismissal.
        if (activity.foodList.size() == 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setTitle("提示");
            confirmDialog.setContent("菜单正在更新中");
            confirmDialog.setButtonText("确定");
            confirmDialog.setSingleButton();
            confirmDialog.setDismissListener(new DialogDismissListener(this, confirmDialog));
            confirmDialog.show();
        }
    }//checkMenuReady

    /** Drops the merged foods and categories, so that showListMode merges them from a new menu. */
    final void clear() {
        activity.foodList = null;
        activity.foodTypes = null;
    }

    public final void showListMode() {
        checkMenuReady();
        // List mode resets to the top, hides the grid and shows listButton in place of
        // pictureButton, the same steps btn_list takes. Grid mode only refreshes the grid adapter
        // and leaves visibility alone.
        if (AppConfig.isMenuListMode) {
            viewHolder.foodList.setSelection(0);
            viewHolder.foodList.setVisibility(View.VISIBLE);
            viewHolder.waterfallList.setVisibility(View.GONE);
            viewHolder.toolBar.listButton().setVisibility(View.VISIBLE);
            viewHolder.toolBar.pictureButton().setVisibility(View.GONE);
            viewHolder.foodTypeLayout.setBackgroundResource(R.drawable.view_bg);
            refreshMenuList();
        } else {
            refreshGridList();
        }
    }//showListMode

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_search:
                activity.slidingMenu.toggle();
                break;
            case R.id.btn_sort:
                View v = viewHolder.toolBar.sortButton();
                // The popup is built once. Until then ivDefaultTrue, ivTopTrue and ivDownTrue are
                // null, and applySort is reached only from the rows created here.
                if (sortPopup == null) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.sort_pop_item, null);
                    sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, false);
                    rlSortDefault = (RelativeLayout) popupView.findViewById(R.id.rl_sort_default);
                    rlSortDefault.setOnClickListener(this);
                    rlSortUp = (RelativeLayout) popupView.findViewById(R.id.rl_sort_up);
                    rlSortUp.setOnClickListener(this);
                    rlSortDown = (RelativeLayout) popupView.findViewById(R.id.rl_sort_down);
                    rlSortDown.setOnClickListener(this);
                    ivDefaultTrue = (ImageView) popupView.findViewById(R.id.iv_default_true);
                    ivTopTrue = (ImageView) popupView.findViewById(R.id.iv_top_true);
                    ivDownTrue = (ImageView) popupView.findViewById(R.id.iv_down_true);
                }
                // Being focusable and outside-touchable, together with a non-null background, lets
                // a tap outside close the popup on older Android.
                sortPopup.setFocusable(true);
                sortPopup.setOutsideTouchable(true);
                sortPopup.setBackgroundDrawable(new BitmapDrawable());
                // y is the screen height less 4.5 button bottoms in integer steps: height 1920 and
                // bottom 100 give 1920 - 400 - 50 = 1470. x is the button's left plus a quarter of
                // it, so left 40 gives 50.
                int popHeight = ScreenUtil.getScreenHeight(activity) - 4*v.getBottom()-v.getBottom()/2;
                // 显示窗口
                sortPopup.showAtLocation(v, Gravity.NO_GRAVITY, v.getLeft()+v.getLeft()/4,popHeight);
                sortPopup.update();
                break;
            case R.id.btn_like:
                // Logged-in users go to the often-ordered screen for a result with code 3, which
                // handleActivityResult handles. Others go to login with typeInput 2, which returns
                // no result.
                if (AppConfig.isUserLoggedIn) {
                    intent = new Intent();
                    intent.setClass(activity, ChooseMenuOftenOrderActivity.class);
                    intent.putExtra("UserOrder", activity.order);
                    intent.putExtra("FoodTypeList", activity.foodTypes);
                    activity.startActivityForResult(intent, 3);
                    break;
                }
                intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                intent.putExtra("UserOrder", activity.order);
                intent.putExtra("FoodTypeList", activity.foodTypes);
                intent.putExtra("typeInput", 2);
                activity.startActivity(intent);
                break;
            case R.id.btn_list:
                viewHolder.foodList.setSelection(0);
                viewHolder.foodList.setVisibility(View.VISIBLE);
                viewHolder.waterfallList.setVisibility(View.GONE);
                viewHolder.toolBar.listButton().setVisibility(View.VISIBLE);
                viewHolder.toolBar.pictureButton().setVisibility(View.GONE);
                // isMenuListMode is switched after the adapters are refreshed.
                refreshMenuList();
                AppConfig.isMenuListMode = true;
                viewHolder.foodTypeLayout.setBackgroundResource(R.drawable.view_bg);
                footView.setBackgroundResource(R.drawable.view_bg);
                break;
            // Mirrors btn_list: the grid is refreshed first, and then isMenuListMode becomes
            // false.
            case R.id.btn_picture:
                viewHolder.foodList.setVisibility(View.GONE);
                viewHolder.waterfallList.setSelection(0);
                viewHolder.waterfallList.setVisibility(View.VISIBLE);
                viewHolder.toolBar.listButton().setVisibility(View.GONE);
                viewHolder.toolBar.pictureButton().setVisibility(View.VISIBLE);
                refreshGridList();
                AppConfig.isMenuListMode = false;
                viewHolder.foodTypeLayout.setBackgroundResource(R.drawable.water_view_bg);
                footView.setBackgroundResource(R.drawable.water_view_bg);
                break;
            case R.id.rl_sort_default:
                applySort(OrderMode.normal);
                break;
            // rl_sort_up maps to OrderMode.descend, and rl_sort_down maps to OrderMode.acsend.
            case R.id.rl_sort_up:
                applySort(OrderMode.descend);
                break;
            case R.id.rl_sort_down:
                applySort(OrderMode.acsend);
                break;
            case R.id.btn_changeshop:
                intent = new Intent();
                intent.setClass(activity, ToolBarActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header text follows the row under the list's top-left corner. That is -1 over a divider
        // and past the end over the footer, and then the header is left as it is.
        int position = absListView.pointToPosition(0, 0);
        // List mode indexes the flat foodList. Otherwise the position is a grid row, one per
        // category, and indexes foodTypes.
        if (activity.foodList != null && AppConfig.isMenuListMode) {
            if (position >= 0 && position < activity.foodList.size()) {
                String unitName = ((Food) activity.foodList.get(position)).getUnitName();
                viewHolder.foodTypeName.setText(unitName);
            }
        } else if (activity.foodTypes != null) {
            // The flag from scrollToCategory is cleared on the first grid scroll event after it.
            if (scrolled) {
                firstVisibleItem++;
                scrolled = false;
            }
            if (position >= 0 && position < activity.foodTypes.size()) {
                String category = ((FoodCategory) activity.foodTypes.get(position)).getName();
                viewHolder.foodTypeName.setText(category);
            }
        }
    }

    /**
     * Required by OnScrollListener. Scroll state changes need no handling here.
     */
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
