/*
 * Ties the fragment_license layout to an OfficeViewModel and exposes seventeen of its views as
 * final public fields. A subclass calls the constructor with the views already cast from its
 * bindings array, and implements setViewModel to fill mViewModel, which getViewModel returns
 * unchanged. All inflate and bind overloads resolve R.layout.fragment_license. Those without a
 * component argument forward DataBindingUtil.getDefaultComponent() to the ones that take one.
 */
package kg.yaros.officetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import kg.yaros.officetime.R;
import kg.yaros.officetime.viewmodel.OfficeViewModel;

public abstract class FragmentLicenseBinding extends ViewDataBinding {
  @NonNull
  public final TextView allTariff;

  @NonNull
  public final CircleImageView avatarIV;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView companyPhoneNumber;

  @NonNull
  public final LinearLayout dayCountContainer;

  @NonNull
  public final TextView dayText;

  /**
   * payBtn and tariffContainer are typed as ConstraintLayout and topUpBtn as LinearLayout, so
   * callers get layout methods, not button ones, without a cast.
   */
  @NonNull
  public final ConstraintLayout payBtn;

  @NonNull
  public final TextView personCount;

  @NonNull
  public final LinearLayout personsContainer;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView sumText;

  @NonNull
  public final TextView sumText1;

  @NonNull
  public final ConstraintLayout tariffContainer;

  @NonNull
  public final TextView tariffLabel;

  @NonNull
  public final TextView tariffText;

  @NonNull
  public final LinearLayout topUpBtn;

  /**
   * Assigned by the subclass's setViewModel. Reading it through getViewModel triggers no rebind.
   */
  @Bindable
  protected OfficeViewModel mViewModel;

  /**
   * The seventeen view parameters come in alphabetical order of their names, so a subclass must
   * pass each view in its named position. Each one is assigned once to a final field.
   */
  protected FragmentLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allTariff, CircleImageView avatarIV, TextView balanceLabel, TextView companyName,
      TextView companyPhoneNumber, LinearLayout dayCountContainer, TextView dayText,
      ConstraintLayout payBtn, TextView personCount, LinearLayout personsContainer,
      LinearLayout priceContainer, TextView sumText, TextView sumText1,
      ConstraintLayout tariffContainer, TextView tariffLabel, TextView tariffText,
      LinearLayout topUpBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allTariff = allTariff;
    this.avatarIV = avatarIV;
    this.balanceLabel = balanceLabel;
    this.companyName = companyName;
    this.companyPhoneNumber = companyPhoneNumber;
    this.dayCountContainer = dayCountContainer;
    this.dayText = dayText;
    this.payBtn = payBtn;
    this.personCount = personCount;
    this.personsContainer = personsContainer;
    this.priceContainer = priceContainer;
    this.sumText = sumText;
    this.sumText1 = sumText1;
    this.tariffContainer = tariffContainer;
    this.tariffLabel = tariffLabel;
    this.tariffText = tariffText;
    this.topUpBtn = topUpBtn;
  }

  public abstract void setViewModel(@Nullable OfficeViewModel viewModel);

  @Nullable
  public OfficeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLicenseBinding>inflateInternal(inflater, R.layout.fragment_license, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: a null root and attachToRoot false leave attaching to the caller.
    return ViewDataBinding.<FragmentLicenseBinding>inflateInternal(inflater, R.layout.fragment_license, null, false, component);
  }

  public static FragmentLicenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLicenseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for fragment_license being a
    // FragmentLicenseBinding.
    return (FragmentLicenseBinding)bind(component, view, R.layout.fragment_license);
  }
}
