/*
 * Declares typed handles for the four views of the journal_person_item layout and its two bindable
 * variables, person and listener, plus static factories that inflate or bind that layout.
 * JournalPersonItemBindingImpl implements the abstract setters, marks dirty bits and fills the
 * views. The getters here return whatever was last stored, or null before any set.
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

import kg.yaros.officetime.listeners.OnPersonClickListener;
import kg.yaros.officetime.models.Person;

@SuppressWarnings("unchecked")
public abstract class JournalPersonItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView lastFixTimeTV;

  @NonNull
  public final CircleImageView personAvatarIV;

  @NonNull
  public final TextView personNameTV;

  @NonNull
  public final TextView personPosTV;

  /**
   * Protected so the subclass setter writes it and the subclass click handler reads it at click
   * time.
   */
  @Bindable
  protected Person mPerson;

  /**
   * Read only when the root view is clicked; while it is null, a click does nothing.
   */
  @Bindable
  protected OnPersonClickListener mListener;

  protected JournalPersonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lastFixTimeTV, CircleImageView personAvatarIV, TextView personNameTV,
      TextView personPosTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastFixTimeTV = lastFixTimeTV;
    this.personAvatarIV = personAvatarIV;
    this.personNameTV = personNameTV;
    this.personPosTV = personPosTV;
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
  public static JournalPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JournalPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<JournalPersonItemBinding>inflateInternal(inflater, kg.yaros.officetime.R.layout.journal_person_item, root, attachToRoot, component);
  }

  @NonNull
  public static JournalPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JournalPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is unattached and must be added by
    // the caller.
    return ViewDataBinding.<JournalPersonItemBinding>inflateInternal(inflater, kg.yaros.officetime.R.layout.journal_person_item, null, false, component);
  }

  public static JournalPersonItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from journal_person_item instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JournalPersonItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (JournalPersonItemBinding)bind(component, view, kg.yaros.officetime.R.layout.journal_person_item);
  }
}
