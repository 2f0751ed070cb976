// Stand-in for AndroidX ComponentActivity (R8 name androidx.activity.m_2): a plain Activity.
package androidx.activity;

import android.app.Activity;

public class m_2 extends Activity {
}
