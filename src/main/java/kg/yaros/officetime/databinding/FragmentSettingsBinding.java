/*
 * Abstract binding for the settings layout: typed public references to its fourteen views plus the
 * bindable view model. The static inflate and bind methods all pass R.layout.fragment_settings to
 * ViewDataBinding, which creates the concrete subclass. That subclass fills these fields through
 * the protected constructor and implements setViewModel.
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

import kg.yaros.officetime.R;
import kg.yaros.officetime.viewmodel.OfficeViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final CircleImageView avatarIV;

  @NonNull
  public final TextView changeMenuPasswordBtn;

  @NonNull
  public final TextView changePasswordBtn;

  @NonNull
  public final TextView changePhoneBtn;

  @NonNull
  public final TextView changePhotoBtn;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView companyPhoneNumber;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final TextView exitBtn;

  @NonNull
  public final TextView oneCBtn;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView telegramSettingsBtn;

  @NonNull
  public final TextView topUpBtn;

  /**
   * Bindable property behind BR.viewModel; only the subclass's setViewModel writes it, and
   * getViewModel returns it.
   */
  @Bindable
  protected OfficeViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks; the views arrive in this
   * parameter order and are stored unchanged.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersion, CircleImageView avatarIV, TextView changeMenuPasswordBtn,
      TextView changePasswordBtn, TextView changePhoneBtn, TextView changePhotoBtn,
      TextView companyName, TextView companyPhoneNumber, TextView editBtn, TextView exitBtn,
      TextView oneCBtn, TextView payBtn, TextView telegramSettingsBtn, TextView topUpBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.avatarIV = avatarIV;
    this.changeMenuPasswordBtn = changeMenuPasswordBtn;
    this.changePasswordBtn = changePasswordBtn;
    this.changePhoneBtn = changePhoneBtn;
    this.changePhotoBtn = changePhotoBtn;
    this.companyName = companyName;
    this.companyPhoneNumber = companyPhoneNumber;
    this.editBtn = editBtn;
    this.exitBtn = exitBtn;
    this.oneCBtn = oneCBtn;
    this.payBtn = payBtn;
    this.telegramSettingsBtn = telegramSettingsBtn;
    this.topUpBtn = topUpBtn;
  }

  public abstract void setViewModel(@Nullable OfficeViewModel viewModel);

  @Nullable
  public OfficeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil; attachToRoot works as with LayoutInflater,
   * adding the inflated tree to root when true.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding ViewDataBinding creates for the inflated tree.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout attributes that need a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * Attaches to an already inflated fragment_settings view instead of inflating a new one.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding class to create for view, and the result is
    // cast to this type.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
