/*
 * Builds and shows a full-screen PopupWindow holding a four-column RecyclerView grid, where
 * ChannelAdapter and ItemDragHelperCallback let the user rearrange their channels and the other
 * channels by dragging. The constructor inflates and wires the grid, then creates slide-in and
 * slide-out animators on the content frame, both sized by the height it is given. showPopupWindow
 * runs the slide-in and shows the window. exitStartAnim runs the slide-out and dismisses the
 * window when that ends. The adapter's close button hands both current channel lists to the
 * listener set through setOnPopupWindowDismissClickListener.
 */
package com.calbedor.rmga.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.rmga.R;
import com.calbedor.rmga.adapter.ChannelAdapter;
import com.calbedor.rmga.bean.XinWenChannelItem;

import java.util.List;

public class HomePopupWindowManager implements
		View.OnClickListener {

	private LinearLayout ll_popupwindow;
	List<XinWenChannelItem> userChannelList;
	List<XinWenChannelItem> otherChannelList;
	onClosePopupWindowClickListener mOncloseClickListener;
	/**
	 * Static, and each constructor overwrites it, so isShow and the dismiss in exitAnim act on the
	 * window built last.
	 */
	private static PopupWindow pw;
	private RecyclerView rv_popupwindow;
	private LinearLayout ll;
	private TextView tx;
	private ImageButton imageButton;
	private Context mContext;
	/**
	 * Animator durations in ms.
	 */
	public static final int DURATION_START = 300;
	public static final int DURATION_END = 300;
	private ObjectAnimator mContentHiddenAnim;
	private ObjectAnimator mContentStartAnim;
	private ObjectAnimator mHeadStartAnim;
	private ObjectAnimator mHeadHiddenAnim;
	private FrameLayout fl_popupwindow;
	private View contentView;
	/**
	 * Slide distance in px: the content moves from -height to 0 on entry and from 0 to -height on
	 * exit.
	 */
	private int height;
	private Button bt;
	private Window mWindow;
private ChannelAdapter adapter;
	/**
	 * 初始化PopupWindow
	 * @param context
	 * @param mWindow 
	 */
	public HomePopupWindowManager(Context context, int height,
			List<XinWenChannelItem> userChannelList,
			List<XinWenChannelItem> otherChannelList, Window mWindow) {
		this.mContext = context;
		this.mWindow = mWindow;
		this.height = height;
		this.userChannelList = userChannelList;
		this.otherChannelList = otherChannelList;
		// init must run before the animators are made, because they target fl_popupwindow, which
		// init looks up.
		init();
		startAnim();
		exitAnim();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		 contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_list, null);
	        rv_popupwindow = contentView.findViewById(R.id.rv_popupwindow);
	        fl_popupwindow = contentView.findViewById(R.id.fl_popupwindow);
	        // Fills the screen. It takes no focus, and touches outside it are not set to dismiss
	        // it.
	        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	        pw.setOutsideTouchable(false);
	        pw.setFocusable(false);
	        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
	       rv_popupwindow.setLayoutManager(mLayoutManager);
			 // The helper is handed to ChannelAdapter. The callback turns off long-press drag and
			 // swipe, so drags start only through the helper.
			 ItemDragHelperCallback callback = new ItemDragHelperCallback();
		        ItemTouchHelper helper = new ItemTouchHelper(callback);
		        helper.attachToRecyclerView(rv_popupwindow);
		        adapter = new ChannelAdapter(mContext, helper, userChannelList, otherChannelList);
		        mLayoutManager
				.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// 频道条目占一格，其余类型占满整行
						switch(adapter.getItemViewType(position)){
						// Channel rows take one of the 4 columns. Every other type spans the whole
						// row.
						case ChannelAdapter.TYPE_MY:
						case ChannelAdapter.TYPE_OTHER:
							return 1;
						default:
							return 4;
						}
					}
				});
		      
		        rv_popupwindow.setAdapter(adapter);
		        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
		            @Override
		            public void onItemClick(View v, int position) {
		                // Tapping one of the user's channels shows a short toast with its name,
		                // using position as an index into userChannelList.
		                Toast.makeText(mContext, userChannelList.get(position).getName(), Toast.LENGTH_SHORT).show();

		            }
		        });
		        adapter.setOnPopupWindowDismissClickListener(new ChannelAdapter.onClosePopupWindowClickListener() {

					@Override
					public void onDismissClick() {//点击关闭按钮
						   // setOnPopupWindowDismissClickListener must be called before the close
						   // button is pressed, otherwise mOncloseClickListener is null here.
						   mOncloseClickListener.onDismissClick(adapter.getChannelList(), adapter.getOtherChannelList());
					}
					});
	}
	/**
	 * 展示PopupWindow
	 * @param view
	 */
	public void showPopupWindow(View view) {
		// Does nothing if no window has been built.
		if (pw == null)
			return;
		// The slide-in starts before the window is shown, so the content enters from -height.
		enterStartAnim();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			pw.showAsDropDown(view, 0, 0);
		} else {
			int[] location = new int[2];
			view.getLocationInWindow(location); // 获得控件在窗口的坐标
			if ("samsung".equals(Build.BRAND)) {
				pw.showAtLocation(mWindow.getDecorView(),
						Gravity.BOTTOM, location[0],
						location[1]);
			} else {
				pw.showAtLocation(mWindow.getDecorView(),
						Gravity.BOTTOM, 0, location[1]
								+ view.getHeight() + 10);
			}

			pw.update();
		}
		pw.showAsDropDown(view, 0, 0);
	}


	/**
	 * Reads the static window, so it answers for the window built last, and false if none was
	 * built.
	 */
	public static boolean isShow() {
		if (pw != null) {
			return pw.isShowing();
		} else {
			return false;
		}
	}

	public static void isClose() {
			 
	}

	/**
	 * Starts the slide-out; the window is dismissed only when the animation ends, through the
	 * listener added in exitAnim.
	 */
	public void exitStartAnim() {
		mContentHiddenAnim.start();
	}

	private void enterStartAnim() {
		mContentStartAnim.start();
	}

	public void startAnim() {
		// Creates the entry animator once, and later calls keep the existing one.
		if (mContentStartAnim == null && mHeadStartAnim == null) {
			mContentStartAnim = ObjectAnimator.ofFloat(fl_popupwindow,
					"translationY",
					-height, 0);
			mContentStartAnim.setDuration(DURATION_START);
		}
	}

	/**
	 * 创建退出动画
	 */
	public void exitAnim() {
		if (mContentHiddenAnim == null && mHeadHiddenAnim == null) {

			mContentHiddenAnim = ObjectAnimator.ofFloat(fl_popupwindow,
					"translationY", 0, -height);
			mContentHiddenAnim.setDuration(DURATION_END);
			// Dismissing in onAnimationEnd keeps the window visible until the content has slid up
			// by height.
			mContentHiddenAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						pw.dismiss();			
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	/**
	 * Gets the adapter's current user list and other list when its close button is pressed.
	 */
	public interface onClosePopupWindowClickListener{
		void onDismissClick(List<XinWenChannelItem> userList , List<XinWenChannelItem> otherList);
	}

	public void setOnPopupWindowDismissClickListener(
			onClosePopupWindowClickListener onClosePopupWindowClickListener) {
		this.mOncloseClickListener = onClosePopupWindowClickListener;
		 
	}
}
