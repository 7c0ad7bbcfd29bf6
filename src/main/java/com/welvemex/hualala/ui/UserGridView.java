package com.welvemex.hualala.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UserGridView extends GridView {

  public UserGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UserGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

   /**
    * In a scroll view (no height limit) the grid takes the height of all its rows, since it does
    * not scroll itself.
    */
   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
   if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
     heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
   // Every move event is swallowed, so neither the grid nor its children see drags. Down and up
   // still pass, so taps work.
   if(ev.getAction()==MotionEvent.ACTION_MOVE) return true;
   return super.dispatchTouchEvent(ev);
   }
}
