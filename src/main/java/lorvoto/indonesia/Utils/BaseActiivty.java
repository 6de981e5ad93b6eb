/*
 * A base for activities such as MainActivity; it adds nothing to AppCompatActivity.
 */
package lorvoto.indonesia.Utils;

import android.support.v7.app.AppCompatActivity;

public class BaseActiivty extends AppCompatActivity {
}
