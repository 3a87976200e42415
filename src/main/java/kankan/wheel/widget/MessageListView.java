/*
 * A ListView with a pull-down header for refresh and a footer for loading more. Touch events drive
 * a state machine (none, pull, release, updating) by changing the header's top padding. Releasing
 * in the release state shows progress and calls the refresh listener, and the owner ends the
 * refresh with setRefreshSuccess or resetHeaderPadding. Scroll callbacks record the first visible
 * row and scroll state. When scrolling stops with the footer as the last visible row, the load
 * listener fires once, and fires again only after finishLoad. setResultSize tells the view whether
 * another page exists.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldevia.R;
import com.peldevia.util.DateUtil;

/**
 * 可下拉刷新及加载的ListView
 */
public class MessageListView extends ListView implements
		AbsListView.OnScrollListener {

	/** 当前状态：静止 */
	private static final int STATE_NONE = 0;
	/** 当前状态：下拉刷新 */
	private static final int STATE_PULL = 1;
	/** 当前状态：释放更新 */
	private static final int STATE_RELEASE = 2;
	/** 当前状态：刷新中 */
	private static final int STATE_UPDATING = 3;

	/**
	 * One of the STATE_ constants; it starts at STATE_NONE (0).
	 */
	private int state;
	private TextView headerStatusText;
	private TextView headerTimeText;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private OnLoadListener loadListener;
	private OnRefreshListener refreshListener;
	/**
	 * The header's own top padding from its layout, restored while updating.
	 */
	private int headerPaddingTop;
	/**
	 * Natural header height, measured once in init. Its negative hides the header and it sets the
	 * release threshold.
	 */
	private int headerHeight;
	/**
	 * Page length used by setResultSize; every constructor sets it to 10.
	 */
	private int pageSize;
	/**
	 * Last scroll state, used so a drag can reach the release state only while touch-scrolling.
	 */
	private int scrollState;
	/**
	 * A pull can begin only when this is 0, that is, when the list sits at its top.
	 */
	private int firstVisibleItem;
	private boolean touching;
	/**
	 * Stays true from an automatic load until finishLoad, blocking further automatic loads.
	 */
	private boolean loading;
	private boolean loadEnabled;
	/**
	 * Set by setResultSize. When true, reaching the footer does not load.
	 */
	private boolean noMoreData;
	private RotateAnimation flipUpAnimation;	//上拉动画
	private RotateAnimation flipDownAnimation;	//下拉动画
	private LayoutInflater inflater;
	private TextView footerHintText;
	private TextView footerEmptyText;
	private TextView footerMoreText;
	private ProgressBar footerProgress;
	private View headerView;
	private View footerView;
	private int downY;

	/**
	 * Each constructor turns loading on and sets the page size to 10 before init builds the header
	 * and footer.
	 */
	public MessageListView(Context context) {
		super(context);
		loadEnabled = true;
		pageSize = 10;
		init(context);
	}

	public MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadEnabled = true;
		pageSize = 10;
		init(context);
	}

	public MessageListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		loadEnabled = true;
		pageSize = 10;
		init(context);
	}

	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		// Rotates the arrow from 0 to -180 degrees around its centre in 100 ms. fillAfter keeps
		// the final angle after the animation ends.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(100L);
		this.flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(100L);
		this.flipDownAnimation.setFillAfter(true);

		this.inflater = LayoutInflater.from(context);
		// Inflated without a parent, so it has no layout params; measureView then supplies default
		// ones.
		this.footerView = inflater.inflate(R.layout.list_footer, null);
		this.footerHintText = (TextView) this.footerView.findViewById(R.id.footer_hint);
		this.footerEmptyText = (TextView) this.footerView.findViewById(R.id.footer_empty);
		this.footerMoreText = (TextView) this.footerView.findViewById(R.id.footer_more);
		this.footerProgress = (ProgressBar) this.footerView.findViewById(R.id.footer_progress);

		this.headerView = inflater.inflate(R.layout.list_header, null);
		this.headerArrow = (ImageView) this.headerView.findViewById(R.id.header_arrow);
		this.headerStatusText = (TextView) this.headerView.findViewById(R.id.header_status);
		this.headerTimeText = (TextView) this.headerView.findViewById(R.id.header_time);
		this.headerProgress = (ProgressBar) this.headerView.findViewById(R.id.header_progress);
		this.headerPaddingTop = this.headerView.getPaddingTop();
		// The header is not laid out yet, so it is measured by hand to learn its height.
		measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		// A top padding of minus its height pushes the header out of sight; for example, a 60px
		// header gets -60.
		setHeaderTopPadding(-this.headerHeight);
		addHeaderView(this.headerView);
		addFooterView(this.footerView);
		setOnScrollListener(this);
	}

	/**
	 * 当onTouch事件为down
	 * @param event
	 */
	private void handleTouchDown(MotionEvent event) {
		// A press below the top is not tracked, so later moves are ignored until a new press at
		// the top.
		if (this.firstVisibleItem == 0) {
			this.touching = true;
			this.downY = ((int) event.getY());
		}
	}

	/**
	 * 当onTouch事件为移动
	 * @param event
	 */
	private void handleTouchMove(MotionEvent event) {
		if (!this.touching)
			return;
		// distance is the drag since down, padding the header top padding. With a 60px header and a
		// 100px drag, the padding is 40 and the header shows with 40px of space above it.
		int distance = (int) event.getY() - this.downY;
		int padding = distance - this.headerHeight;
		switch (this.state) {
		// Any downward drag starts the pull state.
		case STATE_NONE: // 0
			if (distance > 0) {
				this.state = STATE_PULL;
				updateHeaderState();
				break;
			}
			break;
		case STATE_PULL: // 1
			setHeaderTopPadding(padding);
			// The drag must pass the header height plus 20 during touch scrolling. With a 60px
			// header, it takes more than 80px to enter release.
			if ((this.scrollState == SCROLL_STATE_TOUCH_SCROLL) && (distance > 20 + this.headerHeight)) {
				this.state = STATE_RELEASE;
				updateHeaderState();
			}
			break;
		case STATE_RELEASE: // 2
			setHeaderTopPadding(padding);
			// Dragging back under the threshold returns to pull, and dragging above the start
			// point returns to none. A distance exactly at the threshold stays in release.
			if ((distance > 0) && (distance < 20 + this.headerHeight)) {
				this.state = STATE_PULL;
				updateHeaderState();
			} else if (distance <= 0) {
				this.state = STATE_NONE;
				updateHeaderState();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds measure specs from the view's layout params without a parent. A positive height is
	 * measured exactly; otherwise the content decides under UNSPECIFIED.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int height = params.height;
		view.measure(widthSpec,
				(height > 0) ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
						: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * 滚动到最后一个时，自动读取加载新数据
	 * @param view
	 * @param newState
	 */
	private void checkAutoLoad(AbsListView view, int newState) {
		if (!this.loadEnabled)
			return;
		if (newState == SCROLL_STATE_IDLE) {
			try {
				if (!this.loading) {
					// The footer being the last visible row means the list is scrolled to its end.
					// Any exception from this lookup is silently dropped.
					if (view.getLastVisiblePosition() == view.getPositionForView(this.footerView))
						if (!this.noMoreData) {
							triggerLoad();
							// Set after the listener returns. Only finishLoad clears it.
							this.loading = true;
						}
				}
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Changes only the top padding; a negative value slides the header up out of view.
	 */
	private void setHeaderTopPadding(int p) {
		headerView.setPadding(headerView.getPaddingLeft(), p,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
		headerView.invalidate();
	}

	/**
	 * 根据当前状态更新下拉的View信息
	 */
	private void updateHeaderState() {
		switch (this.state) {
		case STATE_NONE: {
			// Collapses the header and resets the arrow image and text.
			setHeaderTopPadding(-this.headerHeight);
			headerStatusText.setText(R.string.pull_to_refresh);
			headerProgress.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(R.drawable.pull_arrow);
			break;
		}
		case STATE_PULL: {
			headerArrow.setVisibility(View.VISIBLE);
			headerStatusText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerStatusText.setText(R.string.pull_to_refresh);
			headerArrow.clearAnimation();
			headerArrow.setAnimation(flipDownAnimation);
			break;
		}
		case STATE_RELEASE: {
			headerArrow.setVisibility(View.VISIBLE);
			headerStatusText.setVisibility(View.VISIBLE);
			headerTimeText.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerStatusText.setText(R.string.pull_to_refresh);
			headerStatusText.setText(R.string.release_to_refresh);
			headerArrow.clearAnimation();
			headerArrow.setAnimation(flipUpAnimation);
			break;
		}
		case STATE_UPDATING: {
			// Shows the header at its layout padding with only the progress bar visible.
			setHeaderTopPadding(headerPaddingTop);
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerStatusText.setVisibility(View.GONE);
			headerTimeText.setVisibility(View.GONE);
			break;
		}
		}
	}

	/**
	 * 触发刷新事件，通知listener刷新
	 */
	public void triggerRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	
	/**
	 * Stamps the time text with DateUtil.now and returns to none, which hides the header. The
	 * argument is not read.
	 */
	public void setRefreshSuccess(String s) {
		headerTimeText.setText(getContext()
				.getString(R.string.last_updated, DateUtil.now()));
		state = STATE_NONE;
		updateHeaderState();
	}

	public void triggerLoad() {
		if (loadListener != null)
			loadListener.onLoad();
	}

	public void resetHeaderPadding() {
		// Takes the same path as a finished refresh, so the time text is updated too.
		setRefreshSuccess(DateUtil.now());
	}

	/**
	 * The load owner must call this after each load, or automatic loading stops.
	 */
	public void finishLoad() {
		this.loading = false;
	}
	
	public int getPageSize(){
		return this.pageSize;
	}

	/**
	 * 列表滚动事件回调
	 */
	@Override
	public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int newState) {
		this.scrollState = newState;
		checkAutoLoad(view, newState);
	}

	/**
	 * 列表触摸事件回调
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTouchDown(event);
			break;
		case MotionEvent.ACTION_UP:
			// Release in pull collapses the header. Release in release enters updating and calls
			// the refresh listener. touching is cleared either way.
			if (this.state == STATE_PULL) {
				this.state = STATE_NONE;
				updateHeaderState();
			} else if (this.state == STATE_RELEASE) {
				this.state = STATE_UPDATING;
				updateHeaderState();
				triggerRefresh();
			}
			this.touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			handleTouchMove(event);
			break;
		}
		// The event always reaches ListView, so normal scrolling keeps working alongside the pull
		// logic.
		return super.onTouchEvent(event);
	}

	public void setLoadEnable(boolean enabled) {
		this.loadEnabled = enabled;
		// The footer is removed when loading is turned off and added back when it is turned on.
		// setOnLoadListener turns loading back on but does not add the footer again.
		removeFooterView(this.footerView);
		if (enabled)
			addFooterView(this.footerView);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		// Attaching a load listener also turns automatic loading back on.
		this.loadEnabled = true;
		this.loadListener = listener;
	}

	public void setOnRefreshListener(
			OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setPageSize(int size) {
		this.pageSize = size;
	}

	/**
	 * For example, with a page size of 10: 0 shows the empty text; 7 shows the hint and stops
	 * loading; 10 shows progress and more. Negative sizes and sizes above the page size change
	 * nothing.
	 */
	public void setResultSize(int size) {
		if (size == 0) {
			this.noMoreData = true;
			this.footerHintText.setVisibility(View.GONE);
			this.footerProgress.setVisibility(View.GONE);
			this.footerMoreText.setVisibility(View.GONE);
			this.footerEmptyText.setVisibility(View.VISIBLE);
		} else if ((size > 0) && (size < this.pageSize)) {
			this.noMoreData = true;
			this.footerHintText.setVisibility(View.VISIBLE);
			this.footerProgress.setVisibility(View.GONE);
			this.footerMoreText.setVisibility(View.GONE);
			this.footerEmptyText.setVisibility(View.GONE);
		} else if (size == this.pageSize) {
			this.noMoreData = false;
			this.footerHintText.setVisibility(View.GONE);
			this.footerProgress.setVisibility(View.VISIBLE);
			this.footerMoreText.setVisibility(View.VISIBLE);
			this.footerEmptyText.setVisibility(View.GONE);
		}
	}
}
