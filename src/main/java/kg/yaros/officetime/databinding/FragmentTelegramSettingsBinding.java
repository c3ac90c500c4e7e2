/*
 * Abstract binding for the Telegram settings layout: public references to its five views and the
 * bindable view model. inflate and bind pass R.layout.fragment_telegram_settings to
 * ViewDataBinding. It creates the concrete subclass, which fills these fields and implements
 * setViewModel.
 */
package kg.yaros.officetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kg.yaros.officetime.R;
import kg.yaros.officetime.viewmodel.OfficeViewModel;

public abstract class FragmentTelegramSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText chatIdInput;

  @NonNull
  public final TextInputLayout chatIdInputLayout;

  /**
   * progressBar and saveBtn are both typed as LinearLayout containers, matching the casts that
   * fill them.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout saveBtn;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Written only through the subclass's setViewModel and read with getViewModel.
   */
  @Bindable
  protected OfficeViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed slots; the views are stored in the order received.
   */
  protected FragmentTelegramSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText chatIdInput, TextInputLayout chatIdInputLayout,
      LinearLayout progressBar, LinearLayout saveBtn, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatIdInput = chatIdInput;
    this.chatIdInputLayout = chatIdInputLayout;
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(@Nullable OfficeViewModel viewModel);

  @Nullable
  public OfficeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Default-component inflate; with attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static FragmentTelegramSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTelegramSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTelegramSettingsBinding>inflateInternal(inflater, R.layout.fragment_telegram_settings, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so root layout attributes that need one are not applied.
   */
  @NonNull
  public static FragmentTelegramSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTelegramSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTelegramSettingsBinding>inflateInternal(inflater, R.layout.fragment_telegram_settings, null, false, component);
  }

  /**
   * Binds an existing inflated view instead of inflating.
   */
  public static FragmentTelegramSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTelegramSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding class the mapper returns for view.
    return (FragmentTelegramSettingsBinding)bind(component, view, R.layout.fragment_telegram_settings);
  }
}
