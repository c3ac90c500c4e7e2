/*
 * Ties the checked_person_item layout to a Person and an OnPersonClickListener. The constructor
 * stores four view references that a subclass hands over already cast. The abstract setters,
 * implemented by that subclass, write mPerson and mListener, and the plain getters read them back.
 * Every static inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.checked_person_item, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take one. The bind overloads follow
 * the same pattern for a view that already exists.
 */
package kg.yaros.officetime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class CheckedPersonItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final CircleImageView personAvatar;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personPos;

  /**
   * Written by the subclass's setPerson, which also schedules the rebind. getPerson returns it
   * without triggering any rebind, so it may hold a value the views do not show yet.
   */
  @Bindable
  protected Person mPerson;

  @Bindable
  protected OnPersonClickListener mListener;

  /**
   * The view fields are final and set only here, so a binding keeps the same views for its whole
   * life.
   */
  protected CheckedPersonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIcon, CircleImageView personAvatar, TextView personName, TextView personPos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.personAvatar = personAvatar;
    this.personName = personName;
    this.personPos = personPos;
  }

  public abstract void setPerson(@Nullable Person person);

  @Nullable
  public Person getPerson() {
    return mPerson;
  }

  public abstract void setListener(@Nullable OnPersonClickListener listener);

  @Nullable
  public OnPersonClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static CheckedPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckedPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CheckedPersonItemBinding>inflateInternal(inflater, R.layout.checked_person_item, root, attachToRoot, component);
  }

  @NonNull
  public static CheckedPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckedPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view comes back detached and the
    // caller must add it to a parent.
    return ViewDataBinding.<CheckedPersonItemBinding>inflateInternal(inflater, R.layout.checked_person_item, null, false, component);
  }

  public static CheckedPersonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckedPersonItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding type registered for
    // checked_person_item.
    return (CheckedPersonItemBinding)bind(component, view, R.layout.checked_person_item);
  }
}
