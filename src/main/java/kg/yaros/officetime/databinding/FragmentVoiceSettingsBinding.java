/*
 * Declares typed handles for the views of the fragment_voice_settings layout, a bindable viewModel
 * variable, and the static entry points that create a binding for that layout. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout
 * id. When the caller gives no component, DataBindingUtil.getDefaultComponent() is used.
 * FragmentVoiceSettingsBindingImpl in this package finds each view and passes it to the
 * constructor here, so the public view fields are set once and never reassigned.
 */
package kg.yaros.officetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import kg.yaros.officetime.ui.custom.CustomEditText;
import kg.yaros.officetime.viewmodel.OfficeViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentVoiceSettingsBinding extends ViewDataBinding {
  /**
   * Each public view field is final and filled only by the constructor, so it points at the same
   * view for the whole life of the binding.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final LinearLayout saveBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchMaterial speechSwitch;

  @NonNull
  public final LinearLayout voiceArrBtn;

  @NonNull
  public final CustomEditText voiceArrInput;

  @NonNull
  public final ConstraintLayout voiceInputsContainer;

  @NonNull
  public final LinearLayout voiceLeaveBtn;

  @NonNull
  public final CustomEditText voiceLeaveInput;

  /**
   * Backing field of the bindable viewModel property. The subclass's setViewModel writes it and
   * getViewModel reads it back. It stays null until a view model is set.
   */
  @Bindable
  protected OfficeViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks; the
   * subclass passes 0.
   */
  protected FragmentVoiceSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout progressBar, LinearLayout saveBtn, ScrollView scrollView,
      SwitchMaterial speechSwitch, LinearLayout voiceArrBtn, CustomEditText voiceArrInput,
      ConstraintLayout voiceInputsContainer, LinearLayout voiceLeaveBtn,
      CustomEditText voiceLeaveInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.saveBtn = saveBtn;
    this.scrollView = scrollView;
    this.speechSwitch = speechSwitch;
    this.voiceArrBtn = voiceArrBtn;
    this.voiceArrInput = voiceArrInput;
    this.voiceInputsContainer = voiceInputsContainer;
    this.voiceLeaveBtn = voiceLeaveBtn;
    this.voiceLeaveInput = voiceLeaveInput;
  }

  public abstract void setViewModel(@Nullable OfficeViewModel viewModel);

  @Nullable
  public OfficeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceSettingsBinding>inflateInternal(inflater, kg.yaros.officetime.R.layout.fragment_voice_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceSettingsBinding>inflateInternal(inflater, kg.yaros.officetime.R.layout.fragment_voice_settings, null, false, component);
  }

  public static FragmentVoiceSettingsBinding bind(@NonNull View view) {
    // Wraps a view hierarchy already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVoiceSettingsBinding)bind(component, view, kg.yaros.officetime.R.layout.fragment_voice_settings);
  }
}
