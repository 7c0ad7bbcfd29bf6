/*
 * Shows each drawable id from the given array as a full-screen image page, in array order, with a
 * button only on the last page. getView inflates fresh_man_item once per recycled view and caches
 * its two ImageViews in an ImageHolder stored as the view's tag. The holder field is overwritten
 * on each call, so it only refers to the row currently being bound.
 */
package com.welvemex.hualala.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

public final class FreshManAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private String inflaterKey = Context.LAYOUT_INFLATER_SERVICE;
    private ImageHolder holder;
    private int[] imageIds;

    public FreshManAdapter(Context aContext, int[] ids) {
        context = aContext;

        inflater = (LayoutInflater) context.getSystemService(inflaterKey);

        imageIds = ids;
    }

    @Override
    public final int getCount() {
        return imageIds.length;
    }

    @Override
    public final Object getItem(int aPosition) {
        // Returns the position itself, not the drawable id at that position.
        return aPosition;
    }

    @Override
    public final long getItemId(int aPosition) {
        return aPosition;
    }

    @Override
    public final View getView(int aPosition, View aConvertView, ViewGroup aParent) {
        if (aConvertView == null) {

            aConvertView = inflater.inflate(R.layout.fresh_man_item, null);
            holder = new ImageHolder(this);

            holder.leftImage = (ImageView) aConvertView.findViewById(R.id.ImageView);
            holder.rightImage = (ImageView) aConvertView.findViewById(R.id.ImageViewBtn);

            aConvertView.setTag(holder);
        } else {
            holder = (ImageHolder) aConvertView.getTag();
        }

        // Sized from the screen on every bind, so a recycled row matches the display.
        holder.leftImage.getLayoutParams().width = ScreenUtil.getScreenWidth(context);
        holder.leftImage.getLayoutParams().height = ScreenUtil.getScreenHeight(context);

        holder.leftImage.setBackgroundResource(imageIds[aPosition]);

        // Only the last index shows the button. Other rows must set it GONE because a recycled
        // view may still have it VISIBLE.
        if (aPosition == imageIds.length - 1) {
            holder.rightImage.setVisibility(ImageView.VISIBLE);
            if (ScreenUtil.getScreenWidth(context) <= 480) {
                holder.rightImage.setBackgroundResource(R.drawable.freshman_input_84_btn);
            } else {
                holder.rightImage.setBackgroundResource(R.drawable.freshman_input_84_btn);
            }

        } else {
            holder.rightImage.setVisibility(ImageView.GONE);
        }

        // A new listener is attached on every bind, including rows where the button is hidden.
        holder.rightImage.setOnClickListener(new ToolBarLauncher(this));

        return aConvertView;
    }
}
