/*
 * Binds one row of the role_item_checked layout to a Role and a RoleListener, exposing a check
 * image and a name view as final fields. The static inflate methods build the row from
 * R.layout.role_item_checked through ViewDataBinding.inflateInternal, and the bind methods wrap a
 * view that is already inflated. The setters are abstract: the subclass stores mRole and mListener
 * and schedules the update.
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

import kg.yaros.officetime.R;
import kg.yaros.officetime.listeners.RoleListener;
import kg.yaros.officetime.models.Role;

public abstract class RoleItemCheckedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView roleNameTV;

  @Bindable
  protected RoleListener mListener;

  @Bindable
  protected Role mRole;

  /**
   * The views come in already resolved from the layout, and _localFieldCount is handed to
   * ViewDataBinding unchanged.
   */
  protected RoleItemCheckedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkImage, TextView roleNameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkImage = checkImage;
    this.roleNameTV = roleNameTV;
  }

  public abstract void setListener(@Nullable RoleListener listener);

  public abstract void setRole(@Nullable Role role);

  @Nullable
  public RoleListener getListener() {
    return mListener;
  }

  @Nullable
  public Role getRole() {
    return mRole;
  }

  @NonNull
  public static RoleItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil for any adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoleItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // The layout id picks both the layout and the binding class that the library builds.
    return ViewDataBinding.<RoleItemCheckedBinding>inflateInternal(inflater, R.layout.role_item_checked, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static RoleItemCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoleItemCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent and attachToRoot false, the root is returned unattached for the caller to
    // add.
    return ViewDataBinding.<RoleItemCheckedBinding>inflateInternal(inflater, R.layout.role_item_checked, null, false, _bindingComponent);
  }

  public static RoleItemCheckedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoleItemCheckedBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The layout id lets the library pick the binding class for an existing view, and the cast
    // narrows the result.
    return (RoleItemCheckedBinding)bind(_bindingComponent, view, R.layout.role_item_checked);
  }
}
