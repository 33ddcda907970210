/*
 * An EditText with only the constructor that layout inflation calls.
 */
package rv.time.com.timesheet.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditext extends EditText {
    public CustomEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
