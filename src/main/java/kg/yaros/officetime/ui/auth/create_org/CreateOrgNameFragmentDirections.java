/*
 * Describes the two moves out of the name screen: to the SMS check with phone and name, and to the
 * Telegram check with phone, name and an int step. Each action comes only from its static factory,
 * keeps its values in a map, and turns them into a fresh Bundle in getArguments; setters change
 * values in place with the same null checks. equals and hashCode cover the values and the action
 * id, and actions of different classes never compare equal.
 */
package kg.yaros.officetime.ui.auth.create_org;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import kg.yaros.officetime.R;

public class CreateOrgNameFragmentDirections {
  /**
   * No instances; only the static factories are called.
   */
  private CreateOrgNameFragmentDirections() {
  }

  /**
   * Both parameters are Strings, so a swapped call compiles; phone comes first.
   */
  @NonNull
  public static ActionCreateOrgNameFragment2ToRegistrationSmsFragment actionCreateOrgNameFragment2ToRegistrationSmsFragment(@NonNull String phone, @NonNull String name) {
    return new ActionCreateOrgNameFragment2ToRegistrationSmsFragment(phone, name);
  }

  /**
   * step is any int; no range is checked, and it reaches the destination unchanged.
   */
  @NonNull
  public static ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment actionCreateOrgNameFragment2ToTelegramAuthPhoneFragment(@NonNull String phone, @NonNull String name, int step) {
    return new ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment(phone, name, step);
  }

  /**
   * Action to the SMS screen; values live in a map so getArguments writes only the keys present.
   */
  public static class ActionCreateOrgNameFragment2ToRegistrationSmsFragment implements NavDirections {
    /**
     * Holds phone and name; the constructor puts both keys or throws.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionCreateOrgNameFragment2ToRegistrationSmsFragment(@NonNull String phone, @NonNull String name) {
      // phone is checked first, so with both null the message names phone.
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
    }

    /**
     * Returns this action, so setters chain, e.g. setPhone(p).setName(n).
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgNameFragment2ToRegistrationSmsFragment setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgNameFragment2ToRegistrationSmsFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle per call; both keys are always present, so both are written.
      Bundle __result = new Bundle();
      if (arguments.containsKey("phone")) {
        String phone = (String) arguments.get("phone");
        __result.putString("phone", phone);
      }
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @Override
    public int getActionId() {
      // Id the NavController looks up in the graph to find the target.
      return R.id.action_createOrgNameFragment2_to_registrationSmsFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass rather than instanceof, so only this exact class can be equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreateOrgNameFragment2ToRegistrationSmsFragment that = (ActionCreateOrgNameFragment2ToRegistrationSmsFragment) object;
      // Key presence is compared before value, so an absent key differs from one mapped to null.
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      // Both are this class by now, so the ids always match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hash of phone, then name, then id, each step 31 * result + part; e.g. phone hash p and
      // name hash n give 31 * (31 * (31 + p) + n) + id.
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCreateOrgNameFragment2ToRegistrationSmsFragment(actionId=" + getActionId() + "){"
          + "phone=" + getPhone()
          + ", name=" + getName()
          + "}";
    }
  }

  /**
   * Same pattern as the SMS action, plus an int step.
   */
  public static class ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Checks phone then name; the first null throws.
     */
    @SuppressWarnings("unchecked")
    private ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment(@NonNull String phone, @NonNull String name, int step) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      // step is boxed to Integer with no range check.
      this.arguments.put("step", step);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment setPhone(@NonNull String phone) {
      if (phone == null) {
        throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("phone", phone);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment setName(@NonNull String name) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("name", name);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment setStep(int step) {
      // Replaces step with any int, unchecked.
      this.arguments.put("step", step);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Written in the order phone, name, step; step goes in as an int through putInt.
      Bundle __result = new Bundle();
      if (arguments.containsKey("phone")) {
        String phone = (String) arguments.get("phone");
        __result.putString("phone", phone);
      }
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __result.putString("name", name);
      }
      if (arguments.containsKey("step")) {
        // The cast unboxes the stored Integer; the constructor always stores one, so it is never
        // null.
        int step = (int) arguments.get("step");
        __result.putInt("step", step);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
      return (String) arguments.get("phone");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getName() {
      return (String) arguments.get("name");
    }

    @SuppressWarnings("unchecked")
    public int getStep() {
      // Unboxes the stored Integer; the key is present from construction on.
      return (int) arguments.get("step");
    }

    @Override
    public int getActionId() {
      return R.id.action_createOrgNameFragment2_to_telegramAuthPhoneFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment that = (ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment) object;
      if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
        return false;
      }
      if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
        return false;
      }
      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      // Presence of step is checked before its value, as for the other keys.
      if (arguments.containsKey("step") != that.arguments.containsKey("step")) {
        return false;
      }
      // ints compare directly after unboxing.
      if (getStep() != that.getStep()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Starts at 1, so a zero first part still changes the result: 31 * 1 + 0 is 31.
      int result = 1;
      result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      // step adds as is: if phone and name give r, step 2 makes 31 * r + 2.
      result = 31 * result + getStep();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the id and all three values, step as a number.
      return "ActionCreateOrgNameFragment2ToTelegramAuthPhoneFragment(actionId=" + getActionId() + "){"
          + "phone=" + getPhone()
          + ", name=" + getName()
          + ", step=" + getStep()
          + "}";
    }
  }
}
