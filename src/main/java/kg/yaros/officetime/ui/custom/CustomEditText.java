package kg.yaros.officetime.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kg.yaros.officetime.R;

/**
 * Text field of the person screens: a TextInputLayout around the TextInputEditText R.id.input.
 * Java, so that Kotlin callers use both the text property and setText/setError.
 */
public class CustomEditText extends LinearLayout {

  public CustomEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflates into this LinearLayout itself, so R.id.input and R.id.input_layout are found among
    // its own children.
    inflate(context, R.layout.custom_edit_text, this);
  }

  public String getText() {
    CharSequence text = ((TextInputEditText) findViewById(R.id.input)).getText();
    // Null stays null rather than becoming an empty string, so callers must handle both.
    return text == null ? null : text.toString();
  }

  public void setText(String text) {
    ((TextInputEditText) findViewById(R.id.input)).setText(text);
  }

  public void setError(String error) {
    ((TextInputLayout) findViewById(R.id.input_layout)).setError(error);
  }
}
