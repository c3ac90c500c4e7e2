/*
 * Builds the two navigation actions that leave the phone step of recovery, one toward the SMS code
 * step and one toward TelegramAuthPhone2Fragment, each carrying the phone as a required String.
 * Code outside this class gets them only through the two static factories, since their
 * constructors are private. Each action keeps its arguments in a HashMap, copies them into a new
 * Bundle in getArguments(), and reports a fixed id from R.id; NavController reads the id and the
 * Bundle together when it navigates. equals and hashCode cover the phone and the action id.
 */
package kg.yaros.officetime.ui.auth.recovery_password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class RecoveryPasswordPhoneFragmentDirections {
  /**
   * The private constructor keeps other code from creating instances; callers use the static
   * factories.
   */
  private RecoveryPasswordPhoneFragmentDirections() {
  }

  /**
   * Throws IllegalArgumentException on a null phone, so the returned action always holds a
   * non-null phone.
   */
  @NonNull
  public static ToSmsCodeFragment toSmsCodeFragment(@NonNull String phone) {
    return new ToSmsCodeFragment(phone);
  }

  @NonNull
  public static ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment actionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment(@NonNull String phone) {
    return new ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment(phone);
  }

  public static class ToSmsCodeFragment implements NavDirections {
    /**
     * Raw map from argument name to value; "phone" is put by the constructor and by setPhone and
     * never removed, so it is always present.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToSmsCodeFragment(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
    }

    /**
     * Replaces the phone in place and returns this for chaining; null is rejected just as in the
     * constructor.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToSmsCodeFragment setPhone(@NonNull String phone) {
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
      // A new Bundle is built on every call, so editing the returned Bundle leaves this action
      // unchanged.
      Bundle __result = new Bundle();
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
      // NavController looks this id up from the current destination, so that destination must
      // define the action.
      return R.id.to_sms_code_fragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToSmsCodeFragment that = (ToSmsCodeFragment) object;
      // Presence is compared before values so that a missing key is not confused with a key mapped
      // to null; here both sides always hold "phone", so the phone strings decide.
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For phone hash p and action id a the result is 31 * (31 + p) + a, with int overflow
      // wrapping.
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToSmsCodeFragment(actionId=" + getActionId() + "){"
          + "phone=" + getPhone()
          + "}";
    }
  }

  /**
   * Same layout as ToSmsCodeFragment with another action id; the getClass check in equals keeps
   * the two classes from ever comparing equal.
   */
  public static class ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment setPhone(@NonNull String phone) {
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
      return R.id.action_recoveryPasswordPhoneFragment_to_telegramAuthPhone2Fragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment that = (ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment) object;
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRecoveryPasswordPhoneFragmentToTelegramAuthPhone2Fragment(actionId=" + getActionId() + "){"
          + "phone=" + getPhone()
          + "}";
    }
  }
}
