/*
 * Declares typed handles for the six views of the item_fix layout and its three bindable variables
 * (fix, isShowDate and listener), plus static factories that inflate or bind that layout. The
 * setters are abstract so that ItemFixBindingImpl can mark the matching dirty bit and schedule a
 * rebind. The getters here simply return the stored fields, which stay null until set.
 */
package kg.yaros.officetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import kg.yaros.officetime.listeners.FixListener;
import kg.yaros.officetime.models.Fix;

@SuppressWarnings("unchecked")
public abstract class ItemFixBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView fixPersonName;

  @NonNull
  public final TextView fixPersonPos;

  @NonNull
  public final CircleImageView fixPhoto;

  @NonNull
  public final TextView lastFixTimeTV;

  @NonNull
  public final TextView sendBtn;

  @Bindable
  protected Fix mFix;

  /**
   * Boxed Boolean, so it may be null; the subclass unboxes it with safeUnbox, which turns null
   * into false.
   */
  @Bindable
  protected Boolean mIsShowDate;

  @Bindable
  protected FixListener mListener;

  protected ItemFixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateLabel, TextView fixPersonName, TextView fixPersonPos, CircleImageView fixPhoto,
      TextView lastFixTimeTV, TextView sendBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLabel = dateLabel;
    this.fixPersonName = fixPersonName;
    this.fixPersonPos = fixPersonPos;
    this.fixPhoto = fixPhoto;
    this.lastFixTimeTV = lastFixTimeTV;
    this.sendBtn = sendBtn;
  }

  public abstract void setFix(@Nullable Fix fix);

  @Nullable
  public Fix getFix() {
    return mFix;
  }

  public abstract void setIsShowDate(@Nullable Boolean isShowDate);

  @Nullable
  public Boolean getIsShowDate() {
    return mIsShowDate;
  }

  public abstract void setListener(@Nullable FixListener listener);

  @Nullable
  public FixListener getListener() {
    return mListener;
  }

  @NonNull
  public static ItemFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the parent's layout params; when attachToRoot is true, the inflated root is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFixBinding>inflateInternal(inflater, kg.yaros.officetime.R.layout.item_fix, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFixBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the new view is returned unattached.
    return ViewDataBinding.<ItemFixBinding>inflateInternal(inflater, kg.yaros.officetime.R.layout.item_fix, null, false, component);
  }

  public static ItemFixBinding bind(@NonNull View view) {
    // Wraps a view already inflated from item_fix instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFixBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFixBinding)bind(component, view, kg.yaros.officetime.R.layout.item_fix);
  }
}
