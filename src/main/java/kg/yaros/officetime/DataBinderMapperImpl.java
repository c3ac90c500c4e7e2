/*
 * Turns an inflated layout root into its typed binding object and answers name lookups for the
 * data-binding runtime. A layout resource id is first narrowed through INTERNAL_LAYOUT_ID_LOOKUP
 * to a small code from 1 to 11. The switch then checks the root view's tag against the one
 * expected string for that layout before building the binding. getLayoutId runs the reverse path,
 * from tag string back to resource id, and convertBrIdToString maps the ids of BR to property
 * names. The two inner lookup tables are static and are filled once, when first touched.
 */
package kg.yaros.officetime;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kg.yaros.officetime.databinding.CheckedPersonItemBindingImpl;
import kg.yaros.officetime.databinding.DepartmentItemCheckedBindingImpl;
import kg.yaros.officetime.databinding.FragmentHomeBindingImpl;
import kg.yaros.officetime.databinding.FragmentLicenseBindingImpl;
import kg.yaros.officetime.databinding.FragmentSettingsBindingImpl;
import kg.yaros.officetime.databinding.FragmentTelegramSettingsBindingImpl;
import kg.yaros.officetime.databinding.FragmentVoiceSettingsBindingImpl;
import kg.yaros.officetime.databinding.ItemFixBindingImpl;
import kg.yaros.officetime.databinding.JournalPersonItemBindingImpl;
import kg.yaros.officetime.databinding.PersonItemBindingImpl;
import kg.yaros.officetime.databinding.RoleItemCheckedBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 so that 0, which SparseIntArray.get returns for an absent key, can
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_CHECKEDPERSONITEM = 1;

  private static final int LAYOUT_DEPARTMENTITEMCHECKED = 2;

  private static final int LAYOUT_FRAGMENTHOME = 3;

  private static final int LAYOUT_FRAGMENTLICENSE = 4;

  private static final int LAYOUT_FRAGMENTSETTINGS = 5;

  private static final int LAYOUT_FRAGMENTTELEGRAMSETTINGS = 6;

  private static final int LAYOUT_FRAGMENTVOICESETTINGS = 7;

  private static final int LAYOUT_ITEMFIX = 8;

  private static final int LAYOUT_JOURNALPERSONITEM = 9;

  private static final int LAYOUT_PERSONITEM = 10;

  private static final int LAYOUT_ROLEITEMCHECKED = 11;

  /**
   * Keyed by layout resource id and valued by internal code; the capacity of 11 matches the eleven
   * entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Adding a layout needs four matching pieces: a new code, a put here, a switch case in
    // getDataBinder, and its tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checked_person_item, LAYOUT_CHECKEDPERSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.department_item_checked, LAYOUT_DEPARTMENTITEMCHECKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_license, LAYOUT_FRAGMENTLICENSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_telegram_settings, LAYOUT_FRAGMENTTELEGRAMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_settings, LAYOUT_FRAGMENTVOICESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fix, LAYOUT_ITEMFIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.journal_person_item, LAYOUT_JOURNALPERSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.person_item, LAYOUT_PERSONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.role_item_checked, LAYOUT_ROLEITEMCHECKED);
  }

  /**
   * Returns null when layoutId is not one of the eleven known layouts. For example,
   * R.layout.item_fix maps to code 8, so the root's tag must equal "layout/item_fix_0" for an
   * ItemFixBindingImpl to be built, and any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout gives 0 here and goes straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a root with no tag is treated as an error rather than a miss, so it
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHECKEDPERSONITEM: {
          // The literal is the receiver of equals, so a tag that is not a String fails the match
          // and reaches the throw instead of causing a cast error.
          if ("layout/checked_person_item_0".equals(tag)) {
            return new CheckedPersonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checked_person_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPARTMENTITEMCHECKED: {
          if ("layout/department_item_checked_0".equals(tag)) {
            return new DepartmentItemCheckedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for department_item_checked is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLICENSE: {
          if ("layout/fragment_license_0".equals(tag)) {
            return new FragmentLicenseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_license is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTELEGRAMSETTINGS: {
          if ("layout/fragment_telegram_settings_0".equals(tag)) {
            return new FragmentTelegramSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_telegram_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICESETTINGS: {
          if ("layout/fragment_voice_settings_0".equals(tag)) {
            return new FragmentVoiceSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIX: {
          if ("layout/item_fix_0".equals(tag)) {
            return new ItemFixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fix is invalid. Received: " + tag);
        }
        case  LAYOUT_JOURNALPERSONITEM: {
          if ("layout/journal_person_item_0".equals(tag)) {
            return new JournalPersonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for journal_person_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONITEM: {
          if ("layout/person_item_0".equals(tag)) {
            return new PersonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for person_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ROLEITEMCHECKED: {
          if ("layout/role_item_checked_0".equals(tag)) {
            return new RoleItemCheckedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for role_item_checked is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root form: a null or empty array returns null before any lookup; otherwise only the tag
   * of views[0] is checked for a known layout, and a missing tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag such as "layout/person_item_0" to its layout resource id; a null or unknown tag
   * gives 0, and the ternary avoids unboxing a null Integer.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, so 3 gives "isShowDate"; an id outside 0 to 7 yields
   * null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding one new instance of the base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built the first time convertBrIdToString reads it; its entries
   * must stay in step with the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "department");
      sKeys.put(2, "fix");
      sKeys.put(3, "isShowDate");
      sKeys.put(4, "listener");
      sKeys.put(5, "person");
      sKeys.put(6, "role");
      sKeys.put(7, "viewModel");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: each key is the exact tag string the switch
   * compares against, mapped to that layout's resource id, so the two sets must be kept matching.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/checked_person_item_0", kg.yaros.officetime.R.layout.checked_person_item);
      sKeys.put("layout/department_item_checked_0", kg.yaros.officetime.R.layout.department_item_checked);
      sKeys.put("layout/fragment_home_0", kg.yaros.officetime.R.layout.fragment_home);
      sKeys.put("layout/fragment_license_0", kg.yaros.officetime.R.layout.fragment_license);
      sKeys.put("layout/fragment_settings_0", kg.yaros.officetime.R.layout.fragment_settings);
      sKeys.put("layout/fragment_telegram_settings_0", kg.yaros.officetime.R.layout.fragment_telegram_settings);
      sKeys.put("layout/fragment_voice_settings_0", kg.yaros.officetime.R.layout.fragment_voice_settings);
      sKeys.put("layout/item_fix_0", kg.yaros.officetime.R.layout.item_fix);
      sKeys.put("layout/journal_person_item_0", kg.yaros.officetime.R.layout.journal_person_item);
      sKeys.put("layout/person_item_0", kg.yaros.officetime.R.layout.person_item);
      sKeys.put("layout/role_item_checked_0", kg.yaros.officetime.R.layout.role_item_checked);
    }
  }
}
