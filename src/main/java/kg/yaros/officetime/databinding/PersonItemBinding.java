/*
 * Binds one row of the person_item layout to a Person and an OnPersonClickListener, and exposes
 * the row's five views as final fields. The static inflate methods build the views from
 * R.layout.person_item through ViewDataBinding.inflateInternal, and the bind methods wrap a view
 * that is already inflated. The setters are abstract, so the subclass that the library returns
 * stores mPerson and mListener and schedules the view update. The getters here only read those
 * fields back.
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
import kg.yaros.officetime.listeners.OnPersonClickListener;
import kg.yaros.officetime.models.Person;

public abstract class PersonItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView arrivalTimeTV;

  @NonNull
  public final TextView leaveTimeTV;

  @NonNull
  public final CircleImageView personAvatarIV;

  @NonNull
  public final TextView personNameTV;

  @NonNull
  public final TextView personPosTV;

  @Bindable
  protected OnPersonClickListener mListener;

  @Bindable
  protected Person mPerson;

  /**
   * The view arguments arrive already resolved from the layout. _localFieldCount is passed
   * straight to ViewDataBinding, which uses it to size its tracking of observable fields.
   */
  protected PersonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arrivalTimeTV, TextView leaveTimeTV, CircleImageView personAvatarIV,
      TextView personNameTV, TextView personPosTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrivalTimeTV = arrivalTimeTV;
    this.leaveTimeTV = leaveTimeTV;
    this.personAvatarIV = personAvatarIV;
    this.personNameTV = personNameTV;
    this.personPosTV = personPosTV;
  }

  public abstract void setListener(@Nullable OnPersonClickListener listener);

  public abstract void setPerson(@Nullable Person person);

  @Nullable
  public Person getPerson() {
    return mPerson;
  }

  @Nullable
  public OnPersonClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static PersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), so any binding adapters get whatever default
    // component was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object _bindingComponent) {
    // The layout id tells the library which layout to inflate and which binding class to build for
    // it.
    return ViewDataBinding.<PersonItemBinding>inflateInternal(inflater, R.layout.person_item, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Like the three-argument form, but with no parent, so the caller adds the root view to a
    // container later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null root with attachToRoot false returns the unattached root view, inflated without a
    // parent's layout params.
    return ViewDataBinding.<PersonItemBinding>inflateInternal(inflater, R.layout.person_item, null, false, _bindingComponent);
  }

  public static PersonItemBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersonItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The layout id lets the library choose the binding class for this view. The cast narrows the
    // general ViewDataBinding it returns.
    return (PersonItemBinding)bind(_bindingComponent, view, R.layout.person_item);
  }
}
