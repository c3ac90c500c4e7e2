/*
 * Builds the one navigation action out of TelegramAuthPhone2Fragment, leading to the same
 * new-password step that the SMS step reaches, with a required phone and an optional uid. The
 * factory sets the phone and setUid may be chained on; getArguments always writes a "uid" entry,
 * null if setUid was not called. An action from here carries the same argument keys as the one
 * from the SMS step, so the new-password step receives one Bundle shape from both routes.
 */
package kg.yaros.officetime.ui.auth.telegram;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class TelegramAuthPhone2FragmentDirections {
  private TelegramAuthPhone2FragmentDirections() {
  }

  @NonNull
  public static ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment actionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment(@NonNull String phone) {
    return new ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment(phone);
  }

  public static class ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment(@NonNull String phone) {
      // A null phone is rejected at creation, so getPhone never returns null.
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment setUid(@Nullable String uid) {
      // Accepts null and stores it as an entry; that makes the action differ in equals from one
      // where setUid was never called.
      this.arguments.put("uid", uid);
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
      // Both branches leave "uid" in the Bundle; only the value differs, either the stored uid or
      // null.
      if (arguments.containsKey("uid")) {
        String uid = (String) arguments.get("uid");
        __result.putString("uid", uid);
      } else {
        __result.putString("uid", null);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUid() {
      return (String) arguments.get("uid");
    }

    @Override
    public int getActionId() {
      // The current destination must declare this action id for NavController to follow it.
      return R.id.action_telegramAuthPhone2Fragment_to_recoveryNewPasswordFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment that = (ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment) object;
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      // Key presence is checked before values, so a null uid set explicitly and an unset uid
      // compare unequal even though getUid returns null for both.
      if (arguments.containsKey("uid") != that.arguments.containsKey("uid")) {
        return false;
      }
      if (getUid() != null ? !getUid().equals(that.getUid()) : that.getUid() != null) {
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
      // A null uid contributes 0: for phone hash p, unset uid and action id a the result is 31 *
      // (31 * (31 + p)) + a.
      result = 31 * result + (getUid() != null ? getUid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTelegramAuthPhone2FragmentToRecoveryNewPasswordFragment(actionId=" + getActionId() + "){"
          + "phone=" + getPhone()
          + ", uid=" + getUid()
          + "}";
    }
  }
}
