/*
 * A drawn on/off switch: an on or off background bitmap with a slider bitmap on top, moved by
 * touch. The on/off value is a static field shared by all instances, read from ReceiveMsgSetting
 * at each init. Touch events update the finger position. On release or cancel, the half the finger
 * is in decides the new value, and the listener is told only if the value changed. onDraw places
 * the slider from the touch flag, the finger position and the current value.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldevia.R;
import com.peldevia.util.ReceiveMsgSetting;

public class SlipButton extends View implements View.OnTouchListener {

  //这个boolean表示开关是否打开了
  public static boolean checked = true;
  private OnChangedListener listener;
  /**
   * A one-shot flag set by setCheck(true). It forces the on look for a single draw and then clears
   * itself.
   */
  private boolean checkedFlag;
  private boolean touching = false;//按钮是否正在被触摸（点击）
  private boolean hasListener = false;
  //开关打开、关闭时的背景图和滑块图
  private Bitmap bitmapOn;
  private Bitmap bitmapOff;
  private Bitmap bitmapSlider;//表示滑块
  private float downX;//手指点下时的水平坐标
  private float currentX;//手指当前触摸（若手指离开了则是最后一次触摸）的x坐标
  /**
   * Rest position of the slider for off, at the left edge.
   */
  private Rect leftRect;
  /**
   * Rest position for on. Its left edge is the background width minus the slider width; for
   * example, 100 - 40 = 60.
   */
  private Rect rightRect;
  public SlipButton(Context context) {
    super(context);
    init(context);
  }

  public SlipButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SlipButton(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * 初始化
   * @param context
   */
  private void init(Context context) {
    checked = ReceiveMsgSetting.isReceiveEnabled(context);
    bitmapOn = BitmapFactory.decodeResource(getResources(), R.drawable.slip_on);
    bitmapOff = BitmapFactory.decodeResource(getResources(), R.drawable.slip_off);
    bitmapSlider = BitmapFactory.decodeResource(getResources(), R.drawable.slip_slider);
    leftRect = new Rect(0, 0, bitmapSlider.getWidth(), bitmapSlider
        .getHeight());
    rightRect = new Rect(bitmapOff.getWidth() - bitmapSlider.getWidth(), 0,
            bitmapOff.getWidth(), bitmapSlider.getHeight());
    setOnTouchListener(this);
  }

  public void setOnChangedListener(OnChangedListener changedListener) {
    hasListener = true;
    listener = changedListener;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Matrix matrix = new Matrix();
    Paint paint = new Paint();
    float sliderX;
    // The slider is drawn centred on currentX. The background switches once currentX passes half
    // the width; when not touching, checked decides it below.
    if (currentX < (float) (bitmapOn.getWidth() / 2)) {
      canvas.drawBitmap(bitmapOff, matrix, paint);
      sliderX = currentX - bitmapSlider.getWidth() / 2;
    } else {
      canvas.drawBitmap(bitmapOn, matrix, paint);
      sliderX = bitmapOn.getWidth() - bitmapSlider.getWidth() / 2;
    }

    // While touching, the slider is centred on the finger and held inside the background.
    if (touching) {
      if (currentX >= bitmapOn.getWidth())
        sliderX = bitmapOn.getWidth() - bitmapSlider.getWidth() / 2;
      else if (currentX < 0.0F){
        sliderX = 0.0F;
      }else{
        sliderX = currentX - bitmapSlider.getWidth() / 2;
      }
    } else {
      // When not touching, the current value sets the rest position, and the matching background
      // is drawn over the earlier one.
      if (checked) {
        sliderX = rightRect.left;
        canvas.drawBitmap(bitmapOn, matrix, paint);
      } else {
        sliderX = leftRect.left;
        canvas.drawBitmap(bitmapOff, matrix, paint);
      }
    }
    if (checkedFlag) {
      canvas.drawBitmap(bitmapOn, matrix, paint);
      sliderX = rightRect.left;
      checkedFlag = !checkedFlag;
    }
    // Keeps the slider inside the background; with a 100px background and a 40px slider, x stays
    // within 0..60.
    if (sliderX < 0.0F){
      sliderX = 0.0F;
    }else if (sliderX > bitmapOn.getWidth() - bitmapSlider.getWidth()){
      sliderX = bitmapOn.getWidth() - bitmapSlider.getWidth();
    }
    canvas.drawBitmap(bitmapSlider, sliderX, 0.0F, paint);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Presses right of or below the background return false, so this gesture is not handled.
        if ((event.getX() > bitmapOn.getWidth())
            || (event.getY() > bitmapOn.getHeight())) {
          return false;
        }
        touching = true;
        downX = event.getX();
        currentX = downX;
        break;
      case MotionEvent.ACTION_MOVE:
        currentX = event.getX();
        break;
      case MotionEvent.ACTION_UP:
          {
            touching = false;
            boolean wasChecked = checked;
            // The finger's x on release decides the value. With a 100px background, x = 55 turns
            // it on and x = 40 turns it off.
            if (event.getX() >= bitmapOn.getWidth() / 2) {
              currentX = bitmapOn.getWidth() - bitmapSlider.getWidth() / 2;
              checked = true;
            } else {
              currentX =  currentX - bitmapSlider.getWidth() / 2;
              checked = false;
            }
            // The listener hears only real changes, not a release that leaves the value as it was.
            if ((hasListener) && (wasChecked != checked)) {
              listener.onChanged(checked);
            }
          }
          break;
      case MotionEvent.ACTION_CANCEL:
        touching = false;
        boolean wasChecked = checked;
        // A cancel uses the last recorded finger position instead of the event's position.
        if (currentX >= bitmapOn.getWidth() / 2) {
          currentX = bitmapOn.getWidth() - bitmapSlider.getWidth() / 2;
          checked = true;
        } else {
          currentX =  currentX - bitmapSlider.getWidth() / 2;
          checked = false;
        }
        if ((hasListener) && (wasChecked != checked)) {
          listener.onChanged(checked);
        }
        break;
    }
    // Every handled event triggers a redraw. Returning true keeps the move and up events coming.
    invalidate();
    return true;
  }

  /**
   * Does not redraw by itself; the new value shows on the next draw.
   */
  public void setCheck(boolean check) {
    checked = check;
    this.checkedFlag = check;
  }
}
