/*
 * Builds the navigation action that carries a phone string. The factory and setPhone refuse null
 * with IllegalArgumentException. getArguments puts the value in a Bundle under the key phone,
 * which ChangePhoneNumberSmsFragmentArgs.fromBundle reads back. equals and hashCode compare the
 * phone and the action id.
 */
package kg.yaros.officetime.ui.settings.change_phone_number;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class NewPhoneNumberFragmentDirections {
  private NewPhoneNumberFragmentDirections() {
  }

  @NonNull
  public static ActionNewPhoneFragmentToChangePhoneNumberSmsFragment actionNewPhoneFragmentToChangePhoneNumberSmsFragment(@NonNull String phone) {
    return new ActionNewPhoneFragmentToChangePhoneNumberSmsFragment(phone);
  }

  public static class ActionNewPhoneFragmentToChangePhoneNumberSmsFragment implements NavDirections {
    /**
     * A map from argument name to value; the constructor puts phone and nothing removes it, so
     * every instance has it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNewPhoneFragmentToChangePhoneNumberSmsFragment(@NonNull String phone) {
      // Java callers can pass null despite @NonNull, so the check is made at run time.
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNewPhoneFragmentToChangePhoneNumberSmsFragment setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is present in every instance, so the Bundle always holds phone.
      if (arguments.containsKey("phone")) {
        String phone = (String) arguments.get("phone");
        __result.putString("phone", phone);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @Override
    public int getActionId() {
      return R.id.action_newPhoneFragment_to_changePhoneNumberSmsFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewPhoneFragmentToChangePhoneNumberSmsFragment that = (ActionNewPhoneFragmentToChangePhoneNumberSmsFragment) object;
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      // A null-tolerant comparison: equal when both are null, unequal when only one is.
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      // The action id is fixed per class, so after the getClass check this test does not change
      // the outcome.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      // An example of the mix: result = 31 * (31 + phone hash) + action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewPhoneFragmentToChangePhoneNumberSmsFragment(actionId=" + getActionId() + "){"
          + "phone=" + getPhone()
          + "}";
    }
  }
}
