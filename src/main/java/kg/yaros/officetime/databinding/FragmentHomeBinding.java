/*
 * Ties the fragment_home layout to an OfficeViewModel. The constructor stores eight view
 * references that a subclass hands over already cast. The abstract setViewModel, implemented by
 * that subclass, fills mViewModel, which getViewModel returns as is. Each inflate overload
 * resolves R.layout.fragment_home through ViewDataBinding.inflateInternal, with the component-less
 * versions passing DataBindingUtil.getDefaultComponent() on. bind wraps a view that already
 * exists.
 */
package kg.yaros.officetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kg.yaros.officetime.R;
import kg.yaros.officetime.viewmodel.OfficeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView faceIcon;

  @NonNull
  public final LinearLayout homeContainer;

  @NonNull
  public final TextView inPlace;

  @NonNull
  public final LinearLayout journalBtn;

  /**
   * Typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View networkContainer;

  @NonNull
  public final ConstraintLayout recognitionBtn;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextClock textDate;

  /**
   * Written by the subclass's setViewModel, which also requests a rebind. The getter only reads
   * it.
   */
  @Bindable
  protected OfficeViewModel mViewModel;

  /**
   * Fields are assigned once here. The subclass decides which slot of its bindings array feeds
   * each parameter.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView faceIcon, LinearLayout homeContainer, TextView inPlace, LinearLayout journalBtn,
      View networkContainer, ConstraintLayout recognitionBtn, TextClock textClock,
      TextClock textDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceIcon = faceIcon;
    this.homeContainer = homeContainer;
    this.inPlace = inPlace;
    this.journalBtn = journalBtn;
    this.networkContainer = networkContainer;
    this.recognitionBtn = recognitionBtn;
    this.textClock = textClock;
    this.textDate = textDate;
  }

  public abstract void setViewModel(@Nullable OfficeViewModel viewModel);

  @Nullable
  public OfficeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the layout detached, for the caller to add to a
    // parent.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding registered for fragment_home is a FragmentHomeBinding.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
